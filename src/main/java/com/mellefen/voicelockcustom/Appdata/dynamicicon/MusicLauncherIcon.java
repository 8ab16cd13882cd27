/*
 * An empty public class that declares no fields or methods.
 */
package com.mellefen.voicelockcustom.Appdata.dynamicicon;

public class MusicLauncherIcon {
}
