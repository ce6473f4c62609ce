/*
 * Robolectric test of CleaningWorker. It seeds the cache with three files: pack .tmp files at the
 * top level, another inside a nested images folder, and an unrelated crop.png. All but one are
 * backdated two days. It then calls doWork directly and checks that only the old pack files are
 * deleted, including the nested one, while the fresh pack file and the other file are kept.
 */
package com.garvolor.emoji.wrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CleaningWorkerTest {

    @Test
    public void deletesOldCachedPackFilesAndKeepsNewOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 2 * 24 * 3600 = 172800 in int, and the multiplication by 1000L turns it into the long
        // 172,800,000 ms, which is two days.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        File oldPack = new File(app.getCacheDir(), "pack123.tmp");
        File newPack = new File(app.getCacheDir(), "pack456.tmp");
        File oldNested = new File(app.getCacheDir(), "images/pack789.tmp");
        File oldOther = new File(app.getCacheDir(), "crop.png");
        oldNested.getParentFile().mkdirs();
        for (File file : new File[]{oldPack, newPack, oldNested, oldOther}) {
            assertTrue(file.createNewFile());
            // newPack keeps its creation time, so it counts as recent.
            if (file != newPack) file.setLastModified(twoDaysAgo);
        }

        // WorkerParameters is built by hand with an inline executor and doWork is called
        // synchronously, so no WorkManager instance is involved.
        CleaningWorker worker = new CleaningWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());

        assertFalse(oldPack.exists());
        assertFalse(oldNested.exists());
        assertTrue(newPack.exists());
        assertTrue(oldOther.exists());
    }
}
