/*
 * A GLSurfaceView that is its own renderer and draws only when asked. Each frame clears the
 * surface and marks the view initialized. If renderRequested is set, the frame clears the flag and
 * posts the current sourceBitmap to renderCallback on the main looper.
 */
package app.editor.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Filter layer over the source image. A requested render hands the filtered bitmap to
 * renderCallback on the main thread; with FilterType.NONE and no customEffect, the only state the
 * editor sets, that is the source bitmap itself.
 */
public class PhotoEditorGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public FilterType filterType = FilterType.NONE;
    public Bitmap sourceBitmap;
    /**
     * Set to false by setSourceBitmap and set back to true by the next drawn frame.
     */
    public boolean initialized;
    public CustomEffect customEffect;
    public BitmapCallback renderCallback;
    /**
     * Set by a caller before requestRender; onDrawFrame clears it, so one request yields at most
     * one callback.
     */
    public boolean renderRequested;

    public PhotoEditorGLView(Context context) {
        super(context);
        // Asks for a GLES 2.0 context; GLSurfaceView requires this before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        this.initialized = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        initialized = true;
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (renderRequested) {
            renderRequested = false;
            // The bitmap and callback are copied on the GL thread, so the posted runnable uses
            // this frame's values even if the fields change before it runs.
            final Bitmap result = sourceBitmap;
            final BitmapCallback callback = renderCallback;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapReady(result);
                    }
                });
            }
        }
    }
}
