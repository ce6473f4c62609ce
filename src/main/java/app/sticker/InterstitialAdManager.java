/*
 * Decides whether an interstitial ad may be shown, using a minimum gap in seconds read from the
 * Remote Config key "interstitial_interval". One lazily created instance is shared.
 * showAdWithCallback and showAdIfAllowed compare against the static AdHolder.lastShownTime and
 * show AdHolder.ad, storing the listener in AdHolder.callback. checkInterval reads the instance's
 * own lastShownTime, and markShown sets both timestamps. When no ad is shown, the listener's
 * onAdClosed() is called at once so the caller's flow continues.
 */
package app.sticker;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdHolder;

import java.util.Date;

public class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public interface AdCloseListener
    {
        public void onAdClosed();

    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static InterstitialAdManager getInstance(){
        if (instance == null){
            instance = new InterstitialAdManager();
        }
        return instance;
    }
    /**
     * Seconds since the epoch; dividing by 1000 drops the milliseconds.
     */
    public final long now(){
        return (new Date().getTime()) / 1000;
    }
    public long lastShownTime;
    public void markShown() {
        // Both clocks are set, so showAdWithCallback, showAdIfAllowed and checkInterval all count
        // from this moment.
        AdHolder.lastShownTime = new Date().getTime()/1000;
        lastShownTime = now();
    }

    public void showAdWithCallback(Activity act, AdCloseListener pAdCloseListener) {
        long start = new Date().getTime()/1000;

        {
            long diff = start - AdHolder.lastShownTime;
            long val;
            try {
                val = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to 120 seconds when Remote Config cannot be read.
                val = 120;
            }
            try {
                // For example, last shown at 1000 and now 1100 gives diff 100. With val 120, no ad
                // is shown and the listener runs at once; from 1120 onward the ad may show.
                if (diff >= val) {
                    if (AdHolder.ad != null) {
                        // The listener is stored in AdHolder.callback instead of being called
                        // here. The time is recorded before show(), so a call right after is held
                        // back by the interval.
                        AdHolder.callback = pAdCloseListener;
                        AdHolder.adLoading = false;
                        AdHolder.lastShownTime = start;
                        InterstitialAd ad = AdHolder.ad;
                        if (ad == null) {
                            return;
                        }

                        ad.show(act);
                        return;
                    }
                    pAdCloseListener.onAdClosed();

                    return;
                }
                pAdCloseListener.onAdClosed();
            } catch (Exception e) {
                // Any failure still calls onAdClosed(), so the caller is not left waiting.
                pAdCloseListener.onAdClosed();
            }
        }

    }

    /**
     * Both branches call listener.onAdClosed(), so the listener runs immediately whatever the
     * elapsed time. The fallback interval here is 60 seconds.
     */
    public void checkInterval(AdCloseListener listener){
        long start = now();
        long diff = start - lastShownTime;
        long val;
        try {
            val = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
        } catch (Exception e) {
            e.printStackTrace();
            val = 60;
        }
        if (diff >= val) {
            listener.onAdClosed();
        }else {
            listener.onAdClosed();
        }
    }



    /**
     * Same steps as showAdWithCallback: it checks AdHolder.lastShownTime against the Remote Config
     * interval and shows AdHolder.ad if present, otherwise it calls the listener directly.
     */
    public void showAdIfAllowed(Activity act, AdCloseListener pAdCloseListener) {
        long now = new Date().getTime()/1000;

        {
            long diff = now - AdHolder.lastShownTime;
            long val;
            try {
                val = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
            } catch (Exception e) {
                e.printStackTrace();
                val = 120;
            }
            try {
                if (diff >= val) {
                    if (AdHolder.ad != null) {
                        AdHolder.callback = pAdCloseListener;
                        AdHolder.adLoading = false;
                        AdHolder.lastShownTime = now;
                        InterstitialAd ad = AdHolder.ad;
                        if (ad == null) {
                            return;
                        }

                        ad.show(act);
                        return;
                    }
                    pAdCloseListener.onAdClosed();

                    return;
                }
                pAdCloseListener.onAdClosed();
            } catch (Exception e) {
                pAdCloseListener.onAdClosed();
            }
        }
    }

}
