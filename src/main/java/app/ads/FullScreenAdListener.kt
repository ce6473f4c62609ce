/*
 * Reacts to an interstitial's full-screen lifecycle through the shared AdHolder state. Once the ad
 * is shown, the holder's reference is cleared, so a later reader of AdHolder.ad finds null until a
 * new load succeeds. On dismissal it notifies the registered close listener, requests a fresh
 * interstitial whose result goes to FullScreenAdLoadCallback, and records the time in epoch
 * seconds. A failed show only notifies the listener and starts no load.
 */
package app.ads

import android.content.Context
import com.garvolor.emoji.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.Date

class FullScreenAdListener(private val context: Context) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        if (AdHolder.callback != null) {
            AdHolder.callback!!.onAdClosed()
        }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.inst_admob_id),
            adRequest,
            FullScreenAdLoadCallback(context)
        )
        AdHolder.lastShownTime = Date().time /1000
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (AdHolder.callback != null) {
            AdHolder.callback!!.onAdClosed()
        }
    }



    override fun onAdShowedFullScreenContent() {
        AdHolder.ad = null
    }

}
