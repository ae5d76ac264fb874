// Library-only parts of app.callbacks.NoteHelper, moved here unchanged out of the compiled class:
// Glide's request tracker, the saved-state registry, ads activity tracker and params, ads request
// queues and task callback queues. No app code builds a NoteHelper for these roles; the real
// libraries carry their own code. Out of the build (pom.xml excludes, OUT_OF_BUILD.md).
package app.callbacks;


import adsclient.AdErrorDetails;
import adsclient.AdSettings;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import androidx.lifecycle.k_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.r_2;
import androidx.savedstate.Recreator;

import com.google.android.gms.internal.ads.E4_2;
import com.google.android.gms.internal.ads.F4;
import com.google.android.gms.internal.ads.Fc;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.Jl;
import com.google.android.gms.internal.ads.Pw;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.b5_2;
import com.google.android.gms.internal.ads.bq;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.ku;
import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.m6;
import com.google.android.gms.internal.ads.p6;
import com.google.android.gms.internal.ads.uc;
import com.google.android.gms.internal.measurement.l1_2;
import maps.EntryIterator;
import maps.IterableMap;
import registry.RegistryAttachObserver;
import registry.RegistryOwner;
import registry.RestoreProvider;
import requests.Request;
import requests.TrackedRequest;
import state.StateRegistry;
import tasks.PendingTask;
import tasks.TaskListener;
import util.Snapshots;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * kind picks one of several unrelated roles, and holder, state and flag mean something different
 * in each. Each method casts them to the types of one role, so it has to be called on an instance
 * built for that role.
 */
public final class NoteHelper implements ku {

    public NoteHelper(int i) {
        kind = i;
        // Kinds 2 and 10 get a fresh Object as holder to lock on. Kind 7 gets an ArrayList with
        // Pw.b, and kind 4 only the uc.b executor. Any other kind, such as 1, gets a weak-keyed
        // set of tracked requests plus an ArrayList of pending ones.
        switch (i) {
            case 2:
                this.holder = new Object();
                this.state = null;
                this.flag = false;
                return;
            case 4:
                this.state = uc.b;
                return;
            case 7:
                this.holder = new ArrayList();
                this.state = Pw.b;
                this.flag = false;
                return;
            case 10:
                this.holder = new Object();
                return;
            default:
                this.holder = Collections.newSetFromMap(new WeakHashMap());
                this.state = new ArrayList();
                return;
        }
    }

    /**
     * Kind 4 starts lu(26, this, context) on uc.b at once. Every other kind gets a plain Object as
     * state, which closeAndFlush locks on.
     */
    public NoteHelper(Context context, int kind) {
        this.kind = kind;
        if (kind == 4) {
            Executor executor = uc.b;
            this.state = executor;
            executor.execute(new lu(26, this, context));
            return;
        }
        this.state = new Object();
    }

    /**
     * Kind 8 keeps the uri in holder and canSearch in flag. The third argument is not stored.
     */
    public NoteHelper(Uri uri, boolean canSearch, boolean unused) {
        kind = 8;
        this.holder = uri;
        this.state = "";
        this.flag = canSearch;
    }

    /**
     * Kind 6 ties request bq to queue fq for the F and r callbacks. notify decides whether
     * queue.g() follows each one.
     */
    public NoteHelper(fq queue, bq request, boolean notify) {
        kind = 6;
        this.holder = queue;
        this.state = request;
        this.flag = notify;
    }

    /**
     * flag starts false, so the first reportError on this instance gets through.
     */
    public NoteHelper(Il adSource, Fc eventSink) {
        kind = 5;
        this.holder = adSource;
        this.state = eventSink;
        this.flag = false;
    }

    public NoteHelper(RegistryOwner owner) {
        kind = 9;
        this.holder = owner;
        this.state = new StateRegistry();
    }

