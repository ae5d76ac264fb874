/*
 * Contract for trie nodes: lookup by hash and level, size, and put returning the updated node.
 */
package trie;

import keys.Key;
import wallpaper.WallpaperOptionClickListener;

public interface Node {
    Object get(Key key, int hash, int level);
    Node put(Key key, WallpaperOptionClickListener value, int hash, int level);
    int size();
}
