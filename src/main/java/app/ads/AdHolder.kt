/*
 * Process-wide state shared by the interstitial callbacks: loaded ad, last show time in seconds,
 * close listener, loading flag.
 */
package app.ads

import app.sticker.InterstitialAdManager
import com.google.android.gms.ads.interstitial.InterstitialAd

object AdHolder {
    @JvmField
    var ad: InterstitialAd? = null
    @JvmField
    var lastShownTime:Long=0
    @JvmField
    var callback: InterstitialAdManager.AdCloseListener? = null
    @JvmField
    var adLoading = false
}
