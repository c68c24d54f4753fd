/*
 * Stand-in for the called members of blankj AndroidUtilCode (the served 1.30.7 is built on AndroidX
 * and lacks these classes). Written from its callers in this app.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * Writes the whole stream into the file, replacing it, and closes the stream. False when
     * anything fails.
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        if (is == null || !FileUtils.createOrExistsFile(file)) {
            return false;
        }
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
