/*
 * Runs once the interstitial ad closes: it dismisses the preview dialog, records sticker use and a
 * "STICKER_DETAILS_SAVE" analytics event, then saves the sticker through a one-time
 * SaveStickerWorker job. SaveStatusObserver watches the job's WorkInfo and reports the result. If
 * setting up the job throws, the sticker is saved directly from imageUri instead; any failure
 * before that point is only printed.
 */
package app.sticker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.wrk.SaveStickerWorker;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public final class StickerDetailsSaveTask implements InterstitialAdManager.AdCloseListener {
  public final AddStickerClickListener owner;
  public final Sticker sticker;

  @Override
  public final void onAdClosed() {

    AddStickerClickListener owner = this.owner;
    Sticker sticker = this.sticker;
    Objects.requireNonNull(owner);
    try {
      owner.activity.previewDialog.dismiss();
      PackDetailsActivity.trackStickerUsage(owner.activity, sticker);
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sticker.getId());
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sticker.pack);

      FirebaseAnalytics.getInstance(owner.activity.getApplicationContext())
          .logEvent("STICKER_DETAILS_SAVE", bundle);

      try {
        Context appContext = owner.activity.getApplicationContext();
        String pack = sticker.pack, sticker_file = sticker.imageFileName;
        // A null context, pack or file name throws here, which sends control to the direct-save
        // fallback.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(pack, "pack_id");
        Intrinsics.checkNotNullParameter(sticker_file, "sticker_file");
        WorkManager workManager = WorkManager.getInstance(appContext);
        Intrinsics.checkNotNullExpressionValue(workManager,
                "getInstance(appContext)");
        OneTimeWorkRequest.Builder requestBuilder =
                new OneTimeWorkRequest.Builder(SaveStickerWorker.class);

        // Input Data holds two strings, for example PACK_ID "p1" and STICKER_FILE "s.webp"; the
        // map is copied into an Object-valued map because Data.Builder.putAll takes Map<String,
        // Object>.
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("PACK_ID", pack);
        map.put("STICKER_FILE", sticker_file);

        Data inputData = new Data.Builder().putAll(new HashMap<String, Object>(map)).build();
                // The variables down to output all refer to this same Data object; no copy is
                // made.
                Data builder = inputData;

        Intrinsics.checkNotNullExpressionValue(builder, "builder.build()");
        Data inputData2 = builder;
        Data inData = inputData2;

        Data inputData3 = inData;
        Data output = inputData3;
        requestBuilder.setInputData(output);

        String str = "SaveStickerTAG";
        // The tag lets the save jobs be queried or cancelled together through WorkManager.
        requestBuilder.addTag(str);
        WorkRequest createNewTask = requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(createNewTask,
                "OneTimeWorkRequestBuilder<SaveStickerWorker>()\n" +
                        "              //  .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())\n" +
                        "\n" +
                        "                .setInputData(createInputDataForUri(pack_id, sticker_file))\n" +
                        "                .addTag(TAG)\n" +
                        "                .build()");

        WorkRequest resultWorker = createNewTask;
        workManager.enqueue(resultWorker);

        // With the activity as lifecycle owner, updates arrive only while it is active, and the
        // observer is dropped when it is destroyed.
        WorkManager.getInstance(owner.activity.getApplicationContext())
                .getWorkInfoByIdLiveData(resultWorker.getId())
                .observe(owner.activity, new SaveStatusObserver(owner));
      } catch (Exception e) {
        e.printStackTrace();
        // fallback if worker fails
        PackDetailsActivity.saveStickerToStorage(owner.activity, sticker.imageUri, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public StickerDetailsSaveTask(AddStickerClickListener owner, Sticker sticker) {
    this.owner = owner;
    this.sticker = sticker;
  }
}
