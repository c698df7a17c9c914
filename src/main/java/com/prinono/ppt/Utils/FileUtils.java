package com.prinono.ppt.Utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUtils {
    /**
     * The bitmap as PNG bytes; with recycle it is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
