/*
 * Completion callback for a remote config fetch that copies the fetched values into
 * AppPreferences. Image URLs, storage bucket, pack root and help texts are stored as strings, a
 * set of feature and ad flags as booleans, and the sticker limit as an int. Nothing is written
 * when the task fails. Each group sits in its own try, so a bad value in one group is recorded
 * through StickerHelper and the next group still runs, except that a failure in the flag group
 * returns before auto_crop_enabled is read.
 */
package app.sticker;

import com.garvolor.emoji.AppStartupService;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.sticker.storage.StickerHelper;

import java.util.Objects;

public final class StartupConfigListener implements OnCompleteListener {
    public final AppStartupService startupService;

    @Override
    public final void onComplete(Task task) {
        AppStartupService service = this.startupService;
        Objects.requireNonNull(service);
        if (task.isSuccessful()) {
            try {
                // A null task result fails this unboxing; the outer catch then logs it and none of
                // the writes below happen.
                boolean updated = (Boolean) task.getResult();
                String bucket = service.remoteConfig.getString("storage_bucket");
                String splashImg = service.remoteConfig.getString("splash_img");
                String exitImg = service.remoteConfig.getString("exit_img");
                String socialImg = service.remoteConfig.getString("social_img");
                String pack_root = service.remoteConfig.getString("pack_root");
                String createHelp = service.remoteConfig.getString("create_help");
                String addHelp = service.remoteConfig.getString("add_help");
                // The help strings are stored before any other group, and a failure here falls to
                // the outer catch and stops every later write.
                AppPreferences.putString("add_help", addHelp);
                AppPreferences.putString("create_help", createHelp);

                try {
                    long animatedSize = service.remoteConfig.getLong("animated_file_size_limit");
                } catch (Exception ex) {
                    StickerHelper.recordException(ex);
                    ex.printStackTrace();
                }

                try {
                    long max_stickers = service.remoteConfig.getLong("max_stickers");

                    // Zero or a negative limit leaves the stored max_stickers as it was. A value
                    // above Integer.MAX_VALUE wraps on the int cast: 4294967297 becomes 1.
                    if (max_stickers > 0) {
                        AppPreferences.putInt("max_stickers", (int) max_stickers);
                    }
                } catch (Exception ex) {
                    StickerHelper.recordException(ex);
                    ex.printStackTrace();
                }

                // The strings go in before the flags, so they stay stored even when a flag read
                // fails partway.
                try {
                    AppPreferences.putString("storage_bucket", bucket);
                    AppPreferences.putString("splash_img", splashImg);
                    AppPreferences.putString("exit_img", exitImg);
                    AppPreferences.putString("social_img", socialImg);
                    AppPreferences.putString("pack_root", pack_root);
                    AppPreferences.putBoolean("show_popular", service.remoteConfig.getBoolean("show_popular"));
                    AppPreferences.putBoolean("show_tele", service.remoteConfig.getBoolean("show_tele"));
                    AppPreferences.putBoolean("show_ads_on_tab_click", service.remoteConfig.getBoolean("show_ads_on_tab_click"));
                    AppPreferences.putBoolean("start_ads", service.remoteConfig.getBoolean("start_ads"));
                    AppPreferences.putBoolean("click_ads", service.remoteConfig.getBoolean("click_ads"));
                    AppPreferences.putBoolean("show_ads", service.remoteConfig.getBoolean("show_ads"));
                    AppPreferences.putBoolean("upload_custom", service.remoteConfig.getBoolean("upload_custom"));
                    AppPreferences.putBoolean("upload_my_stickers", service.remoteConfig.getBoolean("upload_my_stickers"));
                    String startup_type = service.remoteConfig.getString("startup_type");
                    AppPreferences.putString("startup_type", "2");
                } catch (Exception ex) {
                    StickerHelper.recordException(ex);
                    ex.printStackTrace();
                    // Returning skips auto_crop_enabled, but values already written above stay
                    // stored.
                    return;
                }

                try {
                    // auto_crop_enabled has its own try, and a failure here is only printed, not
                    // recorded.
                    AppPreferences.putBoolean("auto_crop_enabled", service.remoteConfig.getBoolean("auto_crop_enabled"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                StickerHelper.logAndRecord("get config", e);
                e.printStackTrace();
            }
        }
    }

    public StartupConfigListener(final AppStartupService startupService) {
        this.startupService = startupService;
    }
}
