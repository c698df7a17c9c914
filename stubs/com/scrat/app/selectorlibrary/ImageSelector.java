/*
 * Stand-in for the photo selector library (com.scrat.app.selectorlibrary), which no registry
 * serves: written from this app's calls. It opens the picker screen of the image-picker stand-in.
 */
package com.scrat.app.selectorlibrary;

import android.app.Activity;
import android.content.Intent;

import com.jaiky.imagespickers.ImageSelectorActivity;

import java.util.List;

public class ImageSelector {
    /**
     * Opens the picker allowing up to maxCount pictures.
     */
    public static void show(Activity activity, int requestCode, int maxCount) {
        ImageSelectorActivity.start(activity, null, requestCode, maxCount);
    }

    /**
     * The chosen paths, or null when there is no result.
     */
    public static List<String> getImagePaths(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
    }
}
