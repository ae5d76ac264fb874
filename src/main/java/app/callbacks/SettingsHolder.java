package app.callbacks;

import com.calmetro.app.PreviewNoteSettings;

/**
 * Pairs a PreviewNoteSettings with an enabled flag. Both are set once.
 */
public final class SettingsHolder {
    public final PreviewNoteSettings settings;
    public final boolean enabled;

    public SettingsHolder(PreviewNoteSettings settings, boolean enabled) {
        this.settings = settings;
        this.enabled = enabled;
    }
}
