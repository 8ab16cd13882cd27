// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {
    }

    /** Starts describing a download of url into dirPath/fileName; call build() then start(...). */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
