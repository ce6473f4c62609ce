package com.garvolor.emoji.wrk;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;

import e.f.a;
import e.i0.c_2;
import e.i0.f_2;
import e.i0.n_2;
import e.i0.o_2;
import e.i0.v;
import e.i0.y.l_2;

import g.i.d.h_2;
import g.i.d.i0.f0;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class StickersFcmService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(f0 remoteMessage) {

        String from = remoteMessage.a_4.getString("from");

        // The data map is built once and cached on the message, so later reads reuse it. Only
        // String values survive. Keys starting "google." or "gcm.", plus from, message_type and
        // collapse_key, are dropped. For example, {from, identifier=abc, google.sent_time} gives
        // {identifier=abc}.
        if (remoteMessage.b == null) {
            Bundle bundle = remoteMessage.a_4;
            a<String, String> map = new a<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String str_value = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, str_value);
                    }
                }
            }
            remoteMessage.b = map;
        }
        Map<String, String> data = remoteMessage.b;
        data.size();
        String msgData = "Message: " + data;

        // With no sender nothing is scheduled. Topics other than the three below are ignored.
        if (from != null) {

            if (from.equals("/topics/update_pack")) {

                // A message without an identifier key yields null for PACK_ID and for the work
                // name.
                String identifier = data.get("identifier");
                Context context = getApplicationContext();

                HashMap<String, String> args = new HashMap<>();
                args.put("PACK_ID", identifier);
                f_2 inData = new f_2(args);
                f_2.d(inData);


                // nextInt(56) gives 0 to 55, so with TimeUnit.MINUTES the delay spans 5 to 60
                // minutes.
                int random = new Random().nextInt(56) + 5;
                h_2.g(context.getApplicationContext());
                FirebaseCrashlytics.getInstance().log("scheduleOnlineJob " +
                        identifier);
                FirebaseCrashlytics.getInstance().log("update_random " +
                        random);

                v.a builder = new o_2.a(UpdatePackWorker.class);
                builder.b.f = inData;
                builder.c.add(identifier);
                v.a delayedBuilder = builder.d(random, TimeUnit.MINUTES);
                c_2.a constraints = new c_2.a();
                constraints.b = true;
                constraints.a = n_2.CONNECTED;
                delayedBuilder.b.k = new c_2(constraints);
                o_2 work = (o_2) delayedBuilder.a();
                // Each pack gets its own name here. This path passes 1 as the second argument,
                // where the tab and text-sticker paths pass 2.
                l_2.c(context).b(
                        identifier,
                        1,
                        work);

            } else if (from.equals("/topics/update_tabs")) scheduleTabsUpdate();
            else if (from.equals("/topics/update_text_stickers"))
                scheduleTextStickersUpdate();


        }
    }


    /**
     * The fixed name "update_tabs" makes repeated messages share one name. The delay is 5 to 60
     * minutes.
     */
    public final void scheduleTabsUpdate() {
        Context context = getApplicationContext();
        SecureRandom random = new SecureRandom();
        int randomRange = random.nextInt(56) + 5;
        h_2.g(context);
        FirebaseCrashlytics.getInstance().log("schedule UpdateTabsWorker");
        FirebaseCrashlytics.getInstance().log("update_random " + randomRange);
        v.a builder = new o_2.a(UpdateTabsWorker.class)
                .d(randomRange, TimeUnit.MINUTES);
        c_2.a constraints = new c_2.a();
        constraints.b = true;
        constraints.a = n_2.CONNECTED;
        builder.b.k = new c_2(constraints);
        o_2 work = (o_2) builder.a();
        l_2.c(context).b(
                "update_tabs",
                2,
                work);

    }

    /**
     * Same shape as scheduleTabsUpdate, but it skips the h_2.g call and draws the delay from
     * Random instead of SecureRandom.
     */
    public final void scheduleTextStickersUpdate() {
        Context context = getApplicationContext();
        Random random = new Random();
        int randomRange = random.nextInt(56) + 5;
        FirebaseCrashlytics.getInstance()
                .log("schedule UpdateTextStickersWorker");
        FirebaseCrashlytics.getInstance().log("update_random " + randomRange);
        v.a builder = new o_2.a(UpdateTextStickersWorker.class)
                .d(randomRange, TimeUnit.MINUTES);
        c_2.a constraints = new c_2.a();
        constraints.b = true;
        constraints.a = n_2.CONNECTED;
        builder.b.k = new c_2(constraints);
        o_2 work = (o_2) builder.a();
        l_2.c(context).b(
                "update_text_stickers",
                2,
                work);

    }
}