    /**
     * Under the state lock, l() runs on the client and holder is cleared. A second call therefore
     * finds null and does nothing.
     */
    public static void closeAndFlush(NoteHelper helper) {
        synchronized (helper.state) {
            b5_2 client = (b5_2) helper.holder;
            if (client != null) {
                client.l();
                helper.holder = null;
                Binder.flushPendingCommands();
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return super.toString() + "{numRequests=" + ((Set) this.holder).size() + ", isPaused=" + this.flag + "}";
        }
        return super.toString();
    }

    @Override
    public void F(Throwable e) {
        bq request = (bq) this.state;
        if (request.j()) {
            request.d(e);
            request.b(false);
            fq queue = (fq) this.holder;
            queue.a(request);
            if (flag) {
                queue.g();
            }
        }
    }

    /**
     * A null request counts as removed. Otherwise it is taken out of both the tracked set and the
     * pending list, since both removes always run. clear() runs if it was in either, and the
     * result says whether it was found.
     */
    public boolean removeCallback(Request request) {
        boolean z;
        if (request == null) {
            z = true;
        } else {
            boolean remove = ((Set) this.holder).remove(request);
            z = (!((ArrayList) this.state).remove(request) && !remove) ? false : true;
            if (z) {
                ((TrackedRequest) request).clear();
            }
        }
        return z;
    }

    /**
     * The first call (flag false) attaches the registry. The owner's lifecycle must still be
     * INITIALIZED, a Recreator and the attach observer are added, and attached and flag are set so
     * later calls skip this part.
     */
    public void performRestore2(Bundle bundle) {
        if (!this.flag) {
            r_2 lifecycle = ((p_2) this.holder).d();
            k_2 currentState = lifecycle.c;
            if (currentState != k_2.INITIALIZED) {
                throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
            }
            lifecycle.a(new Recreator((RegistryOwner) this.holder));

            StateRegistry k = (StateRegistry) this.state;
            k.getClass();
            if (k.attached) {
                throw new IllegalStateException("SavedStateRegistry was already attached.");
            }

            lifecycle.a(new RegistryAttachObserver(k));
            k.attached = true;
            this.flag = true;
        }

        r_2 lifecycle2 = ((p_2) this.holder).d();
        if (lifecycle2.c.a()) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle2.c);
        }
        StateRegistry k2 = (StateRegistry) this.state;
        if (!k2.attached) {
            throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
        }
        if (k2.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }

