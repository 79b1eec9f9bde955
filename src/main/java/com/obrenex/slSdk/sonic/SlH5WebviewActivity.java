/*
 * Shows the H5 web view screen: after the standard AppCompat creation step it only inflates the
 * slsdk_h5web_activity layout.
 */
package com.obrenex.slSdk.sonic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obrenex.slSdk.R;

public class SlH5WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slsdk_h5web_activity);
    }
}
