/*
 * Fresco request listener that passes cancellation, failure and success on to BaseRequestListener
 * unchanged. On failure it also reads the request's source URI as a string inside a try, so a null
 * request or URI only prints a stack trace.
 */
package app.sticker;

import com.facebook.imagepipeline.listener.BaseRequestListener;

public class ImageRequestListener extends BaseRequestListener {
    @Override
    public void onRequestCancellation(String requestId) {
        super.onRequestCancellation(requestId);
    }

    @Override
    public void onRequestFailure(com.facebook.imagepipeline.request.ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        super.onRequestFailure(request, requestId, throwable, isPrefetch);
        try {
            request.getSourceUri().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(com.facebook.imagepipeline.request.ImageRequest request, String requestId, boolean isPrefetch) {
        super.onRequestSuccess(request, requestId, isPrefetch);
    }
}
