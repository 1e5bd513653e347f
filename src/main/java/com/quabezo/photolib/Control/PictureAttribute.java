package com.quabezo.photolib.Control;

import java.io.Serializable;

/** The size a picture is cropped to; it travels as an Intent extra under TAG. */
public class PictureAttribute implements Serializable {

    public static final String TAG = "photolib.PictureAttribute";

    public int width;
    public int height;

    public PictureAttribute(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
