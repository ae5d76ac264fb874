package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calmetro.app.R;

/**
 * Backgrounds of the note views in the notes list: 0 a plain note, 1 a selected note and 2 a
 * favourite. Each call returns a new drawable.
 */
public final class NoteBackgrounds {
    public final Context context;

    public NoteBackgrounds(Context context) {
        this.context = context;
    }

    public final Drawable get(int index) {
        switch (index) {
            case 1:
                return context.getDrawable(R.drawable.note_background_selected);
            case 2:
                return context.getDrawable(R.drawable.note_background_favourite);
            default:
                return context.getDrawable(R.drawable.note_background_plain);
        }
    }
}
