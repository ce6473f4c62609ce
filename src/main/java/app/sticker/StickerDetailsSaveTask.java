package app.sticker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.wrk.SaveStickerWorker;

import e.i0.u;
import e.i0.y.l_2;

import java.util.HashMap;
import java.util.Objects;

/**
 * Runs once the ad closes. It dismisses the preview, records usage and analytics, then hands the
 * sticker save to SaveStickerWorker.
 */
public final class StickerDetailsSaveTask implements AdCloseListener {
  public final AddStickerClickListener owner;
  public final Sticker sticker;

  @Override
  public final void onAdClosed() {

    AddStickerClickListener owner = this.owner;
    Sticker sticker = this.sticker;
    Objects.requireNonNull(owner);
    // Any failure before the worker step, including in analytics, ends up here, and then nothing
    // is saved.
    try {
      owner.activity.previewDialog.dismiss();
      PackDetailsActivity.trackStickerUsage(owner.activity, sticker);
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sticker.getId());
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sticker.pack);

      FirebaseAnalytics.getInstance(owner.activity.getApplicationContext())
          .logEvent("STICKER_DETAILS_SAVE", bundle);

      // If building or submitting the background save throws, the sticker is saved directly from
      // its imageUri instead.
      try {
        Context appContext = owner.activity.getApplicationContext();
        String pack = sticker.pack, sticker_file = sticker.imageFileName;
        k.l.b.f_2.e(appContext, "appContext");
        k.l.b.f_2.e(pack, "pack_id");
        k.l.b.f_2.e(sticker_file, "sticker_file");
        u workManager = l_2.c(appContext);
        k.l.b.f_2.d(workManager,
                "getInstance(appContext)");
        e.i0.v.a requestBuilder =
                new e.i0.o_2.a(SaveStickerWorker.class);

        // The request's input carries the pack id under PACK_ID and the image file name under
        // STICKER_FILE.
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("PACK_ID", pack);
        map.put("STICKER_FILE", sticker_file);

        e.i0.f_2 inputData = new e.i0.f_2(map);
        e.i0.f_2.d(inputData);
        e.i0.f_2 builder = inputData;

        k.l.b.f_2.d(builder, "builder.build()");
        e.i0.f_2 inputData2 = builder;
        e.i0.f_2 inData = inputData2;

        e.i0.f_2 inputData3 = inData;
        e.i0.f_2 output = inputData3;
        requestBuilder.b.f = output;

        // Every save request gets this same tag, so all pending saves can be found under one name.
        String str = "SaveStickerTAG";
        requestBuilder.c.add(str);
        e.i0.v createNewTask = requestBuilder.a();
        k.l.b.f_2.d(createNewTask,
                "OneTimeWorkRequestBuilder<SaveStickerWorker>()\n" +
                        "              //  .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())\n" +
                        "\n" +
                        "                .setInputData(createInputDataForUri(pack_id, sticker_file))\n" +
                        "                .addTag(TAG)\n" +
                        "                .build()");

        e.i0.v resultWorker = (e.i0.o_2) createNewTask;
        workManager.a(resultWorker);

        // Status changes for this one request go to SaveStatusObserver, with the activity passed
        // as lifecycle owner.
        l_2.c(owner.activity.getApplicationContext())
                .d(resultWorker.a)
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
