// Stand-in for Firebase Storage's UploadTask (firebase-storage is not served): the copy of bytes or of a file
// into a stored object, with snapshots of the bytes copied so far.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask() {
    }

    @Override
    TaskSnapshot snapshot() {
        return new TaskSnapshot(bytesTransferred);
    }

    /**
     * Only byte counts are reported here, while the real snapshot also gives getMetadata() and
     * getUploadSessionUri().
     */
    public class TaskSnapshot extends SnapshotBase {
        TaskSnapshot(long bytesTransferred) {
            super(bytesTransferred);
        }
    }
}
