// Stand-in for IDCardCamera (not served by a registry): the camera screen the library opens.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * No camera here: the picture taken is the first image file the system property xfete.pictures
 * names (path,path,...); it comes back under RESULT_CODE. Without one the screen closes cancelled.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String setting = System.getProperty("xfete.pictures");
        File picture = setting == null ? null : new File(setting.split(",")[0].trim());
        if (picture != null && picture.isFile()) {
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, picture.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
