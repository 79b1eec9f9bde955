// Stand-in for the Baidu OCR SDK (not served by a registry): only the members this app calls.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

// No OCR camera: the activity closes at once with RESULT_CANCELED, so no scan result arrives.
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
