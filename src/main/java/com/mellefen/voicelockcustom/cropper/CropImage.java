package com.mellefen.voicelockcustom.cropper;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the image picked from the gallery, which comes back under request 203.
 */
public final class CropImage {

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData(), null);
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
