package com.quabezo.photolib.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quabezo.photolib.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo compression: a photo is scaled down to at most MAX_SIDE pixels on its long side and saved
 * again as a JPEG of quality QUALITY.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    /** A photo within MAX_SIDE and this size is kept as it is. */
    private static final long SMALL_BYTES = 200 * 1024;

    private static Luban instance;

    private Luban() {
    }

    /** The shared compressor; it needs no context of its own. */
    public static synchronized Luban get(Context context) {
        if (instance == null) {
            instance = new Luban();
        }
        return instance;
    }

    /**
     * Writes the compressed photo to outPath (which may be the input itself) and returns it;
     * null when the input is not a readable image or the output can't be written.
     */
    public File thirdCompress(File in, String outPath) {
        if (in == null || !in.isFile() || outPath == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(in, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) {
            return null;
        }
        File out = new File(outPath);
        if (longSide <= MAX_SIDE && in.length() <= SMALL_BYTES) {
            if (out.getAbsoluteFile().equals(in.getAbsoluteFile())
                    || FileUtils.copyFile(in.getAbsolutePath(), outPath)) {
                return out;
            }
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(in, opts);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // Written beside the output first, so compressing a file in place never leaves it half done.
        File tmp = new File(outPath + ".tmp");
        try (OutputStream os = new FileOutputStream(tmp)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            tmp.delete();
            return null;
        }
        out.delete();
        return tmp.renameTo(out) ? out : null;
    }

    private static Bitmap decode(File file, BitmapFactory.Options opts) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
    }
}
