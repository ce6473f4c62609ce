package com.garvolor.emoji;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.sticker.StartupConfigListener;
import app.sticker.StickerHelper;
import g.i.b.b.h.i.sb;
import g.i.b.b.h.m.n1;
import g.i.b.b.h.m.s2;
import g.i.b.b.n.OnFailureListener;
import g.i.b.b.n.Task;
import g.i.b.b.n.l_2;
import g.i.d.l0.FirebaseRemoteConfig;
import g.i.d.l0.FirebaseRemoteConfigSettings;
import g.i.d.l0.a;
import g.i.d.l0.c_2;
import g.i.d.l0.r.ConfigContainer;
import g.i.d.s.AuthResult;
import g.i.d.s.FirebaseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import o.b.JSONArray;
import o.b.JSONException;
import o.b.JSONObject;

public class AppStartupService extends IntentService {

    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    public FirebaseRemoteConfig remoteConfig;

    public AppStartupService() {
        super("AppStartupService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs here, before the intent is queued; any exception is recorded and swallowed,
        // so the service still starts.
        try {
            analytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
            auth = FirebaseAuth.getInstance();
            remoteConfig = FirebaseRemoteConfig.d();

            signInUser();
            setupRemoteConfig();
        } catch (Exception e) {
            StickerHelper.recordException2(e);
            e.printStackTrace();
        }

        // The super call is required so the intent reaches the worker queue and the service stops
        // once the queue drains.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
        }
    }

    /**
     * With a FirebaseUser already present, its id is applied at once; otherwise sign-in is started
     * and the ids are applied in the completion callback.
     */
    public final void signInUser() {
        try {
            FirebaseUser nonNullFirebaseUser = auth.f;
            if (nonNullFirebaseUser == null) {
                Task<AuthResult> signInTask = auth.f();
                Executor executor = l_2.a;
                signInTask.addOnFailureListener(executor, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        StickerHelper.logAndRecord("authenticateUser", e);
                        Intent intent = new Intent();
                        StickerHelper.startPackCheck(getApplicationContext());
                    }
                });
                // The pack check is started whether or not sign-in succeeds, so it never waits on
                // a signed-in user.
                signInTask.addOnCompleteListener(executor, task -> {
                    // auth is read again when the callback runs; if it is null, nothing runs, not
                    // even the pack check.
                    if (auth != null) {
                        try {
                            if (task.u()) {
                                // This inner catch keeps a failure while setting ids from skipping
                                // the pack check below.
                                try {
                                    FirebaseUser user = auth.f;
                                    if (user != null) {
                                        // Sets the analytics user id
                                        String uid = user.A1();
                                        // The same uid goes to analytics and to Crashlytics, so
                                        // reports from both can be matched.
                                        s2 measurement = analytics.b;
                                        n1 setUserIdTask = new n1(measurement, uid);
                                        measurement.d.execute(setUserIdTask);
                                        FirebaseCrashlytics.getInstance().setUserId(user.A1());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                StickerHelper.startPackCheck(this.getApplicationContext());
                                FirebaseUser currentUser = FirebaseAuth.getInstance().f;
                            } else {
                                StickerHelper.startPackCheck(this.getApplicationContext());
                                StickerHelper.logBreadcrumb("signInAnonymously ");
                            }
                        } catch (Exception e) {
                            StickerHelper.recordException2(e);
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    // Sets the analytics user id
                    String uid = nonNullFirebaseUser.A1();
                    s2 measurement = analytics.b;
                    n1 setUserIdTask = new n1(measurement, uid);
                    measurement.d.execute(setUserIdTask);
                    FirebaseCrashlytics.getInstance().setUserId(nonNullFirebaseUser.A1());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Kept in its own try so that a failure while setting ids cannot block the pack
                // check.
                try {
                    StickerHelper.startPackCheck(this.getApplicationContext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            StickerHelper.recordException2(e);
            e.printStackTrace();
        }
    }

    public final void setupRemoteConfig() {
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.a(72000L);
        settingsBuilder.b(72000L);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder, null);

        sb.c(remoteConfig.b_3, new a(remoteConfig, configSettings));

        // Defaults for the remote keys, in mixed types; the loop below turns them all into
        // strings.
        Map<String, Object> map = new HashMap<>();
        map.put("start_ads", true);
        map.put("click_ads", true);
        map.put("upload_custom", false);
        map.put("show_tele", false);
        map.put("upload_my_stickers", false);
        map.put("startup_type", "2");
        map.put("storage_bucket", "gs://YOUR_STORAGE_BUCKET");
        map.put("create_help", "https://youtu.be/EXAMPLE_VIDEO");
        map.put("add_help", "https://youtu.be/EXAMPLE_VIDEO");
        map.put("interstitial_interval", 60);
        map.put("animated_file_size_limit", 500);
        map.put("auto_crop_enabled", true);

        JSONArray defaultEmojis = new JSONArray();
        defaultEmojis.a_4.add("\u2764\ufe0f");
        defaultEmojis.a_4.add("\ud83d\ude42");
        defaultEmojis.a_4.add("\ud83d\ude14");
        map.put("emojis", defaultEmojis);

        // Default values are stored as strings
        Map<String, String> stringDefaults = new HashMap<>();
        // Byte arrays are decoded with the platform default charset; everything else uses
        // toString(). For example, true becomes "true", 60 becomes "60", and "2" stays "2". A null
        // value would throw here, so none is put in the map.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        // Stays null if the JSON cannot be built; the defaults are then skipped, but the request
        // below still runs.
        ConfigContainer defaultsContainer = null;
        try {
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONObject configs = new JSONObject(stringDefaults);
            defaultsContainer = new ConfigContainer(configs, ConfigContainer.a, emptyArray, emptyObject);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            sb.e(null);
        }
        if (defaultsContainer != null) {
            remoteConfig.e.c(defaultsContainer).v(c_2.a);
        }


        // Failures of this task are swallowed; StartupConfigListener is attached only on the
        // success side.
        remoteConfig.a().d(new StartupConfigListener(this)).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

}
