package com.valdanix.downloadimages;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies everything from is to os. Neither stream is closed here; a read or write error ends
     * the copy and is only logged.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            for (;;) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies is into the file f and closes both streams, also when the copy fails.
     */
    public static void CopyStreamToFile(InputStream is, File f) throws IOException {
        try {
            OutputStream os = new FileOutputStream(f);
            try {
                CopyStream(is, os);
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Decodes a raw resource as stored (no density scaling) and closes its stream.
     */
    public static Bitmap decodeRawResource(Resources res, int id) {
        InputStream in = res.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
