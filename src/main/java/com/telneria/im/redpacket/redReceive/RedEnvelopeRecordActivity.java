/*
 * Hosts the received and sent red envelope records as two tabs sharing one container. The starting
 * tab comes from the TabIndex intent extra and defaults to received. Each tab's fragment is
 * created the first time its tab is picked and tagged with its class name; after that it is only
 * shown or hidden. After recreation the fragments are found again by those tags, so they are not
 * added twice.
 */
package com.telneria.im.redpacket.redReceive;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.utils.DpAndPxUtils;

public class RedEnvelopeRecordActivity extends FragmentActivity {

    /**
     * Key of the intent extra read in onCreate; it is compared against TAB_RECEIVE and TAB_SENT.
     */
    public static final String TAB_Index = "TabIndex";
    public static final int TAB_RECEIVE = 0;
    public static final int TAB_SENT = 1;


    ReceiveFragment mReceiveFragment;
    SentFragment mSentFragment;

    private TextView mTvReceive;
    private TextView mTvSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_red_envelope_activity);
        impressionBar();
        mTvReceive = findViewById(R.id.tv_receive);
        mTvSent = findViewById(R.id.tv_sent);
        // Runs only after recreation, when the fragment manager has restored the fragments;
        // reusing them by tag keeps onTabSelected from adding duplicates into fl_container.
        if(savedInstanceState != null){
            mReceiveFragment = (ReceiveFragment) getSupportFragmentManager().findFragmentByTag(ReceiveFragment.class.getName());
            mSentFragment = (SentFragment) getSupportFragmentManager().findFragmentByTag(SentFragment.class.getName());
        }
        onTabSelected(getIntent().getIntExtra(TAB_Index,TAB_RECEIVE));
    }

    private void impressionBar(){
        // From API 21 the content is laid out under a transparent status bar, so the title bar
        // gets the height dip2px(74) with its content pinned to the bottom, clear of the status
        // bar; older versions keep the layout as defined.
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

    /**
     * Any value other than TAB_RECEIVE takes the sent branch; for example, an extra of 5 shows the
     * sent list while neither tab label is marked selected.
     */
    private void onTabSelected(int tab){
        mTvReceive.setSelected(tab == TAB_RECEIVE);
        mTvSent.setSelected(tab == TAB_SENT);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(tab == TAB_RECEIVE){
            if(mReceiveFragment == null){
                mReceiveFragment = new ReceiveFragment();
                transaction.add(R.id.fl_container,mReceiveFragment, ReceiveFragment.class.getName());
            }
            if(mSentFragment != null){
                transaction.hide(mSentFragment);
            }
            transaction.show(mReceiveFragment);
        }else{
            if(mSentFragment == null){
                mSentFragment = new SentFragment();
                transaction.add(R.id.fl_container, mSentFragment, SentFragment.class.getName());
            }
            if(mReceiveFragment != null){
                transaction.hide(mReceiveFragment);
            }
            transaction.show(mSentFragment);
        }
        // commitAllowingStateLoss lets a switch go through even after state was saved, but that
        // switch may then not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Picks the action by view id: back finishes, the two tab labels switch tabs, and any other id
     * is ignored.
     */
    public void onCLick(View v){
        int id = v.getId();
        if(id == R.id.rl_back_tab){
            finish();
        }else if(id == R.id.tv_receive){
            onTabSelected(TAB_RECEIVE);
        }else if(id == R.id.tv_sent){
            onTabSelected(TAB_SENT);
        }
    }
}
