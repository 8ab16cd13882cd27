// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
