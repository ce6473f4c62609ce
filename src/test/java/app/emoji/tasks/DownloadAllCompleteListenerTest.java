/*
 * Checks that a downloaded catalogue zip handed to DownloadAllCompleteListener ends up in the Room
 * database and can be read back through StickerDao queries. It also checks that StickerPackParser
 * turns a createDate given in seconds into milliseconds. The first test writes the catalogue JSON
 * into a zip under the cache dir and builds a worker from bare WorkerParameters. It then calls
 * onSuccess and waits for the serial AsyncTask executor to drain before querying. Every DAO call
 * goes through offMainThread because Room refuses queries on the main thread, which is the test
 * thread under Robolectric.
 */
package app.emoji.tasks;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.AsyncTask;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.StickersPacks2;
import com.garvolor.emoji.wrk.DownloadAllPacksWorker2;

import app.sticker.db.StickerDao;
import app.sticker.storage.StickerHelper;
import app.sticker.storage.StickerPackParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadAllCompleteListenerTest {

    /**
     * Builds one pack object as JSON text with a fixed publisher, a pack_url made from the id,
     * list_id "funny" and create_date as a seconds object. extra is spliced in before the closing
     * brace, so it must be empty or start with a comma, as in ",\"tags\":[\"puppy\"]".
     */
    private static String pack(String id, String name, long seconds, String extra) {
        return "{\"identifier\":\"" + id + "\",\"name\":\"" + name + "\",\"publisher_name\":\"P\","
                + "\"pack_url\":\"http://cdn/" + id + ".zip\",\"share_url\":\"s\",\"list_id\":\"funny\",\"download_size\":10,"
                + "\"downloads\":3,\"create_date\":{\"_seconds\":" + seconds + "},"
                + "\"preview_images\":{\"0\":\"http://cdn/0.webp\"}" + extra + "}";
    }

    /**
     * Runs the call on a fresh single-thread executor and blocks up to 10 seconds for its result.
     * A timeout or an exception inside the call reaches the test as a thrown exception and fails
     * it.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void downloadedPackListGoesIntoTheDatabaseAndBackThroughTheDao() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The tab "funny" starts with a packs count of 0, yet the assertions below expect 2 once
        // the packs are loaded.
        String json = "{\"Tabs\":[{\"id\":\"funny\",\"title\":{\"en\":\"Funny\"},\"order\":1,\"packs\":0}],\"Packs\":["
                // the first pack has no pack_url, so it is skipped and the others still load
                + "{\"identifier\":\"broken\",\"name\":\"Broken\",\"list_id\":\"funny\"},"
                + pack("old", "Dogs", 1000, ",\"tags\":[\"puppy\"]") + ","
                + pack("new", "Birds", 2000, "") + "]}";
        // The zip holds a single entry named Packs_v6.json, and the listener reads the catalogue
        // from that entry.
        File zip = new File(context.getCacheDir(), "pack-download.tmp");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Packs_v6.json"));
            out.write(json.getBytes("UTF-8"));
        }
        // Input data is empty, the run attempt is 1 and the executor is Runnable::run, so anything
        // posted through it runs inline on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);

        // onSuccess gets null, so everything the listener stores has to come from the zip file it
        // was given.
        new DownloadAllCompleteListener(new DownloadAllPacksWorker2(context, params), zip, null).onSuccess(null);
        // The listener's database tasks run one after another on the serial executor.
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind the listener's tasks, so the latch opens only after every
        // earlier task on the serial executor has run. await gives up after 10 seconds, and the
        // assertions then report whatever was stored.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);

        StickerDao dao = StickerHelper.getDatabase(context).getStickerDao();
        List<StickerPack> inList = offMainThread(() -> dao.getStickerPacksByListId("funny", 10));
        // "new" (create_date 2000) comes before "old" (1000), so the list query returns the newest
        // pack first. The broken pack is absent, which leaves a size of 2.
        assertEquals("new", inList.get(0).identifier);
        assertEquals("old", inList.get(1).identifier);
        assertEquals(2, inList.size());
        // 2000 seconds become 2,000,000 milliseconds in createDate.
        assertEquals(2000_000L, inList.get(0).createDate.getTime());
        assertEquals("new", offMainThread(dao::getLatestStickerPack).identifier);
        // Only "old" carries the tag "puppy", so this match comes from the tags and not from the
        // name.
        List<StickerPack> found = offMainThread(() -> dao.searchStickerPacks("puppy"));
        assertEquals(1, found.size());
        assertEquals("old", found.get(0).identifier);
        List<PacksList> tabs = offMainThread(dao::getAllPacksLists);
        assertEquals("Funny", tabs.get(0).titles.get(0).title);
        assertEquals(2, tabs.get(0).packsCount);
    }

    @Test
    public void stickerPacksEntryDateIsReadAsSeconds() throws Exception {
        // This entry uses the packageID/rootUrl format. createDate 1600000000 seconds must come
        // back as 1600000000000 ms, the icon URL must be rootUrl joined with iconURL, and count 9
        // must be read as a long.
        StickersPacks2 pack = StickerPackParser.INSTANCE.parseStickerPack(new JSONObject(
                "{\"packageID\":\"brush1\",\"rootUrl\":\"https://cdn/\",\"sampleImages\":[\"a.png\"],\"sampleImageSizes\":[\"1\"],"
                        + "\"iconURL\":\"i.png\",\"activeType\":1,\"itemPerRow\":4,\"orderInTab\":0,\"order\":2,\"startVersion\":1,"
                        + "\"count\":9,\"showInTab\":true,\"defaultScale\":1.5,\"title\":\"T\",\"titleColor\":\"#fff\",\"packageSize\":\"1\","
                        + "\"packageURL\":\"p.zip\",\"headImageURL\":\"h.png\",\"headImageSize\":\"1\",\"createDate\":{\"_seconds\":1600000000}}"),
                RuntimeEnvironment.getApplication());

        assertEquals(1600000000_000L, pack.getCreateDate().getTime());
        assertEquals("https://cdn/i.png", pack.getIconURL());
        assertEquals(9L, pack.getCount());
    }
}
