// Stand-in for PRDownloader's Status (com.mindorks.android:prdownloader is not served): the state of a download;
// UNKNOWN once it has ended.
package com.downloader;

public enum Status { QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN }
