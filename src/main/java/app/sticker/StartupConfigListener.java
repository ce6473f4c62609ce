package app.sticker;

import com.garvolor.emoji.AppStartupService;

import app.sticker.CrashReporter;

import g.i.b.b.n.OnCompleteListener;
import g.i.b.b.n.Task;

import java.util.Objects;

/**
 * Copies remote config values into Prefs once the fetch task completes. When the task did not
 * succeed nothing is written, so earlier stored values stay.
 */
public final class StartupConfigListener implements OnCompleteListener {
    public final AppStartupService startupService;

    @Override
    public final void onComplete(Task task) {
        AppStartupService service = this.startupService;
        Objects.requireNonNull(service);
        if (task.u()) {
            try {
                boolean updated = (Boolean) task.q();
                String bucket = service.remoteConfig.f("storage_bucket");
                String splashImg = service.remoteConfig.f("splash_img");
                String exitImg = service.remoteConfig.f("exit_img");
                String socialImg = service.remoteConfig.f("social_img");
                String pack_root = service.remoteConfig.f("pack_root");
                String createHelp = service.remoteConfig.f("create_help");
                String addHelp = service.remoteConfig.f("add_help");
                // The help texts are stored before the numeric reads, so a failure in those reads
                // does not stop them being written.
                Prefs.h0("add_help", addHelp);
                Prefs.h0("create_help", createHelp);

                // Each numeric read has its own try, so one bad key is recorded and the rest still
                // run.
                try {
                    long animatedSize = service.remoteConfig.e("animated_file_size_limit");
                } catch (Exception ex) {
                    CrashReporter.recordException2(ex);
                    ex.printStackTrace();
                }

                try {
                    long max_stickers = service.remoteConfig.e("max_stickers");

                    // Zero or a negative value leaves the stored limit unchanged. The int cast
                    // keeps only the low 32 bits of a larger value.
                    if (max_stickers > 0) {
                        Prefs.f0("max_stickers", (int) max_stickers);
                    }
                } catch (Exception ex) {
                    CrashReporter.recordException2(ex);
                    ex.printStackTrace();
                }

                try {
                    Prefs.h0("storage_bucket", bucket);
                    Prefs.h0("splash_img", splashImg);
                    Prefs.h0("exit_img", exitImg);
                    Prefs.h0("social_img", socialImg);
                    Prefs.h0("pack_root", pack_root);
                    Prefs.e0("show_popular", service.remoteConfig.c("show_popular"));
                    Prefs.e0("show_tele", service.remoteConfig.c("show_tele"));
                    Prefs.e0("show_ads_on_tab_click", service.remoteConfig.c("show_ads_on_tab_click"));
                    Prefs.e0("start_ads", service.remoteConfig.c("start_ads"));
                    Prefs.e0("click_ads", service.remoteConfig.c("click_ads"));
                    Prefs.e0("show_ads", service.remoteConfig.c("show_ads"));
                    Prefs.e0("upload_custom", service.remoteConfig.c("upload_custom"));
                    Prefs.e0("upload_my_stickers", service.remoteConfig.c("upload_my_stickers"));
                    String startup_type = service.remoteConfig.f("startup_type");
                    Prefs.h0("startup_type", "2");
                } catch (Exception ex) {
                    CrashReporter.recordException2(ex);
                    ex.printStackTrace();
                    return;
                }

                // A failure of this read is only printed and is not sent to CrashReporter.
                try {
                    Prefs.e0("auto_crop_enabled", service.remoteConfig.c("auto_crop_enabled"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                // Catches failures in the string reads and help writes above.
                CrashReporter.logAndRecord("get config", e);
                e.printStackTrace();
            }
        }
    }

    public StartupConfigListener(final AppStartupService startupService) {
        this.startupService = startupService;
    }
}
