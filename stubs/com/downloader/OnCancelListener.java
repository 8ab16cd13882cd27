// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
