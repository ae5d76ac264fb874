/*
 * Runs several unrelated callbacks from one object. The consent and popup-menu callbacks ignore
 * kind and read first and second as an ads manager with request parameters, or an add-note dialog
 * with a button. run() switches on kind: 5 loads notes for a categories screen, 6 moves selected
 * note texts to the trash, 8 writes an image view's bitmap to a PNG file, and any other value
 * deletes a saved layout by name inside a transaction. Each branch casts first and second without
 * checks, so callers must pair every kind with the matching types.
 */
package app.notes.tasks;

import app.callbacks.AdsManager;
import app.callbacks.ConsentFlowCallbacks;
import app.callbacks.TrashNote;
import com.si.calmetro.dialogs.SavedLayoutsDialog;

import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import androidx.appcompat.widget.PopupMenu;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import io.reactivex.rxjava3.functions.Action;

import app.callbacks.FormErrorListener;

/**
 * One object serves several callback interfaces; kind picks the branch in run(), and what
 * first and second hold depends on that branch.
 */
public final class MultiTask implements Action, PopupMenu.OnMenuItemClickListener, ConsentInformation.OnConsentInfoUpdateSuccessListener
{
    /**
     * Only 5, 6 and 8 have their own branch in run(); every other value falls through to the
     * layout deletion.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onConsentInfoUpdateSuccess()
    {
        AdsManager ads = (AdsManager) this.first;
        ConsentInformation consentInfo = ads.consentInformation;

        int consentStatus  = 0;
        // The status stays 0 (unknown) until an update has succeeded, and ads are then turned
        // off.
        consentStatus = consentInfo.getConsentStatus();

        // Ads are shown only for consent status 1 or 3
        ads.showAds = consentStatus == 1 || consentStatus == 3;
        // commit() writes synchronously, so SHOW_ADS is stored before the next consent update is
        // requested.
        ads.prefs.edit().putBoolean("SHOW_ADS", ads.showAds).commit();
        // The parameters in second drive another update, whose outcome goes to
        // ConsentFlowCallbacks on success or FormErrorListener on failure.
        consentInfo.requestConsentInfoUpdate(ads.activity, (ConsentRequestParameters) this.second, new ConsentFlowCallbacks(ads), new FormErrorListener(6));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        int categoryId = item.getItemId();
        MainActivity.AddNoteDialog addNoteDialog = (MainActivity.AddNoteDialog) this.first;
        // The menu item id doubles as the category number, so item 2 sets the key CATEGORY_2.
        addNoteDialog.categoryKey = "CATEGORY_" + categoryId;
        MainActivity mainActivity = addNoteDialog.outerActivity();
        String showText;

        // Ids below 4 fall back to the localized name array indexed by id, so that array needs at
        // least four entries; higher ids fall back to a generated name such as Category7.
        if (categoryId < 4)
        {
            String[] categoryNames = mainActivity.getResources().getStringArray(R.array.category_names);
            showText = mainActivity.prefs.getString("CATEGORY_NAME_" + categoryId, categoryNames[categoryId]);
        }
        else
            showText = mainActivity.prefs.getString("CATEGORY_NAME_" + categoryId, "Category" + categoryId);

        ((Button) this.second).setText(showText);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void run() throws IOException
    {
        File file;
        FileOutputStream out;
        switch (this.kind)
        {
            case 5:
                CategoriesActivity activity = (CategoriesActivity) this.first;
                // The result replaces activity.notes rather than adding to it.
                activity.notes = activity.noteDb.noteDao().loadNotes((ArrayList) this.second);
                return;
            case 6:
                ArrayList<Integer> noteIds = (ArrayList<Integer>) this.second;
                MainActivity mainActivity = (MainActivity) this.first;

                // Each selected text goes to the trash before it is removed from
                // noteTexts.
                for (Integer noteId : noteIds)
                {
                    mainActivity.noteDatabase.noteDao().insertTrashNote(new TrashNote((String) mainActivity.noteTexts.get(noteId), 0));
                    mainActivity.noteTexts.remove(noteId);
                }

                return;
            case 8:
                PreviewNoteSettings previewNoteSettings = (PreviewNoteSettings) this.first;
                ImageView imageView = (ImageView) this.second;
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                // The tag minus its first two characters becomes the file name, so a tag "abcd"
                // saves to cd.PNG; a tag shorter than two characters throws.
                String fileName = ((String) imageView.getTag()).substring(1).substring(1);
                // getDir creates the private directory when it is missing, and FileOutputStream
                // overwrites any existing file of the same name.
                File dir = previewNoteSettings.context.getDir("imageDir", Context.MODE_PRIVATE);
                file = new File(dir, fileName + ".PNG");
                out = new FileOutputStream(file);
                Bitmap bitmap = drawable.getBitmap();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                return;
            default:
                SavedLayoutsDialog dialog = (SavedLayoutsDialog) this.first;
                ArrayList<String> names = new ArrayList<String>();
                String layoutName = (String) this.second;
                names.add(layoutName);
                // The saved layout of that name is kept in layoutStore before the prepared
                // statement deletes it.
                dialog.layoutStore = dialog.noteDb.noteDao().findLayouts(names).get(0);
                // findLayouts(...).get(0) throws when no layout has this name, so the delete below
                // is never reached in that case.
                var noteDao = dialog.noteDb.noteDao();
                RoomDatabase database = noteDao.__db;
                // Room throws here on the main thread unless the database allows main-thread
                // queries, so this branch must run on a background thread.
                database.assertNotMainThread();
                SharedSQLiteStatement statement = noteDao.deleteLayoutStatement;
                // The acquired statement is shared, which is why it is bound fresh here and
                // released in the finally block even when the delete throws.
                SupportSQLiteStatement freshStatement = statement.acquire();

                // A null name takes a separate call from a non-null one.
                if (layoutName == null)
                    freshStatement.bindNull(1);
                else
                    freshStatement.bindString(1, layoutName);

                database.beginTransaction();

                try
                {
                    freshStatement.executeUpdateDelete();
                    // Without this call, endTransaction rolls the delete back.
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                    statement.release(freshStatement);
                }

                return;
        }
    }
}
