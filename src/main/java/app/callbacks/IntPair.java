/*
 * Immutable holder for two int values set once in the constructor.
 */
package app.callbacks;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int v1, int v2) {
        first=v1;
        second=v2;
    }
}
