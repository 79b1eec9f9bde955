/*
 * Lets the user pick one credit line from a list passed in the intent, then either return it to
 * the caller or go apply for credit in a web page. For type "1100" the commit button is shown; it
 * returns the list with its chosen flags, plus type and iousType, as RESULT_OK. For any other type
 * the apply button is shown, and it opens H5RelateActivity. The adapter's minAmount holds the
 * payment amount and blocks choosing a line that cannot cover it.
 */
package com.drasafen.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drasafen.android.payment.adapter.IousCreditAdapter;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.widget.FixedListView;

import java.util.ArrayList;

public class IousChooseActivity extends PayBaseActivity {
    private View backView, commitButton, applyButton;
    private Intent intent;
    private Bundle extras;
    private ArrayList<QueryIousBean.DataBean> dataBeans;
    private FixedListView listView;
    private IousCreditAdapter adapter;
    private String amount, type,iousType;
    private Charge charge;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ious_choose_jh;
    }

    @Override
    public final void initViews() {
        backView = findViewById(R.id.tool_back);
        commitButton = findViewById(R.id.btn_commit);
        applyButton = findViewById(R.id.btn_apply);
        listView = (FixedListView) findViewById(R.id.lv_ious);
    }

    @Override
    public final void initData() {
        intent = getIntent();
        amount = intent.getStringExtra("amount");
        type = intent.getStringExtra("type");
        iousType = intent.getStringExtra("iousType");
        extras = intent.getExtras();
        charge = intent.getParcelableExtra("charge");
        // If the "dataBeans" list is missing, the adapter gets neither items nor minAmount.
        dataBeans = (ArrayList<QueryIousBean.DataBean>) extras.getSerializable("dataBeans");
        (TextUtils.equals(type, "1100") ? commitButton : applyButton).setVisibility(View.VISIBLE);
        adapter = new IousCreditAdapter(getBaseContext());
        listView.setAdapter(adapter);
        if (dataBeans != null) {
            adapter.minAmount = amount;
            adapter.items = dataBeans;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result reuses the intent and extras this activity started with, so the
                // caller gets back its own extras with dataBeans set to the list holding the
                // chosen flags.
                extras.putParcelableArrayList("dataBeans", dataBeans);
                intent.putExtras(extras);
                intent.putExtra("type", type);
                intent.putExtra("iousType", iousType);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes charge, type and iousType, which H5RelateActivity uses to pick the page
                // and build its query.
                Intent intent = new Intent(IousChooseActivity.this,H5RelateActivity.class);
                intent.putExtra("charge",charge);//charge对象
                intent.putExtra("type",type);
                intent.putExtra("iousType",iousType);
                startActivityForResult(intent,21849);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // only an item whose usable amount covers the payment can be chosen
                if (Integer.valueOf(AmountUtils.yuanToFen("" + adapter.items.get(position).getCanUseAmt())).intValue()
                        >= Integer.valueOf(AmountUtils.yuanToFen(adapter.minAmount)).intValue()) {
                    // Both amounts are converted to fen and compared as integers. For example, a
                    // canUseAmt of 100.5 and a minAmount of 80 give 10050 >= 8000, so the row is
                    // chosen. Setting the flag only on the clicked index leaves at most one item
                    // chosen.
                    for (int index = 0; index < adapter.items.size(); index++) {
                        adapter.items.get(index).setChoosed(index == position);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The same list the adapter edits is assigned even when the click is rejected, so
                // commit returns the current flags.
                dataBeans = adapter.items;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
