// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
