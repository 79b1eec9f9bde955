/*
 * Shows the detail of one red envelope: a header plus the list of individual grabs. The envelope
 * comes in as a serializable extra under INFO_EXTRA. Only when it is present is its id sent to the
 * presenter, whose result comes back through onViewEnvelopeDetail. The title bar offers back, a
 * link to the record tabs and a link to the balance page.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.adapter.ViewDetailAdapter;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.redpacket.redReceive.bean.ViewDetail;
import com.telneria.im.redpacket.redReceive.presenter.ViewDetailPresenter;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.utils.DpAndPxUtils;

import java.util.List;

/**
 * @Description: 查看详情
 *
 */

public class ViewDetailActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Intent extra key under which the caller puts an EnvelopeInfo.DataBean.
     */
    public static final String INFO_EXTRA = "info";

    private ViewDetailAdapter mDetailAdapter;

    private RecyclerView mRvDetail;

    private ViewDetailPresenter mPresenter;
    private LinearLayout mLlRoot;

    private RelativeLayout mRLNobodySnatch;

    /**
     * Stays null when the intent has no such extra, and then no detail is requested.
     */
    private EnvelopeInfo.DataBean mInfo;

    /**
     * The presenter is bound in the constructor and detached in onDestroy, so it spans the
     * activity's whole life.
     */
    public ViewDetailActivity(){
        mPresenter = new ViewDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_view_detail);
        // getExtra must run before the mInfo check below; impressionBar must follow setContentView
        // because it looks up rl_title_bar.
        getExtra();
        impressionBar();
        initView();
        if(mInfo != null){
            // The numeric id is passed to the presenter as a string.
            mPresenter.viewEnvelopeDetail(""+mInfo.id);
        }
    }

    private void getExtra(){
        Intent intent = getIntent();
        if(intent != null){
            mInfo = (EnvelopeInfo.DataBean) intent.getSerializableExtra(INFO_EXTRA);
        }
    }

    private void initView(){
        findViewById(R.id.rl_back_tab).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        mRLNobodySnatch = findViewById(R.id.rl_nobody_snatch);

        mRvDetail = findViewById(R.id.rv_detail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mDetailAdapter = new ViewDetailAdapter(this);
        mRvDetail.setAdapter(mDetailAdapter);
        mLlRoot = findViewById(R.id.ll_root);
        findViewById(R.id.tv_view_remaining).setOnClickListener(this);
    }
    private void impressionBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            RelativeLayout relativeLayout = findViewById(R.id.rl_title_bar);
            relativeLayout.setGravity(Gravity.BOTTOM);
            relativeLayout.getLayoutParams().height = DpAndPxUtils.dip2px(74);
            relativeLayout.setPadding(
                    DpAndPxUtils.dip2px(16),
                    0,
                    DpAndPxUtils.dip2px(16),
                    DpAndPxUtils.dip2px(10));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }


    public void onViewEnvelopeDetail(ViewDetail viewDetail){
        List<SnatchResult.DataBean.RedEnvelopeDetailsBean> copies = viewDetail.redEnvelopeDetails;
        // isExitList equal to 1 shows the list; any other value hides it.
        mLlRoot.setVisibility(viewDetail.isExitList == 1 ? View.VISIBLE : View.GONE);
        // An empty or null list hides the list even when isExitList is 1 and shows the
        // nobody-grabbed panel instead; for example, isExitList 1 with 0 entries leaves the list
        // hidden.
        if(copies == null || copies.size() ==0){
            mRLNobodySnatch.setVisibility(View.VISIBLE);
            mLlRoot.setVisibility(View.GONE);
        }
        // Header and rows are handed to the adapter in every case, whatever visibility was chosen
        // above.
        mDetailAdapter.setHeaderData(viewDetail);
        mDetailAdapter.setDatas(copies);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.rl_back_tab){
            finish();
        }else if(id == R.id.tv_record){
            Intent intent = new Intent(this,RedEnvelopeRecordActivity.class);
            startActivity(intent);
        }else if(id == R.id.tv_view_remaining){
            RedH5Route.getInstance().jumpElectronicBalanceH5(this);
        }
    }
}
