// Library-only parts of app.common.MultiCallback, moved here unchanged out of the compiled class:
// Glide loaders, fetchers and encoders, the Firebase component factory, datatransport event store,
// JSON encoder, NavigationView insets, billing proxy result, Crashlytics settings parsing, ads signal
// collection and overlay events. No app code builds a MultiCallback for these roles; the real
// libraries carry their own code. Out of the build (pom.xml excludes, OUT_OF_BUILD.md).
package app.common;

import app.ads.AdSettings;

import app.component.ComponentInput;
import app.component.ComponentInstance;

import app.config.ImageProcessor;
import app.config.RequestConfig;

import app.core.AppGlobals;

import app.delegate.DelegatingLoader;

import app.encode.DataEncoder;
import app.encode.EncodeOptions;

import app.factory.ComponentFactory;

import app.fetch.AssetFetcher;
import app.fetch.ContentUriFetcher;
import app.fetch.StreamFetcher;

import app.graphics.EdgeInsets;

import app.inject.InstanceProvider;

import app.insets.InsetsImpl;
import app.insets.InsetsListener;
import app.insets.ViewInsetsHelper;
import app.insets.WindowInsetsInfo;

import app.io.ByteReader;
import app.io.EndOfStreamException;

import app.json.JsonEncoderConfig;
import app.json.JsonObjectWriter;

import app.loader.AssetFetcherFactory;
import app.loader.AssetUriLoader;
import app.loader.BoundedCache;
import app.loader.FactoryLoader;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.LoaderState;
import app.loader.ModelLoader;
import app.loader.SharedLoader;
import app.loader.UriFetcherFactory;

import app.logging.EventLog;

import app.navigation.NavigationMenuLayout;

import app.observe.CompletionObserver;

import app.options.ComponentOptions;

import app.overlay.OverlayEventEmitter;

import app.pool.BufferPool;

import app.processing.DefaultImageProcessor;

import app.request.ImageRequest;

import app.signals.SignalGenerator;
import app.signals.SignalInitResult;

import app.storage.EventDatabase;

import app.supply.InstanceSupplier;

import app.task.TaskHandle;

import app.util.ValueHolder;

import app.wallpaper.WallpaperUtil;

import app.widget.ObjectTuple;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.D2_2;
import com.google.android.gms.internal.ads.E2_2;
import com.google.android.gms.internal.ads.Er;
import com.google.android.gms.internal.ads.Fc;
import com.google.android.gms.internal.ads.Kj;
import com.google.android.gms.internal.ads.Pj;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.ku;
import com.google.android.gms.internal.ads.m6;
import com.google.android.gms.internal.ads.p6;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class plays many roles through its interfaces, and each method casts target to the type its
 * role needs, so calling a method on an instance seeded for another role fails with a
 * ClassCastException. The kind chosen at construction picks both the seeded target and the loader
 * that createLoader returns.
 */
