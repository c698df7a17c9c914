/*
 * Lets the image picker show each local picture: the path is loaded as a file through Glide and
 * center-cropped to fill the view.
 */
package com.prinono.ppt.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageLoader;

import java.io.File;

/**
 * Shows the image picker's pictures through Glide.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }
}
