// Stand-in for Firebase Storage's StorageReference (firebase-storage is not served): a path in a bucket folder
// under the app's files dir. Uploads and downloads really copy the bytes, on a background thread.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // without leading or trailing '/'

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (p.length() > 0) p.append('/');
            p.append(part);
        }
        return new StorageReference(storage, p.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Copies the stored object into destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        File object = storage.fileOf(path);
        FileDownloadTask task = new FileDownloadTask();
        if (!object.isFile()) {
            task.fail(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        } else {
            task.start(() -> new FileInputStream(object), destinationFile, object.length());
        }
        return task;
    }

    /** Copies the content at uri (file: or content:) into the object. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        long size = "file".equals(uri.getScheme()) ? new File(uri.getPath()).length() : -1;
        task.start(() -> FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri),
                storage.fileOf(path), size);
        return task;
    }

    /** The objects (items) directly under this path, by name. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        File[] files = storage.fileOf(path).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                // Subfolders are left out here, while the real listAll() returns them as prefixes
                // in its ListResult.
                if (f.getName().endsWith(StorageTask.PARTIAL) || f.isDirectory()) continue;
                items.add(child(f.getName()));
            }
        }
        return Tasks.forResult(new ListResult(items));
    }

    public Task<Void> delete() {
        File object = storage.fileOf(path);
        if (!object.isFile() || !object.delete()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        }
        return Tasks.forResult(null);
    }

    /** A file: Uri of the stored object. */
    public Task<Uri> getDownloadUrl() {
        File object = storage.fileOf(path);
        if (!object.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        }
        // The result is a local file: Uri, not the https download URL that Firebase Storage
        // returns.
        return Tasks.forResult(Uri.fromFile(object));
    }

    @Override
    public String toString() {
        return "gs://" + storage.fileOf("").getName() + getPath();
    }
}
