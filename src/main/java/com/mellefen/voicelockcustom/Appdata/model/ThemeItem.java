/*
 * Mutable state for one downloadable theme: its remote url and thumbnail, local path, name,
 * download flags and an integer progress. ThemeDownloader uses the name both to build the saved
 * file name and as the key for screen callbacks. Being Serializable lets an item be passed in an
 * Intent or Bundle; its fields are Strings, booleans and an int, all of which serialize by
 * default.
 */
package com.mellefen.voicelockcustom.Appdata.model;

import java.io.Serializable;

public class ThemeItem implements Serializable {
    String url;
    String path;
    boolean downloaded;
    String thumbnail;
    private boolean downloading;
    String name;
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
