/*
 * Test screen that reads a URL typed into a text field and opens it in one of two web views,
 * depending on which of two text views is tapped.
 */
package com.telneria.xfete;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.utils.RouterLauncher;

public class XFeteTest extends BaseActivity implements View.OnClickListener{


    EditText editText;
    TextView  yq1;
    TextView   yq2;



    @Override
    protected int getLayoutId() {
        return R.layout.xfete_test;
    }

    @Override
    protected void initParams(Bundle mSavedInstanceState) {

        editText=(EditText) findViewById(R.id.xfete_test_input);
        yq1=(TextView) findViewById(R.id.xfete_test_yq1);
        yq2=(TextView) findViewById(R.id.xfete_test_yq2);
        // The activity itself handles both clicks, so onClick tells them apart by view id.
        yq1.setOnClickListener(this);
        yq2.setOnClickListener(this);


    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so whatever is in the field at that moment is used, even
        // if it is empty.
        String url = editText.getText().toString();
        // The first view wraps the URL in a DynamicsAppSample and sends it as a Serializable extra
        // through an ARouter route. The second passes the URL straight to RouterLauncher. Clicks
        // from any other view match neither branch and do nothing.
        if (v.getId()==R.id.xfete_test_yq1){
            // H5WebActivity
            DynamicsAppSample dynamicsAppSample=new DynamicsAppSample();
            dynamicsAppSample.setH5url(url);
            ARouter.getInstance()
                    .build("/lib_common/h5/H5WebActivity")
                    .withSerializable("H5WebActivity.DYNAMICSAPPSAMPLE", dynamicsAppSample).navigation();
        }else if (v.getId()==R.id.xfete_test_yq2){
            // BridgeWebView  h5地址
            RouterLauncher.viewXFeteH5BridgeWebView(url,"",0,"#00000000");
        }

    }
}
