package com.garvolor.emoji;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import app.sticker.EntryReceiver;

/**
 * Launcher: initialises the libraries once, starts AppStartupService and shows its setup
 * broadcasts through EntryReceiver, which opens the home screen when setup completes.
 */
public class EntryActivity extends AppCompatActivity {
    public static int CLASS_INIT;
    public static int DEFAULT_INDEX;

    public int progress;
    public TextView statusText;
    public LocalBroadcastManager broadcastManager;
    public BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        statusText = findViewById(R.id.entry_status_text);

        AppPreferences.context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext(), ImagePipelineConfig.newBuilder(getApplicationContext())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .setDownsampleEnabled(true)
                    .build());
        }
        PRDownloader.initialize(getApplicationContext());
        try {
            WorkManager.initialize(getApplicationContext(), new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // An earlier start in this process (or the library's own initializer) set it up.
        }
        // What androidx.startup's provider does in a merged manifest: the emoji pickers ask
        // EmojiCompat which emojis have a glyph.
        AppInitializer.getInstance(getApplicationContext()).initializeComponent(EmojiCompatInitializer.class);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new EntryReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SETUP_PROGRESS");
        filter.addAction("SETUP_COMPLETE");
        filter.addAction("SETUP_FAILURE");
        broadcastManager.registerReceiver(receiver, filter);
        startService(new Intent(this, AppStartupService.class));
    }

    /**
     * The retry button shown on SETUP_FAILURE runs the startup work again.
     */
    public void tryAgain(View view) {
        view.setVisibility(View.GONE);
        findViewById(R.id.entry_progress).setVisibility(View.VISIBLE);
        progress = 0;
        statusText.setText(null);
        startService(new Intent(this, AppStartupService.class));
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
