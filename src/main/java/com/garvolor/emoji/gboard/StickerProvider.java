/*
 * Read-only content provider for sticker image files. A URI's path is resolved against
 * files/stickerpacks and opened for reading. Its type is reported as PNG or WebP from the file
 * extension. Querying returns nothing, and every write operation throws.
 */
package com.garvolor.emoji.gboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands keyboards (Gboard) the app's sticker images read-only:
 * content://com.garvolor.emoji.gboard.StickerProvider/&lt;pack id&gt;/&lt;file&gt; is files/stickerpacks/&lt;pack id&gt;/&lt;file&gt;.
 */
public class StickerProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing to set up; files are resolved on each request.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Both paths are made canonical, so "." and ".." segments and links are resolved
            // before the two are compared.
            File root = new File(getContext().getFilesDir(), "stickerpacks").getCanonicalFile();
            File file = new File(root, uri.getPath()).getCanonicalFile();
            // Only files strictly inside the stickerpacks folder are served. A path that resolves
            // to the folder itself or outside it is reported as not found.
            if (!file.getPath().startsWith(root.getPath() + File.separator)) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // Any I/O error surfaces as FileNotFoundException, the only checked exception openFile
            // may throw.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // Paths ending in ".png" are PNG. Every other path, including a missing one, is reported
        // as WebP.
        return uri.getPath() != null && uri.getPath().endsWith(".png") ? "image/png" : "image/webp";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No rows are served; clients only open files.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
