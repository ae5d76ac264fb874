package app.callbacks;

/**
 * A name paired with its count. Both are set once, in the constructor.
 */
public final class NameCount {
    public final String name;
    public final int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
