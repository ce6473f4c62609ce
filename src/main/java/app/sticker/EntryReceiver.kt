/*
 * Handles the setup broadcasts for the EntryActivity it is built with. SETUP_PROGRESS raises the
 * percentage shown on screen. SETUP_FAILURE swaps the progress view for an error message and a
 * retry button. SETUP_COMPLETE runs the one-time setup, starts loading an interstitial ad, opens
 * the next screen and finishes the activity, unregistering the activity's receiver first when it
 * and the broadcast manager are both set.
 */
package app.sticker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequest.Builder
import androidx.work.WorkManager

import app.ads.FullScreenAdLoadCallback

import com.facebook.ads.AdSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.garvolor.emoji.EntryActivity
import com.garvolor.emoji.R
import com.garvolor.emoji.StickerPackListPagerActivity3
import com.garvolor.emoji.StickerPacksListActivity
import com.garvolor.emoji.wrk.CleaningWorker

import java.util.concurrent.TimeUnit

class EntryReceiver(  private val activity: EntryActivity): BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action == "SETUP_COMPLETE") {
      // One-time work for this version: schedule cleaning, subscribe to topics and reset flags
      if (AppPreferences.getInt("VERSION_CODE", 0) != 14) {
        val applicationContext = activity.applicationContext
        // Runs every three days, and only while the battery is not low. REPLACE swaps out any work
        // already queued under the same unique name, so running this block again never leaves two
        // schedules.
        val cleaningRequest: PeriodicWorkRequest = Builder(CleaningWorker::class.java, 3, TimeUnit.DAYS)
                    .setConstraints(Constraints.Builder().setRequiresBatteryNotLow(true).build())
                    .build()
        WorkManager.getInstance(applicationContext!!)
          .enqueueUniquePeriodicWork("CleaningWorker", ExistingPeriodicWorkPolicy.REPLACE, cleaningRequest)
        FirebaseMessaging.getInstance().subscribeToTopic("update_pack").addOnCompleteListener { }
        FirebaseMessaging.getInstance().subscribeToTopic("delete_pack").addOnCompleteListener { }
        FirebaseMessaging.getInstance().subscribeToTopic("update_text_stickers").addOnCompleteListener { }
        AppPreferences.putInt("show_support_us", 0)
        FirebaseMessaging.getInstance().subscribeToTopic("update_tabs").addOnCompleteListener { }
        AppPreferences.putBoolean("show_tele", false)
        // Written last, so if any step above throws, the stored code stays unchanged and the whole
        // block runs again on the next SETUP_COMPLETE.
        AppPreferences.putInt("VERSION_CODE", 14)
      }
      // Jumps to %100 only once progress has moved off zero and the text view exists.
      if (activity.progress > 0 && activity.statusText != null) {
        activity.statusText!!.text = "%100"
      }
      // Any exception while setting up ads is printed and ignored, so the navigation below still
      // runs.
      try {
        AdSettings.addTestDevice("TEST_DEVICE_ID_1")
        AdSettings.addTestDevice("TEST_DEVICE_ID_2")
        val applicationContext = activity.applicationContext
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(applicationContext, applicationContext.getString(R.string.inst_admob_id), adRequest,
          FullScreenAdLoadCallback(applicationContext))
        InterstitialAdManager.getInstance()
      }catch (e:Exception){ e.printStackTrace() }
      // Extras on the intent that launched the activity choose the route. ACTION_VIEW opens the
      // URI from the link extra, SHOW_LIST opens the pack list with the id and name extras, and
      // any other value only finishes the activity.
      if (activity.intent.hasExtra("action")) {
        val action = activity.intent.getStringExtra("action")
        if (action == Intent.ACTION_VIEW) {
          val viewIntent = Intent(Intent.ACTION_VIEW)
          viewIntent.data = Uri.parse(activity.intent.getStringExtra("link"))
          activity.startActivity(viewIntent)
        } else if (action == "SHOW_LIST") {
          val listIntent = Intent(activity, StickerPacksListActivity::class.java)
          listIntent.putExtra("id", activity.intent.getStringExtra("id"))
          listIntent.putExtra("name", activity.intent.getStringExtra("name"))
          listIntent.putExtra(activity.packageName + "myself", 0)
          activity.startActivity(listIntent)
        }
        if (activity.broadcastManager != null && activity.receiver != null) {
          activity.broadcastManager!!.unregisterReceiver(activity.receiver!!)
        }
        activity.finish()
      } else {
        val pagerIntent = Intent(activity, StickerPackListPagerActivity3::class.java)
        // CLEAR_TOP closes any activities above an existing pager instance in its task instead of
        // stacking a second one.
        pagerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(pagerIntent)
        if (activity.broadcastManager != null && activity.receiver != null) {
          activity.broadcastManager!!.unregisterReceiver(activity.receiver!!)
        }
        activity.finish()
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
      }
    }else if (intent.action == "SETUP_PROGRESS") {
      // Each step adds 17 while the sum stays under 100. From 68 it becomes 85 and shows %85, but
      // from 85 the sum 102 fails the check, so progress stays 85 and the text shows %99.
      if (activity.statusText != null && activity.progress + 17 < 100) {
        activity.progress += 17
        activity.statusText!!.text = "%" + activity.progress
      } else {
        activity.statusText?.text = "%99"
      }
    }
    else if (intent.action == "SETUP_FAILURE") {
      try {
        val status = activity.findViewById<TextView>(R.id.entry_status_text)
          // A missing ERROR_CODE reads as 0 and, like code 6 and any unlisted code, shows the
          // upload-failed text.
          when (intent.getIntExtra("ERROR_CODE", 0)) {
            2 -> status.setText(R.string.alert_permission_storage_denied1)
            3 -> status.setText(R.string.alert_no_storage1)
            5 -> status.setText(R.string.alert_network_error)
            6 -> status.setText(R.string.toast_upload_sticker_failed)
            else -> status.setText(R.string.toast_upload_sticker_failed)
          }
        FirebaseAnalytics.getInstance(activity.applicationContext).logEvent("SETUP_FAILURE", null)
      }catch (e:Exception){ e.printStackTrace() }
      // Sits outside the try, so the retry button and the hidden progress bar still change even if
      // setting the message or logging throws.
      activity.findViewById<View>(R.id.try_again_btn).visibility = View.VISIBLE
      activity.findViewById<View>(R.id.entry_progress).visibility = View.GONE
    }
  }

}
