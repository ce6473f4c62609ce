/*
 * Success callback that unpacks the file given at construction into a private cache folder, reads
 * the Packs_v6.json found there, and turns its Tabs and Packs arrays into PacksList and
 * StickerPack objects. The tab list goes to a database migration task and the pack list to a
 * refresh task, each run with the worker's application context. When a remote config object was
 * supplied, its JSON text is then saved to the worker's config file. Any exception along the way
 * ends the run and is reported as a DownloadAllFailure analytics event with its message.
 */
package app.emoji.tasks;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.wrk.DownloadAllPacksWorker2;

import app.sticker.PackDecoder;
import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

    public final class DownloadAllCompleteListener implements OnSuccessListener {
        /**
         * Supplies the application context and the config file name used when remote config is
         * saved.
         */
        public final DownloadAllPacksWorker2 worker;
        /**
         * Passed by absolute path to PackDecoder as the source it extracts from.
         */
        public final File sourceDir;
        /**
         * May be null; in that case the method ends once the pack task has started, and nothing is
         * written.
         */
        public final JSONObject remoteConfig;

        public DownloadAllCompleteListener(DownloadAllPacksWorker2 worker2, File file, JSONObject remoteConfig) {
            this.worker = worker2;
            this.sourceDir = file;
            this.remoteConfig = remoteConfig;
        }

        @Override // OnSuccessListener
        public final void onSuccess(Object obj) {
            DownloadAllPacksWorker2 downloadAllPacksWorker = worker;
            File sourceDir = this.sourceDir;
            JSONObject remoteConfig = this.remoteConfig;
            try {
                StickerHelper.logBreadcrumb("Download Success");
                StickerHelper.broadcastSetupProgress(downloadAllPacksWorker.getApplicationContext());
                FirebaseAnalytics.getInstance(downloadAllPacksWorker.getApplicationContext()).logEvent("DownloadAllSuccess", null);
                StickerHelper.logBreadcrumb("create zip");
                Context cacheContext = downloadAllPacksWorker.getApplicationContext();
                // record how creating the private cache folder went
                StickerFiles.status = 1;
                File cacheDir = null;
                // The status stays 1 on success. It becomes 2 when mkdirs returns false or a
                // SecurityException is raised, and 6 for any other exception. mkdirs also returns
                // false for a folder that already exists, so a repeat run records 2 as well.
                try {
                    if (cacheContext != null) {
                        cacheDir = new File(cacheContext.getCacheDir().getAbsolutePath(), "zips");
                    }
                    Boolean created = cacheDir == null ? null : cacheDir.mkdirs();
                    // a missing context fails here and is handled as a generic error
                    if (!Objects.requireNonNull(created)) {
                        StickerFiles.status = 2;
                    }
                } catch (SecurityException e) {
                    StickerHelper.logAndRecord("getPrivateCacheDir", e);
                    StickerFiles.status = 2;
                } catch (Exception e) {
                    StickerHelper.logAndRecord("getPrivateCacheDir", e);
                    StickerFiles.status = 6;
                }
                // Only a missing context leaves cacheDir null; a folder that could not be created
                // is still used below.
                if (cacheDir == null) {
                    StickerHelper.logBreadcrumb("zip is null");
                    return;
                }
                // Must run before the read below, which opens Packs_v6.json inside the same cache
                // folder.
                new PackDecoder(sourceDir.getAbsolutePath(), cacheDir.getAbsolutePath()).extractAll();
                StringBuilder stringBuilder = new StringBuilder();
                StickerHelper.logBreadcrumb("read json");
                InputStream instream = new FileInputStream(new File(cacheDir, "Packs_v6.json"));
                InputStreamReader inputstreamreader = new InputStreamReader(instream);
                BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
                StickerHelper.logBreadcrumb("read json done");
                String receiveString;
                // Lines are joined without separators, so the text holds no line breaks; JSON
                // allows this between tokens.
                while (true) {
                    String readLine = bufferedreader.readLine();
                    if (readLine == null) {
                        break;
                    }

                    stringBuilder.append(readLine);

                }
                bufferedreader.close();
                try {
                    // The result of the delete is not checked and any exception is swallowed,
                    // because the JSON text is already in memory.
                    cacheDir.delete();
                } catch (Exception ignored) {
                }

                receiveString = stringBuilder.toString();
                JSONObject json = null;
                StickerHelper.logBreadcrumb("create json obj");
                // retry parsing with up to nine leading characters dropped
                int i;
                // substring throws once i passes the text length, and that counts as a failed
                // attempt. Example: text with two stray characters before the opening brace fails
                // at i = 0 and 1, then parses at i = 2, which leaves i at 2.
                for (i = 0; i < 10; i++) {
                    try {
                        String substring = receiveString.substring(i);
                        json = new JSONObject(substring);
                        break;
                    } catch (Exception ignored) {
                    }
                }
                // i reaches 10 only when all ten attempts failed, so json is non-null past this
                // check.
                if (i == 10) {
                    StickerHelper.logBreadcrumb(" json parse error");
                    return;
                }


                // Both arrays are required; a missing key throws JSONException, which the outer
                // catch reports as a failed run.
                JSONArray Packs = json.getJSONArray("Packs");
                JSONArray Tabs = json.getJSONArray("Tabs");

                int packcount = Packs.length();
                int tabscount = Tabs.length();

                List<PacksList> packsListsNew = new ArrayList<>();
                StickerPack stickerPack;

                // Tabs are parsed in order, and parsing stops at the first one parsePacksList
                // rejects. Reading that tab's id throws if the id is absent, which ends the whole
                // run; otherwise the tabs already collected are kept and the later ones are
                // dropped. Example: with 5 tabs and index 2 rejected, only tabs 0 and 1 are kept.
                if (tabscount > 0) {
                    int index = 0;
                    while (true) {
                        int nextIndex = index + 1;
                        PacksList packsList = StickerPackUtil.parsePacksList(Tabs.getJSONObject(index));
                        if (packsList == null) {
                            Tabs.getJSONObject(index).getString("id");
                            break;
                        } else {
                            packsListsNew.add(packsList);
                            if (nextIndex >= tabscount)
                                break;
                            index = nextIndex;
                        }
                    }
                }

                // No migration task is started when no tab parsed.
                if (!packsListsNew.isEmpty()) {
                    StickerHelper.MigrateDbTask task = new StickerHelper.MigrateDbTask();
                    task.context = downloadAllPacksWorker.getApplicationContext();
                    task.execute(new List[]{packsListsNew});
                }
                List<StickerPack> stickerPacksNew = new ArrayList<>();
                // Unlike tabs, a pack the parser rejects is skipped and the loop goes on. If that
                // pack has no identifier, the lookup throws and ends the run.
                if (packcount > 0) {
                    int index = 0;
                    while (true) {
                        int nextIndex = index + 1;
                        stickerPack = StickerPackUtil.parseStickerPackJson(Packs.getJSONObject(index));
                        if (stickerPack == null) {
                            Packs.getJSONObject(index).getString("identifier");
                        } else {

                            // Packs in the animated list get their create date moved back four
                            // months (field 2 is Calendar.MONTH), and Calendar rolls the year back
                            // when needed. Example: month index 1 becomes month index 9 of the
                            // previous year.
                            if (stickerPack.listId.equals("animated")) {
                                Calendar chDate = Calendar.getInstance();
                                chDate.setTime(stickerPack.createDate);
                                chDate.add(2, -4);
                                stickerPack.createDate = chDate.getTime();
                            }
                            stickerPacksNew.add(stickerPack);
                        }
                        if (nextIndex >= packcount) break;
                        index = nextIndex;
                    }
                }
                // The refresh starts only when at least one pack parsed, and it gets the same
                // application context as the migration.
                if (!stickerPacksNew.isEmpty()) {
                    StickerHelper.RefreshPacksTask task = new StickerHelper.RefreshPacksTask();
                    task.context = downloadAllPacksWorker.getApplicationContext();
                    task.execute(new List[]{stickerPacksNew});
                }


                // Without remote config the run ends here, after the two tasks have been started.
                if (remoteConfig == null) {
                    return;
                }
                Context applicationContext = downloadAllPacksWorker.getApplicationContext();
                String fileName = downloadAllPacksWorker.getConfigFileName();
                String string = remoteConfig.toString();

                // Mode 0 is Context.MODE_PRIVATE, so the file belongs to the app alone and any
                // earlier content is replaced.
                OutputStream outputStream = applicationContext.openFileOutput(fileName, 0);
                Throwable failure = null;
                try {
                    Charset charset = Charsets.UTF_8;
                    byte[] bytes = string.getBytes(charset);
                    outputStream.write(bytes);
                    // This return still runs the finally block, so the stream is closed after a
                    // successful write.
                    return;
                } catch (Throwable thrown) {
                    failure = thrown;
                    throw thrown;
                } finally {
                    // closeFinally closes the stream. When the write failed, a failure from close
                    // is added to that failure as suppressed instead of replacing it.
                    CloseableKt.closeFinally(outputStream, failure);
                }
            } catch (Exception exception) {
                Bundle bundle = new Bundle();
                exception.printStackTrace();
                StickerHelper.logBreadcrumb("downloadAll error");
                bundle.putString("message", exception.getMessage());
                FirebaseAnalytics.getInstance(downloadAllPacksWorker.getApplicationContext()).logEvent("DownloadAllFailure", bundle);
                StickerHelper.logAndRecord("DownloadAll EXCEPTION_ERROR", exception);
                exception.printStackTrace();
            }
        }
    }
