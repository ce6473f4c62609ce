// Stand-in for Firebase Storage's StorageTask (firebase-storage is not served): copies a byte stream into a file
// on a background thread (through a ".part" file, renamed when done), reports progress snapshots on the main
// thread and can be canceled. Success, failure and completion go through a play-services Task, so their
// listeners run on the main thread as with the real library; a canceled task fails with ERROR_CANCELED.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    static final String PARTIAL = ".part";
    private static final Executor WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TaskCompletionSource<ResultT> completion = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    private volatile boolean canceled;
    volatile long bytesTransferred;
    volatile long totalByteCount = -1;

    /** A snapshot of this task's state now. */
    abstract ResultT snapshot();

    /** What the download and upload snapshots report: the bytes copied so far and the total. */
    public class SnapshotBase {
        private final long bytesTransferred;

        SnapshotBase(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    void start(Callable<InputStream> source, File destination, long totalBytes) {
        totalByteCount = totalBytes;
        WORKER.execute(() -> {
            File partial = new File(destination.getPath() + PARTIAL);
            try {
                File parent = destination.getParentFile();
                if (parent != null) parent.mkdirs();
                long lastReport = 0;
                try (InputStream in = source.call(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (canceled) break;
                        out.write(buffer, 0, n);
                        bytesTransferred += n;
                        if (SystemClock.uptimeMillis() - lastReport >= 100) {
                            lastReport = SystemClock.uptimeMillis();
                            reportProgress();
                        }
                    }
                }
                if (canceled) {
                    partial.delete();
                    fail(new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."));
                    return;
                }
                if (destination.exists() && !destination.delete() || !partial.renameTo(destination)) {
                    throw new IOException("Could not write " + destination);
                }
                if (totalByteCount < 0) totalByteCount = bytesTransferred;
                reportProgress();
                completion.trySetResult(snapshot());
            } catch (Exception e) {
                partial.delete();
                fail(e instanceof StorageException ? (StorageException) e : new StorageException(StorageException.ERROR_UNKNOWN, e));
            }
        });
    }

    void fail(StorageException e) {
        completion.trySetException(e);
    }

    private void reportProgress() {
        ResultT snapshot = snapshot();
        MAIN.post(() -> {
            for (OnProgressListener<? super ResultT> listener : progressListeners) listener.onProgress(snapshot);
        });
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** Stops the transfer; returns false if it had already ended. */
    public boolean cancel() {
        // Unlike the real task, which can also pause() and resume(), this task can only be
        // canceled.
        if (isComplete()) return false;
        canceled = true;
        return true;
    }

    public boolean isInProgress() {
        return !isComplete();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isComplete() {
        return completion.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return completion.getTask().isSuccessful();
    }

    @Override
    public ResultT getResult() {
        return completion.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return completion.getTask().getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return completion.getTask().getException();
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        completion.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        completion.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        completion.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        completion.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        completion.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        completion.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        completion.getTask().addOnCompleteListener(task -> listener.onComplete(this));
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        completion.getTask().addOnCompleteListener(executor, task -> listener.onComplete(this));
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity activity, OnCompleteListener<ResultT> listener) {
        completion.getTask().addOnCompleteListener(activity, task -> listener.onComplete(this));
        return this;
    }
}
