package com.quabezo.photolib.Control;

import android.content.Context;
import android.content.Intent;

import com.quabezo.photolib.activity.ImageReviewActivity;

/** Opens the full-screen review of the pictures in ReViewBox. */
public class ReviewIntent extends Intent {

    public ReviewIntent(Context context) {
        super(context, ImageReviewActivity.class);
    }
}
