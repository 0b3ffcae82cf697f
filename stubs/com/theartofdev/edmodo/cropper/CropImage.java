package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement for the image cropper library, which can't be had here: its entry points as the
 * editor calls them. CropImageActivity does the crop.
 */
public final class CropImage {

    /**
     * These codes differ from the library's, which uses 203 and 204; code comparing against the
     * constants is unaffected.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 300;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 301;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Reads the crop screen's result: the cropped file's Uri on success, the error otherwise.
     */
    public static ActivityResult getActivityResult(Intent data) {
        // A null data Intent throws here, where the library returns null.
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Opens the crop screen on the source, for a result under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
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
