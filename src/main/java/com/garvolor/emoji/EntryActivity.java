/*
 * Shows the launcher screen while startup work runs in a service. It listens on the local
 * broadcast bus for three setup actions before it starts AppStartupService, so no early broadcast
 * is missed, and it stops listening in onDestroy. EntryReceiver is built with this activity.
 * tryAgain resets progress and statusText before starting the service again.
 */
package com.garvolor.emoji;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sticker.EntryReceiver;

/**
 * Launcher: starts AppStartupService and shows its setup broadcasts through EntryReceiver,
 * which opens the home screen when setup completes. EmojiApplication has set the app up.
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
        // Back to zero, so a retry's progress counts from the start and not from where the failed
        // run stopped.
        progress = 0;
        statusText.setText(null);
        startService(new Intent(this, AppStartupService.class));
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate. Without it, LocalBroadcastManager would keep the
        // destroyed activity reachable through the receiver.
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
