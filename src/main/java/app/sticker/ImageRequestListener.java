package app.sticker;

import g.g.e.k.a;

/**
 * Passes every event to the base listener. Only failure adds work of its own.
 */
public class ImageRequestListener extends a {
    @Override
    public void onRequestCancellation(String requestId) {
        super.onRequestCancellation(requestId);
    }

    @Override
    public void onRequestFailure(g.g.e.p.a request, String requestId, Throwable throwable, boolean isPrefetch) {
        super.onRequestFailure(request, requestId, throwable, isPrefetch);
        // A null request or field throws inside the try and is only printed, so this step cannot
        // throw out of the callback.
        try {
            request.c.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(g.g.e.p.a request, String requestId, boolean isPrefetch) {
        super.onRequestSuccess(request, requestId, isPrefetch);
    }
}
