// Stand-in for ImagePicker (dhaval2404, not served): start() opens the system picker for a result, and
// getFilePath copies the picked image into the app's cache dir so the caller gets a readable file.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    public static final Companion Companion = new Companion();

    private static final String EXTRA_ERROR = "extra.error";

    private ImagePicker() {
    }

    public static final class Companion {
        private Context appContext;

        private Companion() {
        }

        public Builder with(Activity activity) {
            appContext = activity.getApplicationContext();
            return new Builder(activity);
        }

        public String getError(Intent data) {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            return error != null ? error : "Unknown Error!";
        }

        /** The picked image as a file path, or null when nothing was picked or it cannot be read. */
        public String getFilePath(Intent data) {
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                return null;
            }
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            if (appContext == null) {
                return null;
            }
            File file = new File(appContext.getCacheDir(), "image_picker_" + System.currentTimeMillis());
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException | SecurityException e) {
                Log.w("ImagePicker", "Cannot read " + uri, e);
                file.delete();
                return null;
            }
            return file.getAbsolutePath();
        }
    }

    public static final class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The copy is kept as picked; the caller scales the image itself. */
        public Builder compress(int maxSize) {
            return this;
        }

        /** The system picker offered here is the gallery already. */
        public Builder galleryOnly() {
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE);
        }
    }
}
