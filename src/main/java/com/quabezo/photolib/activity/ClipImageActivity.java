package com.quabezo.photolib.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.quabezo.photolib.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen: shows the middle of the picture at the "uri" extra cut to the shape outputX by
 * outputY. OK writes that crop, outputX by outputY pixels, as a JPEG to the MediaStore.EXTRA_OUTPUT
 * location and returns RESULT_OK; cancel returns RESULT_CANCELED. A size of 0 or less follows the
 * picture's own shape from the other one.
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {

    private Bitmap clipped;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_layout_clip);
        output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap source = decode((Uri) getIntent().getParcelableExtra("uri"));
        if (source != null) {
            clipped = clip(source, getIntent().getIntExtra("outputX", 0), getIntent().getIntExtra("outputY", 0));
        }
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(clipped);
        findViewById(R.id.clip_ok).setOnClickListener(this);
        findViewById(R.id.clip_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clip_ok && clipped != null && output != null && write(clipped, output)) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    static Bitmap clip(Bitmap src, int outX, int outY) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (outX <= 0 && outY <= 0) {
            return src;
        }
        if (outX <= 0) {
            outX = Math.max(1, outY * w / h);
        } else if (outY <= 0) {
            outY = Math.max(1, outX * h / w);
        }
        // The largest middle part of the picture that has the asked shape.
        int cw = w;
        int ch = (int) ((long) w * outY / outX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * outX / outY);
        }
        Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(part, outX, outY, true);
    }

    private boolean write(Bitmap bitmap, Uri uri) {
        try (OutputStream os = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : getContentResolver().openOutputStream(uri)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
