package app.ads

import android.content.Context
import com.garvolor.emoji.R
import g.i.b.b.a.e_2
import g.i.b.b.a.k_2
import g.i.b.b.a.x.a
import java.util.Date

class FullScreenAdListener(private val context: Context) : k_2() {
    /**
     * On close the next ad is requested at once so one is ready for the next show.
     */
    override fun a() {
        if (AdHolder.callback != null) {
            AdHolder.callback!!.onAdClosed()
        }
        val adRequest = e_2(e_2.a())
        a.a(
            context,
            context.getString(R.string.inst_admob_id),
            adRequest,
            FullScreenAdLoadCallback(context)
        )
        // Date().time is in milliseconds; dividing by 1000 keeps lastShownTime in seconds.
        AdHolder.lastShownTime = Date().time /1000
    }

    override fun b(adError: g.i.b.b.a.a) {
        if (AdHolder.callback != null) {
            AdHolder.callback!!.onAdClosed()
        }
    }



    override fun c() {
        // The shown ad is dropped so it is never shown twice.
        AdHolder.ad = null
    }

}
