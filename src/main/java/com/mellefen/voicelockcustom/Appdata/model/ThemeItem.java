package com.mellefen.voicelockcustom.Appdata.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must itself be serializable. The current ones are strings,
 * booleans and an int.
 */
public class ThemeItem implements Serializable {
    String url;
    String fileName;
    boolean downloaded;
    String title;
    private boolean selected;
    String name;
    private int themeId;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
