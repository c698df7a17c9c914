/*
 * Loads URL images into views through Glide from one shared instance made on first use;
 * LoadContextBitmap adds placeholder and error drawables and chooses still or default loading by
 * type.
 */
package com.prinono.ppt.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class GlideUtils {
    /** Load the image as a still bitmap. */
    public static final int LOAD_BITMAP = 0;
    private static GlideUtils instance;

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void loadSimpleContextVitMap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error, int type) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        // asBitmap forces a still image; any other type keeps Glide's default load.
        if (type == LOAD_BITMAP) {
            request.asBitmap().placeholder(placeholder).error(error).into(imageView);
        } else {
            request.placeholder(placeholder).error(error).into(imageView);
        }
    }
}
