/*
 * Receives interstitial load results and closes the load–show cycle. A loaded ad is stored in
 * AdHolder and given a FullScreenAdListener, whose dismissal handler starts the next load. On
 * failure the stored ad is cleared and one retry is issued, but only while AdHolder.adLoading is
 * false; the flag is set to true before the retry.
 */
package app.ads

import android.content.Context
import com.garvolor.emoji.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class FullScreenAdLoadCallback(private val context: Context) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdHolder.ad = null
        if (!AdHolder.adLoading) {
            AdHolder.adLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context,
                context.getString(R.string.inst_admob_id),
                adRequest,
                FullScreenAdLoadCallback(context)
            )
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AdHolder.ad = interstitialAd
        interstitialAd.setFullScreenContentCallback(FullScreenAdListener(context))
    }
}
