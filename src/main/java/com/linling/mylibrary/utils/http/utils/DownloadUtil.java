package com.linling.mylibrary.utils.http.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DownloadUtil {

    /** Makes the folder under external storage if needed and returns its path, without a slash at the end. */
    public static String isExistDir(String saveDir) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
