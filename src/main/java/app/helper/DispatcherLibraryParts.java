// Library-only parts of app.helper.Dispatcher, moved here unchanged out of the compiled class.
// No app code builds a Dispatcher for these roles; the real libraries (ProfileInstaller, Play
// Billing, Mobile Ads, WorkManager, Fragment, Crashlytics settings, Glide loaders, NavigationView)
// carry their own code. Out of the build (pom.xml excludes, OUT_OF_BUILD.md).
package app.helper;

import app.ads.AdRequestBuilder;

import app.callbacks.DataLoadTask;
import app.state.NavigationTarget;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.Jd;
import com.google.android.gms.internal.ads.Zd;
import com.google.android.gms.internal.ads.au;
import com.google.android.gms.internal.ads.er;
import com.google.android.material.navigation.NavigationView;
import com.calmetro.app.MainActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.menu.MenuBuilder;
import app.menu.NavigationListener;
import app.profile.Callback;
import app.loader.AssetLoader;
import app.loader.LoaderCallbacks;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.ModelLoader;
import app.reactive.ResultListener;
import app.disposables.Task;
import app.fragments.FragmentWrapper;
import app.fragments.SourceFactory;
import app.errors.ErrorListener;
import app.events.AdLoadListener;
import app.banner.AdHolder;
import app.admanager.AdsManager;
import app.adformats.BannerAd;
import app.telemetry.Telemetry;
import app.values.ValueHolder;
import app.providers.ProviderHolder;
import app.cache.CacheStore;
import app.repository.RepositoryImpl;
import app.core.CategoryListEditor;
import app.scheduling.ScheduleEntry;
import app.scheduling.AlarmHelper;
import app.scheduling.JobSchedulerHelper;
import app.signals.CancelSignal;
import app.datasource.DataSource;
import app.datasource.AssetDataSource;
import app.http.HttpRequest;
import app.common.CommonUtils;
import app.store.Preference;
import app.store.SettingsContext;
import app.crashsettings.RequestConfig;
import app.crashsettings.AppInfo;
import app.crashsettings.SettingsSpi;
import app.prefs.PrefsStore;
import app.files.CrashlyticsFiles;
import app.tasks.TaskUtils;
import app.settings.SettingsListener;
import app.settings.SettingsResult;
import app.settings.SettingsSource;

/**
 * Each Dispatcher serves one role chosen at construction. A constructor sets kind and target, and
 * every callback below casts target to the single type its role needs, so a method called on a
 * Dispatcher built for another role throws ClassCastException.
 */
