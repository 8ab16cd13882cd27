// Small working replacement for the PRDownloader library, which is not served here.
package com.downloader;

/** Why a download failed: an HTTP status the server answered with, or an I/O failure. */
public class Error {
    private final String message;
    private final int responseCode;

    public Error(String message, int responseCode) {
        this.message = message;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "Error{message=" + message + ", responseCode=" + responseCode + "}";
    }
}
