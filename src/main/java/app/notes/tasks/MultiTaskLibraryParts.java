// Library-only parts of app.notes.tasks.MultiTask, moved here unchanged out of the compiled class:
// the event store of the transport runtime, Firebase's library-version component, the device
// check task and the consumer fan-out. No app code builds a MultiTask for these roles; the real
// libraries carry their own code. Out of the build (pom.xml excludes, OUT_OF_BUILD.md).
package app.notes.tasks;


import A1.m_2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import com.google.firebase.FirebaseCommonRegistrar;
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
 * Implements several callback interfaces at once; each method casts the fields first and second to
 * the types its own role needs, so an instance only works for the role its fields were filled for,
 * and a mismatch fails with ClassCastException when that method runs.
 */
public final class MultiTask implements C1.b_2, B1.i_2, o3.d_2, Z2.a_2, n4.a_2, j0_2, J3.a_2, r1.e_2
{
    /**
     * Loads events from the given database for the request in second, first at the request's own
     * priority up to the capacity in settings.b, then tops up with other priorities, then attaches
     * rows from event_metadata to the loaded events and returns the list.
     */
    @Override
    public Object apply(Object object)
    {
        SQLiteDatabase db = (SQLiteDatabase) object;
        var settings = ((B1.k_2) this.first).u;
        int maxStorageSize = settings.b;
        var request = (u1.i_2) this.second;
        ArrayList<B1.b_2> eventsToReturn = ((B1.k_2) this.first).d(db, request, maxStorageSize);
        r1.c[]  priorities = r1.c.values();

        // Fill the remaining capacity with events of the other priorities
        for (r1.c priority : priorities)
        {
            // The request's own priority was already loaded above, so it is skipped here to avoid
            // fetching those events twice.
            if (priority == request.c_2)
                continue;

            int eventsToFetchCount = eventsToReturn.size();
            // Capacity left after earlier fetches; with settings.b of 200 and 150 events loaded,
            // the next priority is asked for at most 50, and once nothing is left the loop stops,
            // so later priorities are not read at all.
            int remainingEventsToFetch = settings.b - eventsToFetchCount;
            if (remainingEventsToFetch <= 0)
                break;

            // The new request copies request.a and request.b and replaces only the priority.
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
        // Event ids are inlined as numbers, so three events with ids 3, 7 and 9 give the clause
        // event_id IN (3,7,9) and the query needs no bind arguments.
        StringBuilder questionMarks = new StringBuilder("event_id IN (");

        for (int i = 0; i < eventsToReturn.size(); i++)
        {
            questionMarks.append(eventsToReturn.get(i).a);
            // The comma goes only between ids, never after the last one.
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
                // Groups metadata rows by event id, creating the set for an id the first time that
                // id appears in the cursor.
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
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }

        // Attach the stored metadata to each loaded event
        ListIterator iterator = eventsToReturn.listIterator();

        while (iterator.hasNext())
        {
            var event = (B1.b_2) iterator.next();
            // Events with no metadata rows are left in the list as they are.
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
            // Replacing through the list iterator keeps the list's order and size; only the
            // payload changes, while the id and event.b are carried over.
            iterator.set(new B1.b_2(eventId, event.b, updatedPayload));
        }

        return eventsToReturn;
    }

    /**
     * Pairs the string in first with a value chosen by the r code of second: 15 gives a
     * form-factor label, 14 the app's minSdkVersion, 13 its targetSdkVersion, and any other code
     * the installer package name passed through FirebaseCommonRegistrar.a.
     */
    @Override
    public Object b(r_2 container)
    {
        Context context = (Context) container.a(Context.class);

        String versionInfo;
        switch (((B1.f_2) this.second).r)
        {
            case 15:
                String mainlineVersion = "";
                int sdkVersion = Build.VERSION.SDK_INT;

                // Checks run in order, so a device reporting both the television and watch
                // features gets "tv"; the embedded feature is only checked on API 26 and above,
                // and a device matching none gets the empty string.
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
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // With no installer package name recorded for the app the value is the empty
                // string.
                versionInfo = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                break;
        }

        return new P3.a_2((String) this.first, versionInfo);
    }

    @Override
    public Object c()
    {
        // Kind 0 deletes event rows by id; any other kind records, for each map entry, its count
        // under the INVALID_PAYLOD reason with the entry's key.
        switch (this.kind)
        {
            case 0:
                m_2 m1 = (m_2) this.first;
                B1.k_2 eventStore = (B1.k_2) m1.c_2;
                Iterable ids = (Iterable) this.second;

                // An empty id collection skips the statement entirely, so no DELETE is compiled
                // for it.
                if (ids.iterator().hasNext())
                {
                    // The id list text from h is concatenated into the SQL, so the statement
                    // carries no bind arguments.
                    String query = "DELETE FROM events WHERE _id in " + B1.k_2.h(ids);
                    eventStore.a().compileStatement(query).execute();
                }

                return null;

            default:
                m_2 m = (m_2) this.first;

                for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) this.second).entrySet())
                {
                    // Unboxing the Integer here throws NullPointerException if the map holds a
                    // null count.
                    int droppedCount = entry.getValue();
                    x1.c droppedEventReason = x1.c.INVALID_PAYLOD;
                    String str = entry.getKey();
                    ((B1.k_2) m.i).e((long) droppedCount, droppedEventReason, str);
                }
                return null;
        }
    }

    /**
     * Passes a non-null exception to b on the object in first; with no exception it passes second,
     * cast to t3.a_2, to c instead.
     */
    @Override
    public void d(Exception exception)
    {
        z2.h_2 deviceCheckTask = (z2.h_2) this.first;

        if (exception != null)
            deviceCheckTask.b(exception);
        else
            deviceCheckTask.c((t3.a_2) this.second);
    }

    /**
     * Forwards the same consumer to first and then to second, so first always receives it before
     * second.
     */
    @Override
    public void f(J3.b_2 consumer)
    {
        ((J3.a_2) this.first).f(consumer);
        ((J3.a_2) this.second).f(consumer);
    }

}
