package com.mellefen.voicelockcustom.Appdata.utils;

/**
 * ThemeDownloader keeps one of these; nothing calls a member of it.
 */
public class DownloadHelper {
}
