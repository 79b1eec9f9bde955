package com.telneria.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 群名片：展示 H5 传来的群名片数据，确认后以 GROUPCARD_RESULT 返回给 H5
 */
public class ImGroupCardActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1020;
    public static final String DATA = "GROUPCARD_DATA";
    public static final String RESULT = "GROUPCARD_RESULT";

    public static void go2ImGroupCard(Activity activity, String data) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImGroupCardActivity.class);
        intent.putExtra(DATA, data);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String data = getIntent().getStringExtra(DATA);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(this);
        content.setText(data);
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(RESULT, data);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(content);
        root.addView(sure);
        setContentView(root);
    }
}
