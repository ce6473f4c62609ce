package app.editor.callbacks;

import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropActivity;

/**
 * A failed segmentation hides the progress overlay and shows the failure toast.
 */
public final class SegmentResultHandler implements OnFailureListener {
    public final EditorCropActivity f$0;

    public SegmentResultHandler(EditorCropActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        f$0.findViewById(R.id.auto_crop_load_progress).setVisibility(8);
        Toast.makeText(f$0, R.string.toast_upload_sticker_failed, 1).show();
    }
}
