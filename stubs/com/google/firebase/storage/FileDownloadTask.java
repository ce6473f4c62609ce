// Stand-in for Firebase Storage's FileDownloadTask (firebase-storage is not served): the copy of a stored object
// into a local file, with snapshots of the bytes copied so far.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask() {
    }

    @Override
    TaskSnapshot snapshot() {
        return new TaskSnapshot(bytesTransferred);
    }

    public class TaskSnapshot extends SnapshotBase {
        TaskSnapshot(long bytesTransferred) {
            super(bytesTransferred);
        }
    }
}
