/*
 * Joins a set of LibraryVersion entries into one "name/version" string at construction and keeps
 * it next to a MultiCallback.
 */
package app.common;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {
    public final String versionString;
    public final MultiCallback info;

    public LibraryVersions(Set set, MultiCallback libraryVersionsInfo) {
        this.versionString = formatVersions(set);
        this.info = libraryVersionsInfo;
    }

    /**
     * Entries follow the set's iteration order, so {a 1.0, b 2.0} can give "a/1.0 b/2.0"; an empty
     * set gives an empty string.
     */
    public static String formatVersions(Set set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) iterator.next();
            stringBuilder.append(libraryVersion.libraryName);
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.version);
            // A space is added only when another entry follows, so the result has no trailing
            // separator.
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }
}
