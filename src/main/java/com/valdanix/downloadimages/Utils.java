package com.valdanix.downloadimages;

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
}
