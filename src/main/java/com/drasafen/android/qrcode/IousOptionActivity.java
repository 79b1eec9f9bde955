/*
 * Shows a sliding bottom panel that lists the beans from the "dataBeans" extra in an expandable
 * list, keeping at most one group open. When the adapter reports a selection change, the same
 * list, which the adapter holds by reference, is written back into the extras and returned with
 * RESULT_OK. The cancel button sets RESULT_CANCELED and slides the panel out. Without extras, the
 * panel slides out at once.
 */
package com.drasafen.android.qrcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasafen.android.PayBaseActivity;
import com.drasafen.android.R;
import com.drasafen.android.payment.adapter.IousGroupAdapter;
import com.drasafen.android.beans.QueryIousBean;

import java.util.ArrayList;

public class IousOptionActivity extends PayBaseActivity {

    private ExpandableListView expandListView;
    private ImageView cancelButton;

    LinearLayout container;

    private Bundle extras;
    private Intent intent;
    private ArrayList<QueryIousBean.DataBean> dataBeans;
    private IousGroupAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_list_dialog_jh;
    }

    @Override
    public void initViews() {
        container = (LinearLayout) findViewById(R.id.container);
        cancelButton = (ImageView) this.findViewById(R.id.payment_cancel);
        expandListView = (ExpandableListView) findViewById(R.id.expand_listview);
    }

    @Override
    public void initData() {
        intent = getIntent();
        extras = intent.getExtras();
        adapter = new IousGroupAdapter(this);
        if (extras == null) {
            slideOut();
            return;
        }
        dataBeans = (ArrayList<QueryIousBean.DataBean>) extras.getSerializable("dataBeans");
        expandListView.setAdapter(adapter);
        // Assigns the same list object, so changes the adapter makes to its items show up in
        // dataBeans when it is returned.
        adapter.items = dataBeans;
        adapter.setItems(adapter.items);
    }

    private void slideOut() {
        // Moves the panel from its resting place down by one screen height over 500 ms. Only then
        // does it run the base back handling, so the screen closes after the panel is out of view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", 0F, ScreenUtils2.getScreenHeight(IousOptionActivity.this));
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                IousOptionActivity.super.onBackPressed();
            }
        });
        animator.start();
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                slideOut();
            }
        });

        adapter.listener = new IousGroupAdapter.OnIousChangeListener() {

            @Override
            public void onSelectionChanged() {
                // getExtras hands back a copy of the intent's bundle, so the bundle must be put
                // back into the intent for the updated list to reach the caller.
                extras.putParcelableArrayList("dataBeans", dataBeans);
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        expandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                ExpandableListAdapter listAdapter = expandListView.getExpandableListAdapter();
                int len = listAdapter.getGroupCount();
                // Collapses every group except the one just opened; expanding group 2 of four
                // collapses groups 0, 1 and 3.
                for (int i = 0; i < len; i++) {
                    if (groupPosition != i) {
                        expandListView.collapseGroup(i);
                    }
                }
            }
        });
        // Slides the panel up from one screen height below to its measured height, and makes it
        // visible only when the animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", ScreenUtils2.getScreenHeight(IousOptionActivity.this), container.getMeasuredHeight());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                container.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Always passes 0, 0 so the system plays no window transition; the panel animations take
        // its place.
        super.overridePendingTransition(0, 0);
    }
}
