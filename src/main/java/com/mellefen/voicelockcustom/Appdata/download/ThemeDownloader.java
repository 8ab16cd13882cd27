/*
 * Starts downloading one theme as soon as the object is constructed, saving it as the theme's name
 * plus ".jpg" in the theme directory. Start, progress, completion and error are forwarded by theme
 * name to whichever of two static activity references in MyApplication are set at that moment.
 * Completion and error also update the shared MyApplication.isThemeDownloading flag; an error
 * additionally shows a toast and logs the error. The pause and cancel listeners are empty, and the
 * download id returned by start is not kept.
 */
package com.mellefen.voicelockcustom.Appdata.download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.mellefen.voicelockcustom.Appdata.model.ThemeItem;
import com.norberia.AdsCalling.GlobMastApp;
import com.mellefen.voicelockcustom.Appdata.utils.DownloadHelper;
import com.mellefen.voicelockcustom.Appdata.utils.FileUtils;
import com.mellefen.voicelockcustom.R;
import com.mellefen.voicelockcustom.activity.MyApplication;

public class ThemeDownloader {
    private final ThemeItem theme;
    private final DownloadHelper helper;

    private final Context context;
    public ThemeDownloader(ThemeItem theme, Context context) {
        // Having no network only shows a toast; construction and the download attempt still go
        // ahead, so the failure surfaces through onError.
        if (!GlobMastApp.hasNetwork()) {
            Toast.makeText(context, R.string.internet_not, Toast.LENGTH_SHORT).show();
        }
        this.theme = theme;
        this.helper =  new DownloadHelper();
        this.context = context;
        // Creating the object is what launches the download; theme, helper and context are
        // assigned first because startDownload reads theme and context.
        startDownload();
    }

    private void startDownload() {
        // The file name comes from the theme name alone, so two themes with the same name write to
        // the same file.
        PRDownloader.download(theme.getUrl(), FileUtils.getThemeDirectory(context), theme.getName()+".jpg")
                .build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Either static reference may be null, so each is checked separately; both
                        // screens, one of them or neither receive the event.
                        if (MyApplication.firstActivity != null) {
                            MyApplication.firstActivity.onDownloadStart(theme.getName());
                        }
                        if (MyApplication.selectVoiceThemeActivity != null) {
                            MyApplication.selectVoiceThemeActivity.onDownloadStart(theme.getName());
                        }
                    }
                }).setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {}
                }).setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() { }
                }).setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Whole-number percent with the multiply done first: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25, whereas dividing first would give 0.
                        long progressPercent = (progress.currentBytes * 100) / progress.totalBytes;
                        if (MyApplication.firstActivity != null) {
                            MyApplication.firstActivity.updateDownloadProgress(theme.getName(), progressPercent);
                        }
                        if (MyApplication.selectVoiceThemeActivity != null) {
                            MyApplication.selectVoiceThemeActivity.updateDownloadProgress(theme.getName(), progressPercent);
                        }
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (MyApplication.firstActivity != null) {
                            // On success isThemeDownloading is cleared only while firstActivity is set.
                            // onError below clears it in every case.
                            MyApplication.isThemeDownloading = false;
                            MyApplication.firstActivity.onDownloadComplete(theme.getName());
                        }
                        if (MyApplication.selectVoiceThemeActivity != null) {
                            MyApplication.selectVoiceThemeActivity.onDownloadComplete(theme.getName());
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The toast uses the context stored at construction, so it shows even when
                        // neither activity reference is set.
                        Toast.makeText(context,"Something went wrong please try again",Toast.LENGTH_SHORT).show();
                        Log.d("ThemeDownloader", "onError: " + error.toString());

                        MyApplication.isThemeDownloading = false;
                        if (MyApplication.firstActivity!= null) {
                            // Each screen is told by theme name, the same key used in the start,
                            // progress and completion calls.
                            MyApplication.firstActivity.resetDownloadState(theme.getName());
                        }
                        if (MyApplication.selectVoiceThemeActivity != null) {
                            MyApplication.selectVoiceThemeActivity.resetDownloadState(theme.getName());
                        }
                    }
                });
    }
}