        // restoredState keeps only the sub-bundle under the registry key. A null bundle or a
        // missing key leaves it null, and restored is set either way, so a second restore throws.
        k2.restoredState = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
        k2.restored = true;
    }

    /**
     * This starts from a copy of the restored sub-bundle, so keys that no provider writes again
     * carry over. Each provider then overwrites its own key. For example, restored {a} plus
     * provider b with classes [X] gives {a, b:{classes_to_restore:[X]}}. Nothing is written when
     * the result is empty.
     */
    public void saveState(Bundle bundle) {
        StateRegistry k2 = (StateRegistry) this.state;
        k2.getClass();

        Bundle bundle2 = new Bundle();
        Bundle bundle3 = (Bundle) k2.restoredState;
        if (bundle3 != null) {
            bundle2.putAll(bundle3);
        }

        IterableMap providers = (IterableMap) k2.providers;
        providers.getClass();
        EntryIterator iterator = new EntryIterator(providers);
        providers.iterators.put(iterator, Boolean.FALSE);

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String str = (String) entry.getKey();
            RestoreProvider provider = (RestoreProvider) entry.getValue();
            provider.getClass();

            Bundle bundle4 = new Bundle();
            bundle4.putStringArrayList("classes_to_restore", new ArrayList(provider.classNames));
            bundle2.putBundle(str, bundle4);
        }

        if (!bundle2.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
        }
    }

    /**
     * The loop walks a snapshot of the tracked set, so the set can change meanwhile. Each
     * unfinished request is cleared, except one with status 6, which is left alone. While flag,
     * shown as isPaused, is false the request begins again; otherwise it waits in the pending
     * list.
     */
    public void dispatchPending() {
        Iterator<Request> it = ((ArrayList<Request>) Snapshots.snapshot((Set) this.holder)).iterator();
        while (it.hasNext()) {
            TrackedRequest request = (TrackedRequest) it.next();
            if (!request.isComplete()) {
                synchronized (request.lock) {
                    if (request.status == 6) {
                        continue;
                    }
                }

                request.clear();
                if (!this.flag) {
                    request.begin();
                } else {
                    ((ArrayList) this.state).add(request);
                }
            }
        }
    }

    /**
     * This returns null until addListener or initAds has created the tracker.
     */
    public Activity getActivity() {
        Activity activity;
        synchronized (this.holder) {
            E4_2 tracker = (E4_2) this.state;
            if (tracker == null) {
                return null;
            }
            activity = tracker.r;
            return activity;
        }
    }

    /**
     * flag is tested and set under this instance's monitor, so only the first error is reported.
     * For example, reportError(3) with source name x sends "Error from: x, code: 3". Later codes
     * are ignored.
     */
    public synchronized void reportError(int r) {
        if (this.flag) {
            return;
        }
        this.flag = true;

        String str = ((Il) this.holder).a;
        String str2 = "Error from: " + str + ", code: " + r;
        AdErrorDetails details = new AdErrorDetails(r, str2, "undefined", null, null);
        sendEvent(details);
    }

    @Override
    public void r(Object result) {
        bq request = (bq) this.state;
        request.b(true);
        fq queue = (fq) this.holder;
        queue.a(request);
        if (flag) {
            queue.g();
        }
    }

    public void addCallback(TaskListener listener) {
        synchronized (this.holder) {
            if (this.state == null) {
                this.state = new ArrayDeque();
            }
            ((ArrayDeque) this.state).add(listener);
        }
    }

    /**
     * flag marks a drain in progress, so a second caller returns at once. The first caller keeps
     * polling, so listeners added meanwhile also run. Each listener runs outside the lock, and
     * flag clears only when the deque is empty.
     */
    public void drainCallbacks(PendingTask task) {
        TaskListener listener;
        synchronized (this.holder) {
            if (this.state == null || this.flag) {
                return;
            }
            this.flag = true;
        }

        while (true) {
            synchronized (this.holder) {
                listener = (TaskListener) ((ArrayDeque) this.state).poll();
                if (listener == null) {
                    this.flag = false;
                    return;
                }
            }

            listener.onComplete(task);
        }
    }

    public void addListener(F4 f4) {
        synchronized (this.holder) {
            if (((E4_2) this.state) == null) {
                this.state = new E4_2();
            }
            E4_2 tracker = (E4_2) this.state;
            synchronized (tracker.t) {
                tracker.w.add(f4);
            }
        }
    }

    /**
     * The last l1_2 argument tells the three makers apart: 0 for a long, 1 for a boolean, 3 for a
     * string.
     */
    public l1_2 makeLongParam(String str, long j) {
        return new l1_2(this, str, Long.valueOf(j), 0);
    }

    public l1_2 makeStringParam(String str, String str2) {
        return new l1_2(this, str, str2, 3);
    }

    public l1_2 makeBoolParam(String str, boolean z) {
        return new l1_2(this, str, Boolean.valueOf(z), 1);
    }

    /**
     * flag is set only at the end, under holder. A context whose application context is not an
     * Application logs and returns with flag still false, so a later call can try again. The
     * tracker registers for activity callbacks once (its z). tracker.a gets the context when it is
     * an Activity, and A is read from the p6.H0 setting.
     */
    public void initAds(Context context) {
        synchronized (this.holder) {
            if (flag) {
                return; // Ads already initialized
            }

            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            Application app = null;
            if (applicationContext instanceof Application) {
                app = (Application) applicationContext;
            }
            if (app == null) {
                W9.s("Can not cast Context to Application");
                return;
            }

            if (((E4_2) this.state) == null) {
                this.state = new E4_2();
            }

            E4_2 tracker = (E4_2) this.state;
            if (!tracker.z) {
                app.registerActivityLifecycleCallbacks(tracker);
                if (context instanceof Activity) {
                    tracker.a((Activity) context);
                }

                tracker.s = app;
                m6 key = p6.H0;
                tracker.A = (Long) AdSettings.instance.flags.get(key);

                tracker.z = true;
            }
            flag = true;
        }
    }

    /**
     * The event type is 3 when the p6.F4 setting is true and 1 otherwise. It is wrapped with the
     * details in a Jl and passed to the Fc held in state.
     */
    public synchronized void sendEvent(AdErrorDetails details) {
        m6 key = p6.F4;
        int i = 1;
        if (true == ((Boolean) AdSettings.instance.flags.get(key)).booleanValue()) {
            i = 3;
        }
        Jl jl = new Jl(i, details);
        ((Fc) this.state).c(jl);
    }
}
