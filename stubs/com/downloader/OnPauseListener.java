// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
