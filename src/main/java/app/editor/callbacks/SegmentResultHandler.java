/*
 * Listens for a failed segmentation task on the crop screen and tells the user. The exception's
 * details are dropped, so nothing about the cause is logged.
 */
package app.editor.callbacks;

import android.view.View;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * A failed segmentation hides the progress overlay and shows the failure toast.
 */
public final class SegmentResultHandler implements OnFailureListener {
    public final EditorCropActivity activity;

    public SegmentResultHandler(EditorCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        activity.findViewById(R.id.auto_crop_load_progress).setVisibility(View.GONE);
        Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
    }
}
