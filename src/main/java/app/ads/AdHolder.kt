package app.ads

import app.sticker.StickerAdCallback
import g.i.b.b.a.x.a

object AdHolder {
    /**
     * Shared across all callers, so only one loaded ad is held at a time.
     */
    var ad: a? = null
    /**
     * Stored in seconds, not milliseconds.
     */
    var lastShownTime:Long=0
    var callback: StickerAdCallback? = null
    var adLoading = false
}
