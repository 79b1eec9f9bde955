/*
 * Opens a page that hosts an ImFragment for a URL taken from an H5NavEntity passed in the launch
 * intent. go2ImActivity packs the entity into the intent. onCreate builds the views and status
 * bar, then reads the entity to set the title and attach the fragment. The back button finishes
 * the activity, and activity results are passed on to the fragment.
 */
package com.telneria.im.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telneria.im.ImFragment;
import com.telneria.im.R;
import com.telneria.im.bean.H5NavEntity;
import com.gyf.barlibrary.ImmersionBar;

public class ImActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Key under which go2ImActivity stores the entity; initData reads the extra back under the
     * same string.
     */
    public static final String DATA = "data";

    private View mBackBtn;
    private View mCloseBtn;
    private TextView mTitileText;
    private ImFragment mImFragment;

    /**
     * A null entity can be passed: the page then shows an empty title and attaches no fragment.
     */
    public static void go2ImActivity(Context context, H5NavEntity entity) {
        Intent intent = new Intent(context, ImActivity.class);
        intent.putExtra(DATA, entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);

        // initView must run first, because initData writes to mTitileText and initEvent sets
        // listeners on the buttons found there.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBackBtn = findViewById(R.id.iv_back);
        mCloseBtn = findViewById(R.id.iv_close);
        mTitileText = (TextView) findViewById(R.id.tv_title);
        // The close button stays hidden, and onClick reacts only to the back button.
        mCloseBtn.setVisibility(View.GONE);

        //设置状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    private void initData() {
        H5NavEntity entity = (H5NavEntity) getIntent().getSerializableExtra("data");
        mTitileText.setText(entity != null ? entity.getTitleText() : "");
        String url = "";
        if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
            url = entity.getUrl();
        }

        // With no URL, no fragment is attached, so fl_root stays empty and mImFragment stays null.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        createImFragment(url);
    }

    private void createImFragment(String url) {
        mImFragment = new ImFragment.Builder().loadOtherImUrl(url).create();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_root, mImFragment);
        // The commit goes through even after state has been saved, but the transaction is then not
        // kept across a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initEvent() {
        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dropped when no URL was given and no fragment was created.
        if (mImFragment != null) {
            mImFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
