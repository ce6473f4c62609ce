package app.sticker.storage;

import android.content.SharedPreferences;

import com.garvolor.emoji.StickerPack;

import app.sticker.AppPreferences;
import app.stickers.util.StickerPackUtil;

import g.i.b.b.n.j_2;
import g.i.d.b0.w;
import g.i.d.b0.x;
import g.i.d.n_2;

import java.util.Date;
import java.util.List;

/**
 * Keeps the eligible packs from a query page, advances the stored last_pack_date, and saves the
 * packs, or finishes setup when none qualify.
 */
public class PackResultsListener implements g.i.b.b.n.e_2<x> {

    public final StickerHelper.FirstPackCheckTask task;
    public final List<StickerPack> packs;

    public PackResultsListener(StickerHelper.FirstPackCheckTask task, List<StickerPack> packs) {
        this.task = task;
        this.packs = packs;
    }

    @Override
    public void a(j_2<x> queryTask) {
        try {
            int pageSize = queryTask.q().size();
            // Defaults to now, so with no stored value only packs created in the future would move
            // the mark.
            long earliestRemaining = AppPreferences.getLong("last_pack_date", (new Date()).getTime());
            for (w tempSnap : queryTask.q()) {
                tempSnap.h();
                // Only packs without a rate or with rate "13" are taken
                if (!tempSnap.e().containsKey("rate") || tempSnap.l("rate", String.class).equals("13")) {
                    // A qualifying document without create_date throws here, and the catch below
                    // ends setup without saving any packs.
                    n_2 timestamp = (n_2) tempSnap.e().get("create_date");
                    // Keeps the latest create_date seen; comparison is against the value read
                    // before the loop, so each newer pack overwrites it and the last one written
                    // wins, not necessarily the maximum.
                    if (timestamp.i().getTime() > earliestRemaining) {
                        Long createDate = timestamp.i().getTime();
                        SharedPreferences.Editor editor = e.w.j_2.a(AppPreferences.context).edit();
                        editor.putLong("last_pack_date", createDate);
                        editor.apply();
                    }
                    StickerPack pack = StickerPackUtil.parseStickerPackSnapshot(tempSnap);
                    packs.add(pack);
                }
            }
            // An empty list skips the database rewrite, because SavePacksTask deletes all packs
            // before inserting.
            if (!packs.isEmpty()) {
                StickerHelper.SavePacksTask saveTask = new StickerHelper.SavePacksTask();
                saveTask.context = task.context;
                saveTask.execute(packs);
            } else StickerHelper.broadcastSetupComplete(task.context);
        } catch (Exception e) {
            StickerHelper.broadcastSetupComplete(task.context);
            e.printStackTrace();
        }
    }

}
