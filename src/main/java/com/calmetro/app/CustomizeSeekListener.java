/*
 * Applies a user's seek bar moves to the selected note view of a customize screen and records them
 * in its settings. One bar sets rotation to the progress, but only while premium is unlocked; if
 * touch ends on that bar without premium, the bar resets to 0 and the upgrade flow starts. The
 * other bar sets alpha.
 */
package com.calmetro.app;

import android.widget.SeekBar;

public final class CustomizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PreviewNoteSettings.CustomizeNoteView customizeView;

    public CustomizeSeekListener(PreviewNoteSettings.CustomizeNoteView customizeView) {
        this.customizeView = customizeView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, such as the reset to 0 below, are ignored.
        if (!fromUser) {
            return;
        }
        int id = seekBar.getId();
        if (id == 2131362159) {
            // rotation is only applied while premium is unlocked
            if (this.customizeView.settings.mainActivity.premiumUnlocked) {
                float rotation = progress;
                this.customizeView.selectedView.setRotation(rotation);
                this.customizeView.settings.noteRotation = rotation;
            }
            return;
        }
        if (id != 2131362270) {
            return;
        }
        // Progress p gives (p+1)/10, so 0 gives 0.1 and 9 gives 1.0. The trailing "f" is accepted
        // by Float.parseFloat.
        float alpha = Float.parseFloat((progress + 1) / 10.0f + "f");
        this.customizeView.selectedView.setAlpha(alpha);
        this.customizeView.settings.noteAlpha = alpha;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() != 2131362159 || this.customizeView.settings.mainActivity.premiumUnlocked) {
            return;
        }
        this.customizeView.rotationBar.setProgress(0);
        this.customizeView.settings.mainActivity.upgradeOrRestore();
    }
}
