/*
 * Receives Firebase Cloud Messaging messages and turns those from three topics into delayed
 * background jobs. update_pack schedules UpdatePackWorker for the identifier in the message,
 * update_tabs schedules UpdateTabsWorker and update_text_stickers schedules
 * UpdateTextStickersWorker; each job waits a random 5 to 60 minutes and requires charging and a
 * network connection. Messages with no sender or from another topic are ignored.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import androidx.work.ExistingWorkPolicy;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class StickersFcmService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String from = remoteMessage.getFrom();

        Map<String, String> data = remoteMessage.getData();
        data.size();
        String msgData = "Message: " + data;

        if (from != null) {

            // Topic messages report their sender as /topics/<name>, so the match is on the full
            // path.
            if (from.equals("/topics/update_pack")) {

                // The pack identifier becomes the input, the tag and the unique work name.
                String identifier = data.get("identifier");
                Context context = getApplicationContext();

                HashMap<String, String> args = new HashMap<>();
                args.put("PACK_ID", identifier);
                Data inData = new Data(args);
                Data.toByteArrayInternal(inData);


                // nextInt(56) gives 0 to 55, so the delay is 5 to 60 minutes.
                int random = new Random().nextInt(56) + 5;
                // Ensures a default Firebase app exists before Crashlytics is used from this
                // service.
                FirebaseApp.initializeApp(context.getApplicationContext());
                FirebaseCrashlytics.getInstance().log("scheduleOnlineJob " +
                        identifier);
                FirebaseCrashlytics.getInstance().log("update_random " +
                        random);

                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdatePackWorker.class);
                builder.setInputData(inData);
                builder.addTag(identifier);
                WorkRequest.Builder delayedBuilder = builder.setInitialDelay(random, TimeUnit.MINUTES);
                Constraints.Builder constraints = new Constraints.Builder();
                constraints.setRequiresCharging(true);
                constraints.setRequiredNetworkType(NetworkType.CONNECTED);
                delayedBuilder.setConstraints(constraints.build());
                OneTimeWorkRequest work = (OneTimeWorkRequest) delayedBuilder.build();
                // REPLACE cancels any queued or running job of the same identifier and enqueues
                // this one, so a repeated message restarts the delay.
                WorkManager.getInstance(context).enqueueUniqueWork(
                        identifier,
                        ExistingWorkPolicy.REPLACE,
                        work);

            } else if (from.equals("/topics/update_tabs")) scheduleTabsUpdate();
            else if (from.equals("/topics/update_text_stickers"))
                scheduleTextStickersUpdate();


        }
    }


    public final void scheduleTabsUpdate() {
        Context context = getApplicationContext();
        // Same 5 to 60 minute range as the pack update, drawn from SecureRandom.
        SecureRandom random = new SecureRandom();
        int randomRange = random.nextInt(56) + 5;
        FirebaseApp.initializeApp(context);
        FirebaseCrashlytics.getInstance().log("schedule UpdateTabsWorker");
        FirebaseCrashlytics.getInstance().log("update_random " + randomRange);
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateTabsWorker.class)
                .setInitialDelay(randomRange, TimeUnit.MINUTES);
        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiresCharging(true);
        constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setConstraints(constraints.build());
        OneTimeWorkRequest work = (OneTimeWorkRequest) builder.build();
        // KEEP leaves an existing pending or running update_tabs job in place and drops this
        // request, so repeated messages do not push the delay back.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "update_tabs",
                ExistingWorkPolicy.KEEP,
                work);

    }

    public final void scheduleTextStickersUpdate() {
        Context context = getApplicationContext();
        Random random = new Random();
        int randomRange = random.nextInt(56) + 5;
        // Unlike the other two paths, this one does not call FirebaseApp.initializeApp first.
        FirebaseCrashlytics.getInstance()
                .log("schedule UpdateTextStickersWorker");
        FirebaseCrashlytics.getInstance().log("update_random " + randomRange);
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateTextStickersWorker.class)
                .setInitialDelay(randomRange, TimeUnit.MINUTES);
        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiresCharging(true);
        constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setConstraints(constraints.build());
        OneTimeWorkRequest work = (OneTimeWorkRequest) builder.build();
        // Same KEEP rule as the tabs job, under the name update_text_stickers.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "update_text_stickers",
                ExistingWorkPolicy.KEEP,
                work);

    }
}
