/*
 * Stand-in for the image picker library (com.jaiky.imagespickers), which no registry serves:
 * written from this app's calls.
 */
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one picture of the picker.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
