/*
 * A trie leaf in two forms, chosen by kind: kind 0 holds parallel arrays of keys and values that
 * share one hash, and any other kind holds a single key and value. Keys are matched by reference
 * (==), not equals. put never changes this node; it returns a new leaf or, when the hashes differ,
 * a CompressedIndex from mergeNodes holding both the new leaf and this one. The passed hash is
 * compared with the stored key's hashCode, so results only line up when callers pass
 * key.hashCode().
 */
package trie;

import keys.Key;
import wallpaper.WallpaperOptionClickListener;

import java.util.Arrays;

public final class HamtLeaf implements Node {
    /**
     * For kind 0, key and value are Object arrays of equal length; for other kinds they are the
     * single entry. put creates single entries with kind 1.
     */
    public final int kind;
    public final Object key, value;

    public HamtLeaf(int kind, Object key, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public int size() {
        switch (kind) {
            case 0: // CollisionLeaf
                return ((Object[]) value).length;
            default: // Leaf
                return 1;
        }
    }

    @Override
    public Object get(Key key, int hash, int level) {
        switch (kind) {
            case 0: { // CollisionLeaf
                Object[] keys = (Object[]) ((HamtLeaf) this).key;
                for (int i = 0; i < keys.length; i++) {
                    // Reference comparison: an equal but distinct key object is not found and
                    // yields null.
                    if (keys[i] == key) {
                        return ((Object[]) ((HamtLeaf) this).value)[i];
                    }
                }
                return null;
            }
            default: // Leaf
                if (((Key) ((HamtLeaf) this).key) == key) {
                    return ((WallpaperOptionClickListener) ((HamtLeaf) this).value);
                } else {
                    return null;
                }
        }
    }

    @Override
    public Node put(Key key, WallpaperOptionClickListener value, int hash, int level) {
        switch (kind) {
            case 0: { // CollisionLeaf
                // Trie collision
                Object[] keys = (Object[]) ((HamtLeaf) this).key;
                Object[] values = (Object[]) ((HamtLeaf) this).value;
                int otherHash = keys[0].hashCode(); // all keys in a collision node share the same hash
                if (otherHash != hash) {
                    // different hash => no collision => shift existing node down
                    return CompressedIndex.mergeNodes(
                            new HamtLeaf(1, key, value),
                            hash,
                            this,
                            otherHash,
                            level);
                }

                // this is a collision node
                // check if the key is already present
                int index = -1;
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] == key) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    // Both arrays are copied before the slot is replaced, so this leaf and any
                    // older trie that holds it still see the old value.
                    keys = Arrays.copyOf(keys, keys.length);
                    values = Arrays.copyOf(values, keys.length);
                    keys[index] = key;
                    values[index] = value;
                } else {
                    // no, the key isn't present
                    // => append the new key and value to the arrays
                    keys = Arrays.copyOf(keys, keys.length + 1);
                    // values is sized from keys.length after keys has grown, so both arrays gain
                    // the same new slot; for example, 2 entries become 3.
                    values = Arrays.copyOf(values, keys.length);
                    keys[keys.length - 1] = key;
                    values[values.length - 1] = value;
                }
                // The result is always a collision leaf whose keys share this hash.
                return new HamtLeaf(0, keys, values);
            }
            default: // Leaf
                Key existingKey = (Key) ((HamtLeaf) this).key;
                int existingHash = existingKey.hashCode();
                // mergeNodes compares 5-bit chunks of the two hashes starting at this level. If
                // the low bits are 3 and 7 at level 0, the leaves land in slots 3 and 7 of one
                // index node; equal chunks push both down to level + 5.
                if (hash != existingHash) {
                    // need to split this leaf at this level into an index node with two children
                    // ('this' leaf and a leaf for 'key')
                    return CompressedIndex.mergeNodes(
                            new HamtLeaf(1, key, value),
                            hash,
                            this,
                            existingHash,
                            level);
                } else if (existingKey == key) {
                    // updating an existing key
                    return new HamtLeaf(1, key, value);
                } else {
                    // collision
                    return new HamtLeaf(0, new Object[]{existingKey, key}, new Object[]{((HamtLeaf) this).value, value});
                }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: { // CollisionLeaf
                StringBuilder sb = new StringBuilder("CollisionLeaf(");
                for (int i = 0; i < ((Object[]) ((HamtLeaf) this).value).length; i++) {
                    sb.append("(key=").append(((Object[]) ((HamtLeaf) this).key)[i]).append(" value=").append(((Object[]) ((HamtLeaf) this).value)[i]).append(") ");
                }
                sb.append(")");
                return sb.toString();
            }
            default: // Leaf
                return String.format("Leaf(key=%s value=%s)", ((Key) ((HamtLeaf) this).key), ((WallpaperOptionClickListener) ((HamtLeaf) this).value));
        }
    }
}
