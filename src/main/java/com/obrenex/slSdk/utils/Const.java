/*
 * Returns the path of the shared public Pictures directory on external storage, where saved images
 * are written.
 */
package com.obrenex.slSdk.utils;

import android.os.Environment;

import java.io.File;

public class Const {
    public static String getPicturesFilePath(){
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return file.getPath();
    }
}
