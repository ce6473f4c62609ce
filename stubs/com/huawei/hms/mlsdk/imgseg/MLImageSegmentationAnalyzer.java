// Plain stand-in for Huawei ML Kit's image segmentation analyzer (ML kit is not served): there is no model, so
// the whole frame counts as foreground. The result holds a copy of the frame's bitmap as foreground and as
// original, and an opaque (all white) mask as grayscale, as far as the setting's scene asks for them.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap source = frame.readBitmap();
        if (source == null || source.isRecycled()) {
            return Task.fromException(new IllegalArgumentException("The frame has no bitmap."));
        }
        MLImageSegmentation result = new MLImageSegmentation();
        if (setting.scene == MLImageSegmentationSetting.ALL || setting.scene == MLImageSegmentationSetting.FOREGROUND_ONLY) {
            result.foreground = source.copy(Bitmap.Config.ARGB_8888, true);
            // Foreground and original share one bitmap here; the real analyzer returns the cut-out
            // foreground apart from the original image.
            result.original = result.foreground;
        }
        if (setting.scene == MLImageSegmentationSetting.ALL || setting.scene == MLImageSegmentationSetting.GRAYSCALE_ONLY) {
            result.grayscale = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            result.grayscale.eraseColor(Color.WHITE);
        }
        return Task.fromResult(result);
    }

    /**
     * Empty here; the real stop() releases the analyzer's detection resources.
     */
    public void stop() {
    }
}
