package app.editor.callbacks;

import android.view.View;

import com.garvolor.emoji.activities.EditorV2Activity;
import com.theartofdev.edmodo.cropper.CropImage;

public final class ShareClickListener implements View.OnClickListener {
    public final EditorV2Activity activity;

    @Override
    public final void onClick(View view) {
        // Each click starts the image picker for the editor activity; the view is unused.
        CropImage.startPickImageActivity(this.activity);
    }

    public ShareClickListener(EditorV2Activity activity) {
        this.activity = activity;
    }
}
