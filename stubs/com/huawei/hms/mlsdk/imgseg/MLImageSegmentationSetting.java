// Plain stand-in for Huawei ML Kit's MLImageSegmentationSetting (ML kit is not served): which images the
// segmentation returns (scene ALL, FOREGROUND_ONLY or GRAYSCALE_ONLY).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public static final int ALL = 0;
    public static final int FOREGROUND_ONLY = 2;
    public static final int GRAYSCALE_ONLY = 3;

    final int scene;

    private MLImageSegmentationSetting(int scene) {
        this.scene = scene;
    }

    public static class Factory {
        private int scene = ALL;

        /**
         * Ignores its argument, unlike the real factory, which picks fine or fast segmentation
         * with it.
         */
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(scene);
        }
    }
}