public class Dispatcher implements SettingsSource, androidx.activity.result.b_2,

        er,

        Zd,

        Callback,

        NavigationListener,
        LoaderFactory,
        LoaderCallbacks,
        au,
        ResultListener,
        SourceFactory,
        ErrorListener,
        AdLoadListener
{

    /**
     * These four handlers have empty bodies, so any error, failure, subscription or disposal
     * handed to them is dropped without being logged or rethrown.
     */
    private final void onErrorIgnored(Throwable error) {
    }

    private final void onFailureIgnored(Throwable error) {
    }

    private final void onSubscribeIgnored(Task task) {
    }

    private final void onDisposedIgnored(Task task) {
    }

    /**
     * Records the time elapsed since startMillis under the operation code; e.g. a start of 1000
     * read at 1250 records 250. target must be a Telemetry.
     */
    @Override
    public void a(long startMillis, int operation) {
        ((Telemetry) target).events.record(System.currentTimeMillis() - startMillis, operation);
    }

    /**
     * Pushes the value into the holder's subject and returns the same object, so this mapping step
     * passes values through unchanged while feeding the subject as a side effect.
     */
    @Override
    public Object apply(Object value) {
        ((ValueHolder) target).subject.push(value);
        return value;
    }

    @Override
    public BannerAd b_5() {
        AdsManager manager = (AdsManager) target;
        // Asks the manager for a banner with only its ad context and the format name set, then
        // waits on the request's future and casts what it yields to BannerAd.
        return (BannerAd) manager.requestAd(manager.adContext, null, "BANNER", null, null).future.get();
    }

    @Override
    public void onInstallResult(int resultCode, Serializable extra) {
        String resultName;
        // Java matches cases by value, so the default branch written before cases 10 and 11 does
        // not catch them. Code 9 and any code outside 1 to 11 get an empty name.
        switch(resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                resultName = "";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        // Codes 6, 7 and 8 are logged as errors with extra cast to Throwable, so for those codes
        // extra must be a Throwable or null. All other codes, e.g. 10 with its skip-file name, are
        // logged at debug level, and either way the code is then set as the receiver's result.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", resultName);
        } else {
            Log.e("ProfileInstaller", resultName, (Throwable) extra);
        }

        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public Object create() {
        ProviderHolder provider = (ProviderHolder) target;
        // Each call builds a new RepositoryImpl from the provider's cache and typed editor;
        // nothing is reused between calls.
        return new RepositoryImpl((CacheStore) provider.cache, (CategoryListEditor) provider.typed);
    }

    @Override
    public void d(Object resultObject) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) resultObject;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        // getClass() here only makes a null target fail with a NullPointerException before any
        // result is forwarded.
        activity.getClass();
        Intent data = result.s;
        int responseCode = com.google.android.gms.internal.play_billing.o_2.c(data, "ProxyBillingActivityV2").a;
        // When a result receiver is set, it gets the billing response code and the intent's
        // extras, or null extras when the result carried no intent.
        ResultReceiver receiver = activity.B;
        if (receiver != null) {
            Bundle extras;
            if (data == null) {
                extras = null;
            } else {
                extras = data.getExtras();
            }

            receiver.send(responseCode, extras);
        }

        int resultCode = result.r;
        // Only a result of -1 (Activity.RESULT_OK) paired with response code 0 stays quiet. A
        // canceled dialog (resultCode 0) with response 0, for example, logs "...resultCode 0 and
        // billing's responseCode: 0". The activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            String resultCodeText = String.valueOf(resultCode);
            StringBuilder message = new StringBuilder();
            message.append("Alternative billing only dialog finished with resultCode ");
            message.append(resultCodeText);
            message.append(" and billing's responseCode: ");
            message.append(responseCode);
            com.google.android.gms.internal.play_billing.o_2.f("ProxyBillingActivityV2", message.toString());
        }

        activity.finish();
    }

    @Override
    public void d0(String adUnit, int errorCode, String errorMessage, boolean flag) {
        // All four arguments are ignored; the only effect is calling T() on the holder's ad when
        // one is set.
        Jd ad = ((AdHolder) target).ad;
        if (ad != null) {
            ad.T();
        }
    }
    @Override
    public void f(int operation, long startMillis, String detail) {
        Telemetry telemetry = (Telemetry) target;
        // Logs the operation with the time elapsed since startMillis, passing null for the two
        // middle fields and detail last.
        telemetry.events.logEvent(operation, System.currentTimeMillis() - startMillis, null, null, detail);
    }

    public void addAdMobExtras(Bundle extras) {
        AdRequestBuilder builder = (AdRequestBuilder) target;
        String adapterName = AdMobAdapter.class.getName();
        // Extras are stored under the adapter's class name, replacing any earlier bundle kept for
        // it.
        builder.extras.putBundle(adapterName, extras);
        // The class comparison is always true, so only the _emulatorLiveAds flag decides.
        // Bundle.getBoolean gives false when the key is absent, and when the flag is true the test
        // device id added by the kind-4 constructor is removed.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && extras.getBoolean("_emulatorLiveAds")) {
            builder.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public DataSource createSource(AssetManager assets, String path) {
        // Each call wraps the given asset path in a new AssetDataSource with a fixed third
        // argument of 1.
        return new AssetDataSource(assets, path, 1);
    }

    public ScheduleEntry getEntry(int virtualViewId) {
        // Returns no entry for any id; getEntryAt and onResult below are likewise fixed to null
        // and false.
        return null;
    }

    @Override
    public boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
        NavigationTarget navigationTarget = ((NavigationView) target).y;
        if (navigationTarget != null) {
            // The listener's body (DataLoadTask kind 2) is app.callbacks.DataLoadTask.onNavigationItemSelected.
        }

        // Returns false whether or not y is set, and neither the menu nor the item is read.
        return false;
    }

    public ScheduleEntry getEntryAt(int focus) {
        return null;
    }

    @Override
    public ModelLoader createFactory(LoaderRegistry registry) {
        // The registry is ignored; the loader gets target as its AssetManager and this Dispatcher
        // as its third argument.
        return new AssetLoader(0, (AssetManager) target, this);
    }

    public int nextJobSchedulerId(int maxId) {
        int nextId;
        // Locking on the class rather than on this makes every Dispatcher share one lock.
        // Concurrent calls through any Dispatcher therefore run one at a time and cannot both read
        // the same stored id.
        synchronized (Dispatcher.class) {
            WorkDatabase database = (WorkDatabase) target;
            // The read and the increment run between database.c() and database.g(). j() is reached
            // only when both succeed, and the finally makes g() run even when they throw.
            database.c();
            int currentId;
            try {
                Long storedId = database.l().getLongValue("next_job_scheduler_id");
                nextId = 0;
                if (storedId != null) {
                    currentId = storedId.intValue();
                } else {
                    currentId = 0;
                }
                // The stored successor wraps from Integer.MAX_VALUE to 0 rather than overflowing
                // to a negative number.
                int updatedId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
                database.l().insertPreference(new Preference("next_job_scheduler_id", updatedId));
                database.j();
            } finally {
                database.g();
            }
            // A current id inside 0..maxId is returned as is; e.g. stored 5 with maxId 10 returns
            // 5 and leaves 6. An id out of range, e.g. stored 11 with maxId 10, first leaves 12,
            // which is then overwritten with 1, and 0 is returned, so the next call returns 1.
            // This second write happens outside the c()/g() pair.
            if (currentId >= 0 && currentId <= maxId) {
                nextId = currentId;
            } else {
                // Out of range: restart the sequence and hand out 0
                ((WorkDatabase) target).l().insertPreference(new Preference("next_job_scheduler_id", 1));
            }
        }
        return nextId;
    }

    @Override
    public void onMenuClosed(MenuBuilder menu) {
    }

    public void removeFragmentMapping(androidx.fragment.app.g_2 fragment, CancelSignal signal) {
        boolean canceled;
        synchronized (signal) {
            // canceled is read under the signal's own lock; a canceled signal leaves the
            // fragment's set untouched.
            canceled = signal.canceled;
        }

        if (!canceled) {
            androidx.fragment.app.t_2 manager = (androidx.fragment.app.t_2) target;
            ConcurrentHashMap signalsByFragment = manager.j;
            HashSet signals = (HashSet) signalsByFragment.get(fragment);
            // Short-circuiting drops the entry only when this signal was in the set and was its
            // last member. Removing an absent signal, or one of several, changes nothing else.
            if (signals != null && signals.remove(signal) && signals.isEmpty()) {
                signalsByFragment.remove(fragment);
                // g(fragment) and O(...) are called only while r is below 3, with c taken from X,
                // or 0 when X is null.
                if (fragment.r < 3) {
                    manager.g(fragment);
                    androidx.fragment.app.f_2 animationInfo = fragment.X;
                    manager.O(animationInfo == null ? 0 : animationInfo.c, fragment);
                }
            }
        }
    }

    @Override
    public SettingsResult fetchSettings(Object input) throws JSONException {
        // The input is not used, but the cast requires it to be null or a Void.
        Void ignored = (Void) input;
        SettingsContext settingsContext = (SettingsContext) target;
        AppInfo appInfo = (AppInfo) settingsContext.appInfo;
        SettingsSpi settingsSpi = (SettingsSpi) settingsContext.settingsSpi;
        String url = settingsSpi.url;
        FileWriter writer = null;
        JSONObject settingsJson;
        try {
            HashMap queryParams = SettingsSpi.buildQueryParams(appInfo);
            HttpRequest request = new HttpRequest(url, queryParams);
            request.header("User-Agent", "Crashlytics Android SDK/18.2.11");
            request.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
            SettingsSpi.applyHeaders(request, appInfo);
            String requestMessage = "Requesting settings from " + url;
            // Log levels 3 and 2 are DEBUG and VERBOSE, so the request URL and its query
            // parameters are logged only when the tag allows those levels.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + queryParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            settingsJson = settingsSpi.handleResponse(request.execute());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            settingsJson = null;
        }

        if (settingsJson != null) {
            RequestConfig settings = ((MultiCallback) settingsContext.parser).parseSettings(settingsJson);
            long expiresAt = settings.expiresAtMillis;
            // The cache file is the File held as target by the Dispatcher stored in the settings
            // context, so that Dispatcher must have a File target.
            Dispatcher cacheFile = (Dispatcher) settingsContext.dispatcher;
            cacheFile.getClass();
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }

            try {
                // expires_at is added to the JSON after parsing. The parsed settings already hold
                // it, and now the cached copy and the "Loaded settings" log carry it too.
                // readCachedSettings later reads this file back.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter((File) cacheFile.target);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                CommonUtils.closeOrLog(writer, "Failed to close settings writer.");
            }

            SettingsContext.logSettings("Loaded settings: ", settingsJson);
            String instanceIdentifier = appInfo.instanceIdentifier;
            // Mode 0 is Context.MODE_PRIVATE, and apply() saves the instance identifier
            // asynchronously. After that, the parsed settings are published to cachedSettings and
            // the current listener is told.
            SharedPreferences.Editor editor = ((Context) settingsContext.context)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceIdentifier);
            editor.apply();
            ((AtomicReference) settingsContext.cachedSettings).set(settings);
            ((SettingsListener) ((AtomicReference) settingsContext.listener).get()).onSettingsLoaded(settings);
        }

        // The same completed null result is returned whether or not the fetch, cache write and
        // listener call happened.
        return TaskUtils.forResult(null);
    }

    @Override
    public String toString() {
        // Only kind 22 appends "{fragment=...}" with the wrapped fragment to the inherited text;
        // every other kind returns the inherited toString() alone.
        switch (kind) {
            case 22:
                StringBuilder builder = new StringBuilder();
                builder.append(super.toString());
                builder.append("{fragment=");
                builder.append((FragmentWrapper) target);
                builder.append("}");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public void addFragmentMapping(androidx.fragment.app.g_2 fragment, CancelSignal signal) {
        ConcurrentHashMap signalsByFragment = ((androidx.fragment.app.t_2) target).j;
        // A fragment may hold several signals. Its set is created on first use, each add puts one
        // more signal in, and HashSet ignores duplicates. removeFragmentMapping drops the entry
        // once its last signal leaves.
        if (signalsByFragment.get(fragment) == null) {
            signalsByFragment.put(fragment, new HashSet<>());
        }

        ((HashSet) signalsByFragment.get(fragment)).add(signal);
    }

    public boolean onResult(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public JSONObject readCachedSettings() {
        // Returns null when the settings file is missing, or when reading or parsing it throws,
        // which is logged; otherwise it returns the file's whole text parsed as JSON. The finally
        // hands the stream, null when the file is missing, to closeOrLog.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream stream = null;
        JSONObject settingsJson;
        try {
            File settingsFile = (File) target;
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                settingsJson = null;
            } else {
                stream = new FileInputStream(settingsFile);
                settingsJson = new JSONObject(CommonUtils.streamToString(stream));
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            settingsJson = null;
        } finally {
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return settingsJson;
    }

    public Dispatcher(Context ctx) {
        // Kind 12 wraps a new PrefsStore over the given context.
        this.kind = 12;
        PrefsStore store = new PrefsStore(ctx);
        this.target = store;
    }

    public Dispatcher(CrashlyticsFiles files) {
        this.kind = 1;
        // Kind 1 targets the settings cache file in the Crashlytics files directory.
        // readCachedSettings reads this file, and fetchSettings writes it when this is the
        // settings context's Dispatcher.
        this.target = new File((File) files.filesDir, "com.crashlytics.settings.json");
    }

    public Dispatcher(int kind) {
        this.kind = kind;
        // Kind 4 starts an ad request builder with one test device id, which addAdMobExtras
        // removes when live emulator ads are requested. Kind 7 picks JobSchedulerHelper on API 26
        // and later and AlarmHelper below, both given this Dispatcher. Other kinds set no target
        // here.
        switch(this.kind) {
            case 4:
                AdRequestBuilder builder = new AdRequestBuilder();
                this.target = builder;
                builder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                break;
            case 7:

                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new JobSchedulerHelper(this);
                } else {
                    this.target = new AlarmHelper(this);
                }
        }

    }
}
