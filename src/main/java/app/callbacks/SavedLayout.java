package app.callbacks;

/**
 * One row of layouts_table: the layout string, its name and the name of its saved background
 * ("" when the layout was saved without one).
 */
public final class SavedLayout {
    public final String layout;
    public final String layoutName;
    public final String layoutBackground;

    public SavedLayout(String layout, String layoutName, String layoutBackground) {
        this.layout = layout;
        this.layoutName = layoutName;
        this.layoutBackground = layoutBackground;
    }
}
