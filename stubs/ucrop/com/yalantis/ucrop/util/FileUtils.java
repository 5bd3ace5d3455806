// Stand-in for the uCrop fork's FileUtils: stream copy.
package com.yalantis.ucrop.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the input to the output and closes both; true when all bytes were written. */
    public static boolean writeFileFromIS(InputStream in, OutputStream out) {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }
}
