// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

/** Bytes written so far and the size the server announced (-1 when it gave none). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
