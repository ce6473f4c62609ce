// Plain stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served): an intent
// that starts the service hands its extras to onMessageReceived as a RemoteMessage, as FCM's MESSAGING_EVENT
// intents do. The subclass needs a manifest entry.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onMessageReceived runs here on the main thread, as onStartCommand does, while FCM calls
        // it on a background thread.
        if (intent != null && intent.getExtras() != null) onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
