/*
 * Checks PackDecoder in both directions. extractAll unpacks a zip opened by path into a target
 * folder, keeping subfolders and skipping an entry whose name climbs out of the target. zipFiles
 * followed by extractStickers round-trips a flat file through a zip opened by file descriptor. All
 * files live in a TemporaryFolder that is removed after each test.
 */
package app.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackDecoderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractAllKeepsFoldersAndRefusesEntriesOutsideTheTarget() throws Exception {
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pack/"));
            out.putNextEntry(new ZipEntry("pack/1.webp"));
            out.write(new byte[]{1, 2, 3});
            // Written as named, this "../" entry would land in the temporary root beside the
            // output folder, and the last assertion checks that nothing is there.
            out.putNextEntry(new ZipEntry("../evil.webp"));
            out.write(new byte[]{9});
        }
        File dir = new File(tmp.getRoot(), "out");
        new PackDecoder(zip.getPath(), dir.getPath()).extractAll();

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(dir, "pack/1.webp").toPath()));
        assertFalse(new File(tmp.getRoot(), "evil.webp").exists());
    }

    @Test
    public void zipFilesThenExtractStickersGivesTheSameFiles() throws Exception {
        File a = tmp.newFile("a.webp");
        Files.write(a.toPath(), new byte[]{4, 5});
        File zip = new File(tmp.getRoot(), "flat.zip");
        PackDecoder.zipFiles(new File[]{a}, zip.getPath());

        File dir = new File(tmp.getRoot(), "stickers");
        try (java.io.FileInputStream in = new java.io.FileInputStream(zip)) {
            // The descriptor is valid only while the stream is open, so extraction has to run
            // inside the try block.
            new PackDecoder(in.getFD(), dir.getPath()).extractStickers();
        }
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(dir, "a.webp").toPath()));
    }
}