public final class MultiCallback implements InstanceSupplier, androidx.activity.result.b_2, ComponentFactory, D2_2, InsetsListener, LoaderFactory, AssetFetcherFactory, DataEncoder, UriFetcherFactory, ku, ReceiveOfferingsCallback, ByteReader, CompletionObserver {
    /**
     * Being volatile, a write to this static is seen by every thread that reads it afterwards.
     */
    public static volatile MultiCallback instance;
    /**
     * Leaves target null, so only kinds whose methods ignore target work with this constructor.
     */
    public MultiCallback(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Seeds target by kind, and unlisted kinds get an empty HashSet. Kind 22 nests a kind-18
     * instance whose target is a BoundedCache built with 500.
     */
    public MultiCallback(int kind) {
        // The kind is stored before the switch, so even the nested instance built for kind 22
        // carries its own kind, 18.
        this.kind = kind;
        switch (kind) {
            case 17: this.target = new LoaderState(7); break;
            case 18: this.target = new BoundedCache(500L, 2); break;
            // Recursion stops after one level, because kind 18 takes its own branch and seeds a
            // BoundedCache instead of another MultiCallback.
            case 22: this.target = new MultiCallback(18); break;
            default: this.target = new HashSet(); break;
        }
    }

    /**
     * Wraps the platform CollectionItemInfo for a cell at the given row, column and spans.
     */
    public static MultiCallback obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        // The platform obtain call takes its values in this order: row index, row span, column
        // index, column span, heading and selected.
        return new MultiCallback(7, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override
    public void F(Throwable e) {
        // The failure is reported under the SDK's signal-collection name before the event is
        // logged, so the report is sent even if logging or the retry below throws.
        AppGlobals.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e);
        Pair[] pairs = new Pair[2];
        SignalGenerator generator = (SignalGenerator) this.target;
        Pj pj = generator.eventSink;
        Kj kj = generator.eventContext;
        pairs[0] = new Pair("sgf_reason", e.getMessage());
        // The attempt count is read here, before the retry check below can increment it, so the
        // logged sgi_rn is the number of attempts made up to this failure.
        pairs[1] = new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()));
        EventLog.log(pj, kj, "sgf", pairs);
        W9.q("Failed to initialize webview for loading SDKCore. ", e);
        m6 flag = p6.y8;
        AdSettings adSettings = AdSettings.instance;
        // Short-circuit evaluation means the counter only increments when the flag is on and init
        // has not succeeded. The pre-increment value is compared, so a limit of 3 allows retries
        // at counts 0, 1 and 2.
        if (((Boolean) adSettings.flags.get(flag)) && !generator.initialized.get() && generator.initAttempts.getAndIncrement() < ((Integer) adSettings.flags.get(p6.z8)).intValue()) {
            // A retry happens only while r has not marked the generator initialized. For example,
            // with a limit of 3 and repeated failures, F retries three times and then stops.
            generator.retryInit();
        }
    }

    @Override
    public boolean encode(Object obj, File file, EncodeOptions options) {
        // Here target must be a BufferPool, and obj must be an InputStream.
        InputStream inputStream = (InputStream) obj;
        BufferPool bufferPool = (BufferPool) this.target;
        // A 64 KiB buffer is borrowed from the pool, not allocated each call, and each read copies
        // at most that many bytes.
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read returns -1 only at the end of the input, so the loop copies the whole stream,
            // whatever the size of each chunk read.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside try makes a failed close count as failure. The second close in
            // finally has no further effect on a closed stream.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path.
            bufferPool.put(buffer);
        }
        // The result is true only when the copy and the first close both finished without an
        // IOException. Only the output stream is closed here.
        return success;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // A negative count skips nothing and returns 0. A count of 0 never enters the loop and
        // also returns 0.
        if (byteCount < 0) {
            return 0;
        }
        long remaining = byteCount;
        while (remaining > 0) {
            InputStream inputStream = (InputStream) this.target;
            // skip may move fewer bytes than asked, or none at all, so the loop keeps asking until
            // remaining reaches 0.
            long skip = inputStream.skip(remaining);
            if (skip > 0) {
                remaining -= skip;
            } else if (inputStream.read() == -1) {
                break;
            } else {
                // The single byte just read counts as one byte skipped.
                remaining--;
            }
        }
        // The result is the number of bytes actually passed over. For example, asking for 10 when
        // skip yields 4, then 0, and read reaches the end leaves remaining at 6, so 4 is returned.
        return byteCount - remaining;
    }

    @Override
    public Object create() {
        ObjectTuple tuple = (ObjectTuple) this.target;
        InstanceProvider first = (InstanceProvider) tuple.first;
        ComponentInput fifth = (ComponentInput) tuple.fifth;
        ComponentInput sixth = (ComponentInput) tuple.sixth;
        InstanceProvider second = (InstanceProvider) tuple.second;
        InstanceProvider third = (InstanceProvider) tuple.third;
        InstanceProvider fourth = (InstanceProvider) tuple.fourth;
        ComponentOptions seventh = (ComponentOptions) tuple.seventh;
        // The tuple's fields are read in a mixed order but are passed to the constructor in slot
        // order, first through seventh.
        return new ComponentInstance(first, second, third, fourth, fifth, sixth, seventh);
    }

    @Override
    public void d(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        Intent intent = result.s;
        // The response code is worked out from the returned intent, which may be null, and is sent
        // to the receiver and logged below.
        int responseCode = com.google.android.gms.internal.play_billing.o_2.c(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.C;
        if (resultReceiver != null) {
            // The receiver is optional: when it is null nothing is sent, and a null intent sends
            // null extras.
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.r;
        // Nothing is logged only when the activity result is RESULT_OK (-1) and the response code
        // is 0.
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.o_2.f("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The proxy activity finishes on every path, whatever the result or response code.
        proxyBillingActivityV2.finish();
    }

    @Override
    public StreamFetcher createFetcher(Uri uri) {
        // Each call builds a new fetcher on the ContentResolver held in target, bound to the given
        // uri.
        return new ContentUriFetcher((ContentResolver) this.target, uri, 1);
    }

    @Override
    public short readByte() throws IOException {
        // InputStream.read gives a byte as 0 to 255, or -1 at the end, so the short returned is
        // never negative.
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        // The end of the stream becomes an exception rather than a sentinel, so callers such as
        // readUInt16 need no end check of their own.
        throw new EndOfStreamException();
    }

    @Override
    public Object get() {
        Context context = (Context) ((ValueHolder) this.target).value;
        // Each call builds a new EventDatabase on the Context held in target's value, and nothing
        // is cached between calls.
        int schemaVersion = Integer.valueOf(EventDatabase.schemaVersion);
        return new EventDatabase(schemaVersion, context, "com.google.android.datatransport.events");
    }

    @Override
    public void h(E2_2 listener) {
        ((Fc) this.target).c(listener);
    }

    @Override
    public StreamFetcher createFetcher(AssetManager assetManager, String str) {
        // This overload ignores target and returns a new AssetFetcher for the given asset path on
        // every call.
        return new AssetFetcher(assetManager, str, 0);
    }

    @Override
    public int readUInt16() throws IOException {
        // Java evaluates the left operand first, so the first byte read is the high byte
        // (big-endian). Bytes 0x12 then 0x34 give 0x1234, which is 4660. An end of stream on
        // either read throws EndOfStreamException.
        return (readByte() << 8) | readByte();
    }

    public String encodeToString(Object obj) {
        // An IOException is swallowed, and whatever was written so far is returned, possibly "".
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            // The writer takes its encoder maps, default encoder and null-skipping setting from
            // the JsonEncoderConfig held in target.
            JsonObjectWriter jsonWriter = new JsonObjectWriter(stringWriter, config.encoders, config.valueEncoders, config.defaultEncoder, config.skipNulls);
            jsonWriter.add(obj);
            jsonWriter.finish();
            jsonWriter.writer.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    @Override
    public WindowInsetsInfo onApplyInsets(View view, WindowInsetsInfo insets) {
        NavigationView navigationView = (NavigationView) this.target;
        // The rect is created on first use and then reused, with its four sides overwritten from
        // the insets on every call.
        if (navigationView.s == null) {
            navigationView.s = new Rect();
        }
        navigationView.s.set(insets.left(), insets.top(), insets.right(), insets.bottom());
        NavigationMenuLayout menuLayout = navigationView.x;
        int top = insets.top();
        // Top padding is recomputed only when the top inset changes. It equals the inset only when
        // the header container is empty and the layout sits at the screen top. For example, a top
        // inset of 48 with no header gives padding 48, and any header child gives 0.
        if (menuLayout.topInset != top) {
            menuLayout.topInset = top;
            int topPadding = menuLayout.headerContainer.getChildCount() == 0 && menuLayout.atScreenTop ? menuLayout.topInset : 0;
            View menuView = menuLayout.menuView;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        View view2 = menuLayout.menuView;
        // The bottom padding follows the bottom inset on every call, unlike the top padding, which
        // changes only with the top inset.
        view2.setPadding(0, view2.getPaddingTop(), 0, insets.bottom());
        // The same insets are also passed to the header container, so its children can apply them
        // themselves.
        ViewInsetsHelper.dispatchInsets(menuLayout.headerContainer, insets);
        InsetsImpl impl = insets.impl;
        // Drawing is switched off when system insets equal NONE or the field r is null.
        navigationView.setWillNotDraw(impl.systemInsets().equals(EdgeInsets.NONE) || navigationView.r == null);
        // A redraw is posted on every call, even when no padding changed.
        navigationView.postInvalidateOnAnimation();
        return impl.consumed();
    }

    @Override
    public ModelLoader createLoader(LoaderRegistry loaderRegistry) {
        // The registry argument is not used. The kind decides the loader and what target must
        // hold: an AssetManager for 16, a LoaderState for 17 (as the kind-17 constructor seeds),
        // and this instance itself for 20.
        switch (kind) {
            case 16: return new AssetUriLoader(0, (AssetManager) target, this);
            case 17: return new SharedLoader(1, (LoaderState) target);
            case 20: return new FactoryLoader(this);
            // Every other kind, such as 22 with its nested kind-18 instance, needs target to be
            // another MultiCallback that the loader delegates to.
            default: return new DelegatingLoader((MultiCallback) target);
        }
    }


    public RequestConfig parseSettings(JSONObject json) throws JSONException {
        // Only settings_version 3 gets DefaultImageProcessor; any other version logs and falls
        // back. A missing key throws JSONException.
        int version = json.getInt("settings_version");
        ImageProcessor processor;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            processor = new WallpaperUtil(1);
        } else {
            processor = new DefaultImageProcessor();
        }
        // Either processor receives the same ImageRequest from target together with the parsed
        // JSON.
        return processor.process((ImageRequest) this.target, json);
    }

    /**
     * The token update runs before code dispatch, so an 8157 event clears a token stored from that
     * same event.
     */
    public void handleOverlayEvent(Er er) {
        // Here er.b carries the token and er.a the event code, and the emitter held in target
        // keeps the token, session and active state.
        OverlayEventEmitter emitter = (OverlayEventEmitter) this.target;
        String str = er.b;
        // The token is stored only when it is non-empty and flag H9 is off.
        if (!TextUtils.isEmpty(str)) {
            m6 flag = p6.H9;
            if (!((Boolean) AdSettings.instance.flags.get(flag))) {
                emitter.token = str;
            }
        }
        // 8152, 8153 and 8155 emit opened, clicked and close. 8157 resets token, session and
        // active. 8160 to 8162 emit a failure carrying the code. All other codes are ignored.
        int code = er.a;
        if (code == 8152) {
            emitter.emit("onLMDOverlayOpened", new HashMap());
            return;
        }
        if (code == 8153) {
            emitter.emit("onLMDOverlayClicked", new HashMap());
            return;
        }
        // Code 8155 passes this negated test and reaches the close emit on the last line. Every
        // other code either returns inside this block or is ignored.
        if (code != 8155) {
            if (code == 8157) {
                emitter.token = null;
                emitter.session = null;
                emitter.active = false;
                return;
            }
            if (code == 8160 || code == 8161 || code == 8162) {
                HashMap hashMap = new HashMap();
                // The failure payload carries the code as a string, so listeners receive "8160"
                // rather than a number.
                hashMap.put("error", String.valueOf(code));
                emitter.emit("onLMDOverlayFailedToOpen", hashMap);
                return;
            }
            return;
        }
        emitter.emit("onLMDOverlayClose", new HashMap());
    }

    @Override
    public void r(Object obj) {
        // The result itself is not used. Success is only logged, and it is recorded only behind
        // flag y8.
        SignalInitResult result = (SignalInitResult) obj;
        W9.m("Initialized webview successfully for SDKCore.");
        m6 flag = p6.y8;
        // When the flag is on, the success is logged as sgs with the current attempt count, and
        // initialized is set, which stops later failures in F from retrying. When the flag is off,
        // nothing is recorded.
        if (((Boolean) AdSettings.instance.flags.get(flag))) {
            Pair[] pairs = new Pair[1];
            SignalGenerator generator = (SignalGenerator) this.target;
            Pj pj = generator.eventSink;
            Kj kj = generator.eventContext;
            pairs[0] = new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()));
            EventLog.log(pj, kj, "sgs", pairs);
            generator.initialized.set(true);
        }
    }
}
