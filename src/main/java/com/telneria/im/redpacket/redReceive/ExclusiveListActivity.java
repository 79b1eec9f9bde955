/*
 * Lists the people an exclusive envelope is meant for. onCreate reads a serialized List of
 * EnvelopeInfo.Item from the launching Intent, sets up a RecyclerView with ExclusiveListAdapter,
 * then fills it and puts the entry count in the title. The back button finishes the screen.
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
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.adapter.ExclusiveListAdapter;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.utils.DpAndPxUtils;

import java.util.List;

/**
 * 领取红包专用名单
 */

public class ExclusiveListActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent key under which callers put a Serializable List of EnvelopeInfo.Item; getExtraData
     * casts the stored value to that list type.
     */
    public static final String EXTRA_LIST = "exclusive_list";

    private TextView mTvTitle;
    private RecyclerView mRvList;

    private ExclusiveListAdapter mListAdapter;

    /**
     * Stays null when the Intent or extra is missing; setData then leaves the list empty and the
     * title untouched.
     */
    private List<EnvelopeInfo.Item> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_exclusive_list);
        // Order matters: extras are read first, impressionBar needs the inflated title bar, and
        // setData needs the adapter and title view that initView creates.
        getExtraData();
        impressionBar();
        initView();
        setData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new ExclusiveListAdapter(this);
        mRvList.setAdapter(mListAdapter);
    }

    private void setData() {
        if (mDatas == null) return;
        mListAdapter.setDatas(mDatas);
        // The title is a fixed pattern whose %d receives the entry count, so a list of 3 items
        // shows (3).
        mTvTitle.setText(String.format("\u7ea2\u5305\u4e13\u4eab\u4eba(%d)", mDatas.size()));
    }

    /**
     * 获取专享人名单
     */
    private void getExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDatas = (List<EnvelopeInfo.Item>) intent.getSerializableExtra(EXTRA_LIST);
        }
    }

    private void impressionBar() {
        // On Lollipop and later the layout extends under a transparent status bar. The title bar
        // grows to 74dp, bottom-aligned with 10dp bottom padding so its content sits below the
        // bar. Older versions keep the layout's own sizes.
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
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
