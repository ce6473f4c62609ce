/*
 * Handles a successful image segmentation for the crop screen. It recycles the input bitmap, saves
 * the segmented foreground to a URI on the activity, stops the analyzer and opens the next screen.
 * That screen is crop adjust with a saved grayscale mask when one exists, and the editor
 * otherwise. A failure or a null foreground hides the progress overlay and shows a failure toast.
 */
package app.editor.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;


import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropActivity;

public final class SegmentFrameListener implements OnSuccessListener<MLImageSegmentation> {
    /**
     * Bitmap that was given to the segmenter; this listener recycles it on success, so callers
     * must not use it afterwards.
     */
    public final Bitmap bitmap;
    public final EditorCropActivity activity;

    @Override
    public final void onSuccess(MLImageSegmentation segmentation) {
        handleSegmentation(segmentation);
    }

    /**
     * Takes Object and casts it here, so any argument other than a segmentation throws
     * ClassCastException before any work is done.
     */
    public final void handleSegmentation(Object obj) {
        Bitmap bitmap = this.bitmap;
        EditorCropActivity activity = this.activity;
        MLImageSegmentation segmentation = (MLImageSegmentation) obj;
        try {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
        Bitmap foreground = segmentation.foreground;
        if (foreground != null) {
            try {
                foreground.getWidth();
                foreground.getHeight();
                segmentation.original.getWidth();
                segmentation.original.getHeight();
                // savedUri is cleared first so that the null checks below reflect only this save,
                // not a value left from an earlier run.
                activity.savedUri = null;
                try {
                    // On OutOfMemoryError a garbage collection is requested before the single
                    // retry below; any other failure also leads to that one retry.
                    activity.savedUri = activity.saveBitmap(foreground);
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Exception e) {
                }
                // retry once, e.g. after memory was freed
                if (activity.savedUri == null) {
                    try {
                        activity.savedUri = activity.saveBitmap(foreground);
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }
                try {
                    // The foreground is recycled once the save attempts are over, since only the
                    // saved URI is used after this point.
                    if (!foreground.isRecycled()) {
                        foreground.recycle();
                    }
                } catch (Exception e) {
                }
                activity.findViewById(R.id.auto_crop_load_progress).setVisibility(View.GONE);
                // The analyzer is stopped whether or not the save worked.
                activity.segmentationAnalyzer.stop();
                if (activity.savedUri == null) {
                    // Throwing sends a failed save into the catch below, which hides the overlay
                    // and shows the failure toast.
                    throw new IllegalStateException("Foreground could not be saved");
                }
                Bitmap grayscale = segmentation.grayscale;
                if (grayscale != null) {
                    // If saving the grayscale bitmap throws, the same catch shows the toast and
                    // crop adjust is not opened.
                    activity.openCropAdjust(activity.savedUri, activity.saveBitmap(grayscale));
                } else {
                    activity.openEditor(activity.savedUri);
                }
            } catch (Exception e) {
                activity.findViewById(R.id.auto_crop_load_progress).setVisibility(View.GONE);
                Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
            }
        } else {
            activity.findViewById(R.id.auto_crop_load_progress).setVisibility(View.GONE);
            Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
        }
    }

    public SegmentFrameListener(Bitmap bitmap, EditorCropActivity activity) {
        this.bitmap = bitmap;
        this.activity = activity;
    }
}
