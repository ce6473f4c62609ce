/*
 * Unpacks sticker zip archives into outputDir and packs files into a new zip. A decoder built from
 * a FileDescriptor serves extractImages and extractStickers, while one built from a path serves
 * extractAll; the other source field stays null, so each extract method must be paired with the
 * matching constructor. Every entry's destination goes through entryFile, which refuses names
 * resolving outside outputDir, and all three extract loops copy in 2048-byte chunks and stop
 * quietly on any exception.
 */
package app.sticker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class PackDecoder {
    /**
     * Source for extractImages and extractStickers; only the FileDescriptor constructor sets it,
     * and zipPath feeds extractAll.
     */
    public FileDescriptor fileDescriptor;
    public String zipPath;
    public String outputDir;

    /**
     * Copies only .webp and .png entries, keeping their folder paths under outputDir; other file
     * entries are left unread and passed over by the next getNextEntry call.
     */
    public void extractImages(){
        try {

            FileInputStream fin = new FileInputStream(fileDescriptor);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            byte[] buffer = new byte[2048];
            while ((ze = zin.getNextEntry()) != null) {
                if(ze.isDirectory()) {
                    if (entryFile(ze.getName()) != null)
                        makeDir(ze.getName());
                } else {
                    int size;
                    ze.getName();
                    if(ze.getName().endsWith(".webp") || ze.getName().endsWith(".png")){
                        File target = entryFile(ze.getName());
                        if (target == null)
                            continue;
                        FileOutputStream fout = new FileOutputStream(target);
                        BufferedOutputStream bufout = new BufferedOutputStream(fout);
                        // read returns -1 at the end of the current entry, so this loop copies
                        // exactly one entry's bytes.
                        while ((size = zin.read(buffer, 0, buffer.length)) > 0) {
                            bufout.write(buffer, 0, size);
                        }

                        bufout.flush();
                        bufout.close();
                        zin.closeEntry();
                    }
                }
            }
            zin.close();
        } catch(Exception e) {
        }
    }

    /**
     * Like extractImages, but drops the first folder level of each name and skips the tray icon,
     * so stickers land flat in outputDir.
     */
    public void extractStickers(){
        try {

            FileInputStream fin = new FileInputStream(fileDescriptor);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            byte[] buffer = new byte[2048];
            while ((ze = zin.getNextEntry()) != null) {
                if(ze.isDirectory()) {
                    if (entryFile(ze.getName()) != null)
                        makeDir(ze.getName());
                } else {
                    int size;
                    
                    String name = ze.getName();
                    // Keeps only the second path segment: "pack/a.webp" becomes "a.webp", while
                    // "a/b/c.webp" becomes "b", which then fails the extension test and is
                    // skipped.
                    if(name.contains("/"))
                    name = name.split("/")[1];

                    if((name.endsWith(".webp") || name.endsWith(".png")) && !name.equals("default_tray_icon.png")){
                        File target = entryFile(name);
                        if (target == null)
                            continue;
                        FileOutputStream fout = new FileOutputStream(target);
                        BufferedOutputStream bufout = new BufferedOutputStream(fout);
                        while ((size = zin.read(buffer, 0, buffer.length)) > 0) {
                            bufout.write(buffer, 0, size);
                        }

                        bufout.flush();
                        bufout.close();
                        zin.closeEntry();
                    }
                }
            }
            zin.close();
        } catch(Exception e) {
        }
    }
    /**
     * Extracts every entry with its full relative path, whatever its type, then marks the source
     * zip for deletion when the JVM exits.
     */
    public void extractAll(){
        try {
            

            FileInputStream fin = new FileInputStream(zipPath);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            byte[] buffer = new byte[2048];
            while ((ze = zin.getNextEntry()) != null) {
                if(ze.isDirectory()) {
                    if (entryFile(ze.getName()) != null)
                        makeDir(ze.getName());
                } else {
                    int size;
                    File target = entryFile(ze.getName());
                    if (target == null)
                        continue;
                    FileOutputStream fout = new FileOutputStream(target);

                    BufferedOutputStream bufout = new BufferedOutputStream(fout);
                    while ((size = zin.read(buffer, 0, buffer.length)) > 0) {
                        bufout.write(buffer, 0, size);
                    }

                    bufout.flush();
                    bufout.close();
                    zin.closeEntry();

                }
            }
            zin.close();
            new File(zipPath).deleteOnExit();
        } catch(Exception e) {
        }
    }

    /**
     * Resolves name against outputDir and returns the canonical file only if it is outputDir
     * itself or lies beneath it; otherwise null, which makes callers skip the entry. For example
     * "../x.png" resolves beside outputDir and yields null.
     */
    private File entryFile(String name) throws IOException {
        File base = new File(outputDir + "/").getCanonicalFile();
        File target = new File(outputDir + "/" + name).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator keeps a sibling such as "/out2" from passing the prefix test for
        // "/out".
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        if (target.equals(base) || target.getPath().startsWith(basePath))
            return target;
        return null;
    }

    /**
     * Creates the directory and any missing parents under outputDir; an existing directory is left
     * alone, and a mkdirs failure is not reported.
     */
    public final void makeDir(String name){
        File d = new File(outputDir + "/" + name);
        if(!d.isDirectory())
            d.mkdirs();
    }

    /**
     * makeDir("") creates outputDir itself before any extraction runs.
     */
    public PackDecoder(String zipPath, String outputDir){
        this.zipPath = zipPath;
        this.outputDir = outputDir;
        makeDir("");
    }

    public PackDecoder(FileDescriptor zipPath, String outputDir){
        this.fileDescriptor = zipPath;
        this.outputDir = outputDir;
        makeDir("");
    }

    /**
     * Writes each file as a top-level entry named by its bare file name, so folder structure is
     * lost; two files with the same name make ZipOutputStream throw on the second entry.
     * IOExceptions reach the caller.
     */
    public static void zipFiles(File[] files, String outputPath) throws IOException {

        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(outputPath));

        for (File file: files){
            byte[] buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(file);

            zipOut.putNextEntry(new ZipEntry(file.getName()));
            int length;
            while((length = fis.read(buffer)) > 0) {
                zipOut.write(buffer, 0, length);
            }
            fis.close();
        }

        zipOut.flush();
        zipOut.close();
    }


}
