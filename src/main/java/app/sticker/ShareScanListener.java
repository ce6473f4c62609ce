/*
 * Runs after the media scanner has indexed a sticker file: it hides the progress view, redraws the
 * scanned image onto a white background and writes it as a PNG to file, then either opens a share
 * chooser with the scanned uri or posts SaveStickerRunnable to the UI thread, depending on share.
 * If decoding or writing fails, a failure toast is shown instead.
 */
package app.sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import app.photoeditor.utils.BitmapLoader;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
  public final StickerPackDetailsActivity3 activity;
  public final File file;
  public final boolean share;

  @Override
  public final void onScanCompleted(String path, Uri uri) {

    StickerPackDetailsActivity3 activity = this.activity;
    File file = this.file;
    boolean share = this.share;
    Objects.requireNonNull(activity);
    String logMessage = "-> uri=" + uri;
    // Progress is hidden before the conversion starts, so it disappears whether the work succeeds
    // or fails.
    activity.runOnUiThread(activity::hideProgress);

    Boolean save_result;
    try {
      Bitmap shareImg1 = BitmapLoader.decodeBitmapFile(path);
      activity.getApplicationContext();
      Bitmap shareImg2 = BitmapLoader.drawOnWhiteBackground(shareImg1);
      // Each bitmap is recycled as soon as it is no longer needed, so at most two are held at
      // once.
      shareImg1.recycle();
      OutputStream out = new FileOutputStream(file);
      // The quality value 100 has no effect for lossless PNG.
      shareImg2.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.close();
      shareImg2.recycle();
      save_result = true;
    } catch (Exception | OutOfMemoryError e) {
      // OutOfMemoryError is caught along with exceptions; a gc is requested and the case counts as
      // a failed save.
      System.gc();
      save_result = false;
      e.printStackTrace();
    }

    if (save_result) {
      if (share) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.share)));
      } else {
        // run sticker save
        activity.runOnUiThread(new SaveStickerRunnable(activity));
      }
    } else {
      // The scan callback runs on a binder thread, so the toast is shown on the UI thread.
      activity.runOnUiThread(() -> {
        Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_upload_sticker_failed),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
      });
    }

  }

  public ShareScanListener(StickerPackDetailsActivity3 activity, File file, boolean share) {
    this.activity = activity;
    this.file = file;
    this.share = share;
  }
}
