/*
 * An empty public class with no fields or methods.
 */
package com.mellefen.voicelockcustom.Appdata.dynamicicon;

public class NoteLauncherIcon {
}
