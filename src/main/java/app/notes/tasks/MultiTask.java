package app.notes.tasks;

import A1.m_2;

import app.callbacks.AdsManager;
import app.callbacks.ConsentFlowCallbacks;
import app.callbacks.NameCount;
import app.callbacks.Note;
import app.listeners.DialogState;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.FirebaseCommonRegistrar;
import com.calmetro.app.CategoriesActivity;
import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import l.j0_2;

import o3.r_2;

import q2.M_2;

/**
 * One object serves several callback interfaces; kind picks the branch in c() and run(), and what
 * first and second hold depends on that branch.
 */
public final class MultiTask implements C1.b_2, B1.i_2, o3.d_2, Z2.a_2, n4.a_2, j0_2, J3.a_2, r1.e_2
{
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object obj1, Object obj2)
    {
        this.kind = kind;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public Object apply(Object object)
    {
        SQLiteDatabase db = (SQLiteDatabase) object;
        var settings = ((B1.k_2) this.first).u;
        int maxStorageSize = settings.b;
        var request = (u1.i_2) this.second;
        // The requested priority is loaded first, capped at settings.b events.
        ArrayList<B1.b_2> eventsToReturn = ((B1.k_2) this.first).d(db, request, maxStorageSize);
        r1.c[]  priorities = r1.c.values();

        // Fill the remaining capacity with events of the other priorities
        for (r1.c priority : priorities)
        {
            // That priority was already loaded above, so it is skipped here.
            if (priority == request.c_2)
                continue;

            int eventsToFetchCount = eventsToReturn.size();
            // Room left in the batch: with settings.b of 100 and 60 events loaded, at most 40 more
            // are fetched; the loop stops once nothing is left.
            int remainingEventsToFetch = settings.b - eventsToFetchCount;
            if (remainingEventsToFetch <= 0)
                break;

            // The new request keeps a and b from the original and swaps in the current priority.
            q2.d_2 builder = u1.i_2.a();
            builder.l(request.a);
            if (priority == null)
                throw new NullPointerException("Null priority");
            builder.u = priority;
            builder.t = request.b;
            ArrayList<B1.b_2> newEvents = ((B1.k_2) this.first).d(db, builder.g(), remainingEventsToFetch);
            eventsToReturn.addAll(newEvents);
        }

        Map<Long, Set<B1.j_2>> metadataByEventId = new HashMap<>();
        // Ids are written inline with commas only between them, e.g. "event_id IN (4,7,9)"; with
        // no events it reads "event_id IN ()", which SQLite accepts and which matches no rows.
        StringBuilder questionMarks = new StringBuilder("event_id IN (");

        for (int i = 0; i < eventsToReturn.size(); i++)
        {
            questionMarks.append(eventsToReturn.get(i).a);
            if (i >= eventsToReturn.size() - 1)
                continue;

            questionMarks.append(',');
        }

        questionMarks.append(')');
        String query = questionMarks.toString();
        Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, query, null, null, null, null);

        try
        {
            while (cursor.moveToNext())
            {
                long eventId = cursor.getLong(0);
                // Rows are grouped per event, and the set is created on the first row seen for
                // that id.
                Set<B1.j_2> metadataSet = metadataByEventId.get(eventId);
                if (metadataSet == null)
                {
                    metadataSet = new HashSet<>();
                    metadataByEventId.put(eventId, metadataSet);
                }

                metadataSet.add(new B1.j_2(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally
        {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }

        // Attach the stored metadata to each loaded event
        ListIterator iterator = eventsToReturn.listIterator();

        while (iterator.hasNext())
        {
            var event = (B1.b_2) iterator.next();
            // Events without stored metadata are returned unchanged.
            if (!metadataByEventId.containsKey(event.a))
                continue;

            y3.b_2 payloadBuilder = event.c.c();
            long eventId = event.a;
            Iterator metadataIterator = metadataByEventId.get(eventId).iterator();

            while (metadataIterator.hasNext())
            {
                var metadata = (B1.j_2) metadataIterator.next();
                payloadBuilder.a(metadata.a, metadata.b);
            }

            u1.h_2 updatedPayload = payloadBuilder.d();
            // Replacing through the iterator keeps list order, the event id and b.
            iterator.set(new B1.b_2(eventId, event.b, updatedPayload));
        }

        return eventsToReturn;
    }

    @Override
    public Object b(r_2 container)
    {
        Context context = (Context) container.a(Context.class);

        String versionInfo;
        // The value of r decides what is reported next to the string in first.
        switch (((B1.f_2) this.second).r)
        {
            // Form factor of the device; the string stays empty when no feature matches, and
            // "embedded" is only checked on API 26 or later.
            case 15:
                String mainlineVersion = "";
                int sdkVersion = Build.VERSION.SDK_INT;

                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television"))
                    mainlineVersion += "tv";
                else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))
                    mainlineVersion += "watch";
                else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive"))
                    mainlineVersion += "auto";
                else if (sdkVersion >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded"))
                    mainlineVersion += "embedded";

                versionInfo = mainlineVersion;
                break;
            case 14:
                ApplicationInfo appInfo14 = context.getApplicationInfo();
                versionInfo = appInfo14 != null ? String.valueOf(appInfo14.minSdkVersion) : "";
                break;
            case 13:
                ApplicationInfo appInfo13 = context.getApplicationInfo();
                versionInfo = appInfo13 != null ? String.valueOf(appInfo13.targetSdkVersion) : "";
                break;
            default:
                // An empty string is reported when no installer is recorded.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                versionInfo = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                break;
        }

        return new P3.a_2((String) this.first, versionInfo);
    }

    @Override
    public Object c()
    {
        switch (this.kind)
        {
            case 0:
                m_2 m1 = (m_2) this.first;
                B1.k_2 eventStore = (B1.k_2) m1.c_2;
                Iterable ids = (Iterable) this.second;

                // No statement runs when there are no ids.
                if (ids.iterator().hasNext())
                {
                    String query = "DELETE FROM events WHERE _id in " + B1.k_2.h(ids);
                    eventStore.a().compileStatement(query).execute();
                }

                return null;

            default:
                m_2 m = (m_2) this.first;

                // Each key is recorded with its count under the INVALID_PAYLOD reason.
                for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) this.second).entrySet())
                {
                    int droppedCount = entry.getValue();
                    x1.c droppedEventReason = x1.c.INVALID_PAYLOD;
                    String str = entry.getKey();
                    ((B1.k_2) m.i).e((long) droppedCount, droppedEventReason, str);
                }
                return null;
        }
    }

    @Override
    public void d(Exception exception)
    {
        z2.h_2 deviceCheckTask = (z2.h_2) this.first;

        // A non-null exception goes to b; otherwise the value in second goes to c.
        if (exception != null)
            deviceCheckTask.b(exception);
        else
            deviceCheckTask.c((t3.a_2) this.second);
    }

    @Override
    public void e()
    {
        AdsManager m = (AdsManager) this.first;
        M_2 consentInfo = m.consentInformation;
        boolean consentFlag = false;

        // The flag is read while holding the lock on consentInfo.d.
        synchronized (consentInfo.d)
        {
            consentFlag = consentInfo.e;
        }

        int consentStatus  = 0;
        // The stored status is read only when the flag is set; otherwise it stays 0 and ads are
        // turned off.
        if (consentFlag)
            consentStatus = consentInfo.a.b.getInt("consent_status", 0);

        // Ads are shown only for consent status 1 or 3
        m.showAds = consentStatus == 1 || consentStatus == 3;
        // commit() writes synchronously, so the setting is stored before the consent form call
        // below.
        m.prefs.edit().putBoolean("SHOW_ADS", m.showAds).commit();
        M_2 consentForm = m.consentInformation;
        consentForm.a(m.activity, (I3.f_2) this.second, new ConsentFlowCallbacks(m), new B1.f_2(6));
    }

    /**
     * The consumer is passed to first, then to second.
     */
    @Override
    public void f(J3.b_2 consumer)
    {
        ((J3.a_2) this.first).f(consumer);
        ((J3.a_2) this.second).f(consumer);
    }

    @Override
    public void onMenuItemClick(MenuItem item)
    {
        int j = item.getItemId();
        MainActivity.AddNoteDialog addNoteDialog = (MainActivity.AddNoteDialog) this.first;
        addNoteDialog.categoryKey = com.revenuecat.purchases.c.g((int) j, "CATEGORY_");
        MainActivity mainActivity = addNoteDialog.mainActivity;
        String showText;

        // Ids below 4 fall back to the built-in name array; higher ids fall back to "Category"
        // plus the id, e.g. "Category6".
        if (j < 4)
        {
            String[] array_categories = mainActivity.getResources().getStringArray(2130903040);
            showText = mainActivity.preferences.getString(com.revenuecat.purchases.c.g((int) j, "CATEGORY_NAME_"), array_categories[j]);
        }
        else
            showText = mainActivity.preferences.getString(com.revenuecat.purchases.c.g((int) j, "CATEGORY_NAME_"), "Category" + j);

        ((Button) this.second).setText(showText);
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
                activity.notes = activity.noteDb.noteDao().loadNotes((ArrayList) this.second);
                return;
            case 6:
                ArrayList<Integer> qwer = (ArrayList<Integer>) this.second;
                MainActivity mainActivity = (MainActivity) this.first;

                // Each selected text is saved with a count of 0 before it is removed from
                // noteTexts.
                for (Integer i : qwer)
                {
                    mainActivity.noteDatabase.noteDao().saveNameCount(new NameCount((String) mainActivity.noteTexts.get(i), 0));
                    mainActivity.noteTexts.remove(i);
                }

                return;
            case 8:
                PreviewNoteSettings previewNoteSettings = (PreviewNoteSettings) this.first;
                ImageView imageView = (ImageView) this.second;
                BitmapDrawable BD = (BitmapDrawable) imageView.getDrawable();
                // The first two characters of the tag are dropped, e.g. "abphoto" becomes "photo".
                String string = ((String) imageView.getTag()).substring(1).substring(1);
                // Mode 0 keeps the directory private to the app; it is created if absent.
                File file1 = previewNoteSettings.context.getDir("imageDir", 0);
                file = new File(file1, com.revenuecat.purchases.c.j(string, ".PNG"));
                out = new FileOutputStream(file);
                Bitmap bitmap = BD.getBitmap();
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                return;
            default:
                DialogState dialogState = (DialogState) this.first;
                ArrayList<String> qwerti = new ArrayList<String>();
                String keywoed = (String) this.second;
                qwerti.add(keywoed);
                // The first note matching the keyword is kept in layoutB before the prepared
                // statement runs with the same keyword.
                dialogState.layoutB = (Note) dialogState.noteDb.noteDao().findNotes(qwerti).get(0);
                var noteDao = dialogState.noteDb.noteDao();
                f0.i_2 database = noteDao.database;
                database.b();
                f0.l_2 statement = noteDao.preparedStatement;
                k0.f_2 freshStatement = statement.a();

                // A null keyword takes a separate call from a non-null one.
                if (keywoed == null)
                    freshStatement.d(1);
                else
                    freshStatement.e(1, keywoed);

                database.c();

                try
                {
                    freshStatement.l();
                    database.j();
                }
                finally
                {
                    database.g();
                    statement.c(freshStatement);
                }

                return;
        }
    }
}
