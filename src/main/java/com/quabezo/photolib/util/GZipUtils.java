/*
 * Compresses a byte array to gzip format entirely in memory.
 */
package com.quabezo.photolib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(data);
        // Closing writes the gzip trailer, so the buffer is read only after close.
        gos.close();
        return bos.toByteArray();
    }
}
