// Stand-in for Firebase Storage's entry point (firebase-storage is not served): each bucket is a folder under
// the app's files dir (files/firebase-storage/<bucket>), and object paths are files inside it. The app context
// comes from the default FirebaseApp, as with the real library.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(String bucket) {
        root = new File(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage"), bucket);
    }

    public static FirebaseStorage getInstance() {
        String bucket = FirebaseApp.getInstance().getOptions().getStorageBucket();
        // A new object is built on every call, while the real getInstance returns one cached
        // instance per bucket.
        return new FirebaseStorage(bucket == null || bucket.isEmpty() ? "default" : bucket);
    }

    /** url is the bucket as "gs://name". */
    public static FirebaseStorage getInstance(String url) {
        Uri uri = Uri.parse(url);
        if (!"gs".equalsIgnoreCase(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        return new FirebaseStorage(uri.getAuthority());
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileOf(String path) {
        return path.isEmpty() ? root : new File(root, path);
    }
}
