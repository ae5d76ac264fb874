/*
 * Holds a logger named after the class and one shared static ThreadLocal.
 */
package trie;

import java.util.logging.Logger;

public final class TrieSupport extends Storage {
    public static final Logger logger = Logger.getLogger(TrieSupport.class.getName());

    public static final ThreadLocal threadLocal = new ThreadLocal();
}
