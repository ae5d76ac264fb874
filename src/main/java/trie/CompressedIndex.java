package trie;

import keys.Key;
import wallpaper.WallpaperOptionClickListener;

import java.util.Arrays;

/**
 * Bitmap-indexed trie node. Bit n of bitmap is set when a child exists for 5-bit hash chunk n.
 * children holds only those children, in ascending chunk order. count is the total number of
 * entries below this node.
 */
public final class CompressedIndex implements Node {
    public final int bitmap;
    public final Node[] children;
    public final int count;

    public CompressedIndex(int bitmap, Node[] children, int count) {
        this.bitmap = bitmap;
        this.children = children;
        this.count = count;
    }

    public static CompressedIndex mergeNodes(HamtLeaf c1, int h1, Node c2, int h2, int level) {
        // Example: at level 0, chunks 3 and 7 give bitmap 0x88 and children [c1, c2].
        int subIndex1 = (h1 >>> level) & 0x01f;
        int subIndex2 = (h2 >>> level) & 0x01f;
        int newBitmap = (1 << subIndex1) | (1 << subIndex2);

        // both nodes have the same chunk at this level
        // => push them both down another level
        if (subIndex1 == subIndex2) {
            // Equal chunks collapse to one bit, and the recursion goes 5 bits deeper until the
            // chunks differ.
            Node[] merged = new Node[1];
            Node child = mergeNodes(
                    c1,
                    h1,
                    c2,
                    h2,
                    level + 5);
            merged[0] = child;
            return new CompressedIndex(newBitmap, merged, child.size());
        }

        Node[] nodes;
        if (subIndex1 < subIndex2) {
            nodes = new Node[]{c1, c2};
        } else {
            nodes = new Node[]{c2, c1};
        }
        return new CompressedIndex(newBitmap, nodes, c2.size() + c1.size());
    }

    @Override
    public Object get(Key key, int hash, int level) {
        int mask = 0x01f;
        int subIndex = (hash >>> level) & mask;

        // one-hot bit of this level's 5-bit chunk; the number of set bitmap bits
        // below it is the index of the matching child
        int mask2 = 1 << subIndex;
        // Subtraction binds tighter than &, so this is (mask2 - 1) & bitmap. Example: bitmap
        // 0b10110 with chunk 4 gives 0b00110, which has two bits, so the child is children[2].
        int bitmapIndex = Integer.bitCount(mask2 - 1 & bitmap);
        if ((bitmap & mask2) != 0) {
            Node n = children[bitmapIndex];
            return n.get(key, hash, level + 5);
        } else {
            return null;
        }
    }

    @Override
    public Node put(Key key, WallpaperOptionClickListener value, int hash, int level) {
        int mask = 0x01f;
        int chunk = (hash >>> level) & mask;

        // mask2 is the one-hot encoding of the chunk
        int mask2 = 1 << chunk;
        int bitmapIndex = Integer.bitCount(mask2 - 1 & bitmap);
        Node[] ch = children;
        int cnt = this.count;

        if ((bitmap & mask2) != 0) { // this node already has a child at this chunk

            ch = Arrays.copyOf(ch, ch.length);
            // this trie node already has a child at this chunk => recurse down
            ch[bitmapIndex] = children[bitmapIndex].put(
                    key,
                    value,
                    hash,
                    level + 5);
            // Adjusts by the child's size change: 0 when a key was replaced, 1 when one was added.
            cnt = ch[bitmapIndex].size() + cnt - children[bitmapIndex].size();
        } else { // this node does not have a child at this chunk
            Node[] newChildren = new Node[ch.length + 1];
            // => insert a new child
            System.arraycopy(ch, 0, newChildren, 0, bitmapIndex);
            newChildren[bitmapIndex] = new HamtLeaf(1, key, value);
            System.arraycopy(ch, bitmapIndex, newChildren, bitmapIndex + 1, ch.length - bitmapIndex);
            CompressedIndex newNode = new CompressedIndex(
                    bitmap | mask2,
                    newChildren,
                    cnt + 1);
            return newNode;
        }
        return new CompressedIndex(bitmap, ch, cnt);
    }

    @Override
    public int size() {
        return this.count;
    }


    public String toString() {
        StringBuilder sb = new StringBuilder("CompressedIndex(");
        sb.append("bitmap=" + Integer.toBinaryString(bitmap) + " ");
        for (Node c : children) {
            sb.append(c).append(" ");
        }
        sb.append(")");
        return sb.toString();
    }
}
