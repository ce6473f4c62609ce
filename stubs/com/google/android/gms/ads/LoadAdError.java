// Plain stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served). NO_FILL is what every
// load reports here.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
