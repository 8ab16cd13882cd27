package com.mellefen.voicelockcustom.cropper;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the image picked from the gallery, which comes back under request 203.
 */
public final class CropImage {

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        /** A picked image never fails here. */
        public Exception getError() {
            return null;
        }
    }
}
