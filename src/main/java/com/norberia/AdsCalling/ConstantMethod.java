/*
 * Each action builds a Play Store web address from this app's package name and hands it to
 * whatever app handles it. Share sends the given text together with the details page through a
 * chooser.
 */
package com.norberia.AdsCalling;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The start screen's share, rate and privacy actions.
 */
public class ConstantMethod {

    private static String storePage(Activity activity, String page) {
        // The page name and the package fill the address; "details" for the package a.b gives
        // .../apps/details?id=a.b.
        return "https://play.google.com/store/apps/" + page + "?id=" + activity.getPackageName();
    }

    public static void shareAppsData(Activity activity, int imageRes, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link goes on its own line after the given text.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + storePage(activity, "details"));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateAppsData(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage(activity, "details"))));
    }

    public static void PrivacyAppsData(Activity activity) {
        // The store's data-safety page of the app.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage(activity, "datasafety"))));
    }
}
