/*
 * Shows the result of a snatched envelope. onCreate reads a serialized SnatchResult.DataBean from
 * the Intent, then initView builds a RecyclerView whose adapter gets the bean as its header and
 * its redEnvelopeDetails as rows. The back button closes the screen, and the record button opens
 * RedEnvelopeRecordActivity.
 */
package com.telneria.im.redpacket.redReceive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.adapter.SnatchedDetailAdapter;
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.utils.DpAndPxUtils;

public class OnSnatchedDetailActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Intent key for the Serializable SnatchResult.DataBean read in getExtraData.
     */
    public static final String RESULT_EXTRA = "result";

    /**
     * Null when the screen is launched without the extra; setData then returns early and the list
     * stays empty.
     */
    SnatchResult.DataBean mResult;

    private SnatchedDetailAdapter mDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_onsnatched_detail_activity);
        // getExtraData must run before initView, because initView ends by calling setData with
        // mResult.
        getExtraData();
        impressionBar();
        initView();
    }

    /**
     * 获取红包详情
     */
    private void getExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            mResult = (SnatchResult.DataBean) intent.getSerializableExtra(RESULT_EXTRA);
        }
    }

    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);

        RecyclerView rvDetail = (RecyclerView) findViewById(R.id.rv_detail);

        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        mDetailAdapter = new SnatchedDetailAdapter(this);
        rvDetail.setAdapter(mDetailAdapter);

        setData();
    }

    private void setData() {
        if (mResult == null) return;

        // The header is set before the rows, with both taken from the same bean.
        mDetailAdapter.setHeaderData(mResult);
        mDetailAdapter.setDatas(mResult.redEnvelopeDetails);
    }


    private void impressionBar() {
        // Same status-bar treatment as ExclusiveListActivity: a transparent bar on Lollipop and
        // later, with a taller, bottom-aligned title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_title_bar);
            relativeLayout.setGravity(Gravity.BOTTOM);
            relativeLayout.getLayoutParams().height = DpAndPxUtils.dip2px(74);
            relativeLayout.setPadding(DpAndPxUtils.dip2px(16), 0, DpAndPxUtils.dip2px(16), DpAndPxUtils.dip2px(10));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_record) {
            // Opens the record screen without any extras.
            startActivity(new Intent(this, RedEnvelopeRecordActivity.class));
        }
    }
}
