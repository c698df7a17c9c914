/*
 * Stand-in for the image picker library (com.jaiky.imagespickers), which no registry serves:
 * written from this app's calls.
 */
package com.jaiky.imagespickers;

import android.app.Activity;

public class ImageSelector {
    /**
     * Opens the picker; the chosen paths come back to onActivityResult under the config's request
     * code, as the ArrayList<String> extra "select_result".
     */
    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.start(activity, config, config.requestCode, config.single ? 1 : ImageSelectorActivity.MAX_COUNT);
    }
}
