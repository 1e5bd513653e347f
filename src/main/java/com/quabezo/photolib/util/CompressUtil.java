package com.quabezo.photolib.util;

import com.quabezo.photolib.luban.Luban;

import java.io.File;

public class CompressUtil {

    /**
     * Compresses the photo into targetDir under its own name (in place when targetDir is its
     * folder); returns the compressed file, or null when it could not be done.
     */
    public static File thirdCompress(File file, String targetDir) {
        return Luban.get(null).thirdCompress(file, new File(targetDir, file.getName()).getAbsolutePath());
    }
}
