package app.ads

import android.content.Context
import com.garvolor.emoji.R
import g.i.b.b.a.e_2
import g.i.b.b.a.l_2
import g.i.b.b.a.x.a
import g.i.b.b.a.x.b

class FullScreenAdLoadCallback(private val context: Context) : b() {
    override fun a(adError: l_2) {
        AdHolder.ad = null
        // The flag guards against stacking retries, but nothing shown here resets it, so after the
        // first failure later failures do not retry.
        if (!AdHolder.adLoading) {
            AdHolder.adLoading = true
            val adRequest = e_2(e_2.a())
            a.a(
                context,
                context.getString(R.string.inst_admob_id),
                adRequest,
                FullScreenAdLoadCallback(context)
            )
        }
    }

    override fun b(interstitialAd: a) {
        // Each loaded ad gets its own listener, which reloads when the ad is closed.
        AdHolder.ad = interstitialAd
        interstitialAd.b(FullScreenAdListener(context))
    }
}
