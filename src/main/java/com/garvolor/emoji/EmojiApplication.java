/*
 * Runs the process-wide setup in Application.onCreate, before any activity, service or receiver of
 * the app is created. It hands the application context to the two static holders, applies the
 * saved night mode, and then starts Firebase, the Fresco image pipeline, the downloader,
 * WorkManager and EmojiCompat, in that order.
 */
package com.garvolor.emoji;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.startup.AppInitializer;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.downloader.PRDownloader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;

import app.sticker.AppPreferences;
import app.sticker.PackManager;

/**
 * The app's set-up, run once per process whatever starts it: the launcher, a shared pack, a
 * link, a message or a content provider.
 */
public class EmojiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the AppPreferences read on the next line.
        AppPreferences.context = this;
        PackManager.INSTANCE.context = this;
        // The day/night choice made on the home screen.
        AppCompatDelegate.setDefaultNightMode(AppPreferences.getInt("MODE_NIGH", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        FirebaseApp.initializeApp(this);
        // Fresco decodes with Java only: native code is disabled, the Java transcoder is used, and
        // large images are downsampled.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true)
                .build());
        PRDownloader.initialize(this);
        try {
            // Initialized here with a default configuration. An IllegalStateException means it was
            // already initialized, and the app carries on.
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // The library's own initializer set it up.
        }
        // What androidx.startup's provider does in a merged manifest: the emoji pickers ask
        // EmojiCompat which emojis have a glyph.
        AppInitializer.getInstance(this).initializeComponent(EmojiCompatInitializer.class);
    }
}
