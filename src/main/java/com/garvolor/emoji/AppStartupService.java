/*
 * Runs the app's start-up work when this service is started: it gets the Firebase analytics, auth
 * and remote-config instances, makes sure a user is signed in (anonymously if there is none), tags
 * analytics and Crashlytics with that user's id, starts the sticker pack check, and sets
 * remote-config defaults before fetching live values. All of it is driven from onStartCommand, so
 * it runs on the main thread before the intent reaches the IntentService worker, and
 * onHandleIntent does no work with it. The three Firebase fields are shared state read by
 * signInUser and setupRemoteConfig, so they must be assigned first.
 */
package com.garvolor.emoji;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.sticker.StartupConfigListener;
import app.sticker.storage.StickerHelper;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartupService extends IntentService {

    /**
     * Null until onStartCommand assigns them, so signInUser and setupRemoteConfig must not be
     * called earlier.
     */
    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    public FirebaseRemoteConfig remoteConfig;

    public AppStartupService() {
        super("AppStartupService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A single try covers both steps: if getting an instance or signInUser throws,
        // setupRemoteConfig is skipped, but the exception is recorded and the start still goes on
        // to super.
        try {
            analytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
            auth = FirebaseAuth.getInstance();
            remoteConfig = FirebaseRemoteConfig.getInstance();

            signInUser();
            setupRemoteConfig();
        } catch (Exception e) {
            StickerHelper.recordException(e);
            e.printStackTrace();
        }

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
     * Both paths end by starting the pack check: an existing user is tagged at once, while a
     * missing user triggers an anonymous sign-in whose listeners run on the main thread.
     */
    public final void signInUser() {
        try {
            FirebaseUser nonNullFirebaseUser = auth.getCurrentUser();
            if (nonNullFirebaseUser == null) {
                Task<AuthResult> signInTask = auth.signInAnonymously();
                Executor executor = TaskExecutors.MAIN_THREAD;
                signInTask.addOnFailureListener(executor, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        StickerHelper.logAndRecord("authenticateUser", e);
                        Intent intent = new Intent();
                    }
                });
                // The pack check runs whether or not sign-in succeeded; only a successful sign-in
                // tags analytics and Crashlytics with the new user's id, and a failed one also
                // leaves a breadcrumb.
                signInTask.addOnCompleteListener(executor, task -> {
                    if (auth != null) {
                        try {
                            if (task.isSuccessful()) {
                                try {
                                    FirebaseUser user = auth.getCurrentUser();
                                    if (user != null) {
                                        // Sets the analytics user id
                                        String uid = user.getUid();
                                        analytics.setUserId(uid);
                                        FirebaseCrashlytics.getInstance().setUserId(user.getUid());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                StickerHelper.startPackCheck(this.getApplicationContext());
                                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                            } else {
                                StickerHelper.startPackCheck(this.getApplicationContext());
                                StickerHelper.logBreadcrumb("signInAnonymously ");
                            }
                        } catch (Exception e) {
                            StickerHelper.recordException(e);
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Tagging and the pack check have separate try blocks, so a failure while setting
                // the ids cannot stop the pack check.
                try {
                    // Sets the analytics user id
                    String uid = nonNullFirebaseUser.getUid();
                    analytics.setUserId(uid);
                    FirebaseCrashlytics.getInstance().setUserId(nonNullFirebaseUser.getUid());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    StickerHelper.startPackCheck(this.getApplicationContext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            StickerHelper.recordException(e);
            e.printStackTrace();
        }
    }

    public final void setupRemoteConfig() {
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Live values are fetched at most once every 72000 seconds (20 hours); the same figure
        // serves as the fetch timeout.
        settingsBuilder.setMinimumFetchIntervalInSeconds(72000L);
        settingsBuilder.setFetchTimeoutInSeconds(72000L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        // In-app defaults, used until a fetched config is activated and for any key the fetched
        // config lacks.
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
        defaultEmojis.put("\u2764\ufe0f");
        defaultEmojis.put("\ud83d\ude42");
        defaultEmojis.put("\ud83d\ude14");
        // The emoji list is kept as a JSONArray, whose toString gives JSON array text in the
        // string copy below.
        map.put("emojis", defaultEmojis);

        // Default values are stored as strings
        Map<String, String> stringDefaults = new HashMap<>();
        // Every value becomes a string: byte arrays are decoded with the platform charset,
        // anything else goes through toString, so true becomes "true" and 60 becomes "60".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        Map<String, Object> defaultsContainer = null;
        // Building a JSONObject from the string copy serves only as a check; if it throws,
        // defaultsContainer stays null and no defaults are set, otherwise the original typed map
        // is passed on.
        try {
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONObject configs = new JSONObject(stringDefaults);
            defaultsContainer = map;
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        if (defaultsContainer != null) {
            remoteConfig.setDefaultsAsync(defaultsContainer);
        }


        // Fetches and activates in one call, limited by the interval above; the completion result
        // goes to a StartupConfigListener that is given this service.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new StartupConfigListener(this)).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

}
