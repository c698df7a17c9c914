/*
 * Stand-in for the image picker library (com.jaiky.imagespickers), which no registry serves:
 * written from this app's calls.
 */
package com.jaiky.imagespickers;

public class ImageConfig {
    final ImageLoader loader;
    int steepToolBarColor;
    int titleBgColor;
    int titleSubmitTextColor;
    int titleTextColor;
    boolean single;
    boolean crop;
    int aspectX;
    int aspectY;
    int outputX;
    int outputY;
    String filePath = "";
    int requestCode;

    private ImageConfig(ImageLoader loader) {
        this.loader = loader;
    }

    public static class Builder {
        private final ImageConfig config;

        public Builder(ImageLoader loader) {
            config = new ImageConfig(loader);
        }

        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder singleSelect() {
            config.single = true;
            return this;
        }

        /**
         * The chosen picture is cut to aspectX:aspectY around its centre and scaled to outputX by
         * outputY.
         */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            config.crop = true;
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        /**
         * No camera is here: the picker shows the saved pictures only.
         */
        public Builder showCamera() {
            return this;
        }

        /**
         * The folder, under external storage, that cropped copies are written to.
         */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
