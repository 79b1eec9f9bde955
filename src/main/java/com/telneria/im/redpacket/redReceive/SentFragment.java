/*
 * Shows the red envelopes sent in one calendar year, as a list whose adapter holds a year label,
 * header data and rows. Once the view exists it labels the adapter with the current year and asks
 * the presenter for that year. Tapping the adapter's date view opens a picker that shows only
 * years, and the picked year repeats both steps. Results arrive through onSentEnvelopesSuccess or
 * onReceivedEmpty. Unlike ReceiveFragment, no root layout is shown or hidden and there is no
 * balance link.
 */
package com.telneria.im.redpacket.redReceive;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telneria.im.R;
import com.telneria.im.cameralibrary.util.LogUtil;
import com.telneria.im.redpacket.redReceive.adapter.SentAdapter;
import com.telneria.im.redpacket.redReceive.bean.SentEnvelopes;
import com.telneria.im.redpacket.redReceive.presenter.SentPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SentFragment extends Fragment {

    private RecyclerView mRvSent;

    private SentPresenter mPresenter;

    private SentAdapter mSentAdapter;

    private TimePickerView mTimePickerView;

    /**
     * The presenter is bound to this fragment at construction and detached only in onDestroy, so
     * it lasts the fragment's whole life.
     */
    public SentFragment(){
        mPresenter = new SentPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_sent_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view inflated from im_sent_fragment in onCreateView, so the lookup
        // depends on that layout.
        mRvSent = getView().findViewById(R.id.rv_sent);
        mSentAdapter = new SentAdapter(getContext());
        mRvSent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSent.setAdapter(mSentAdapter);
        mSentAdapter.setDateViewClick((dateView)->{
            showTimePicView();
        });
        // Label and request share the current year; in 2024 the label reads 2024年 and
        // getMySentEnvelopes gets 2024.
        Calendar cal = Calendar.getInstance();
        mSentAdapter.setDate(cal.get(Calendar.YEAR) + "年");
        mPresenter.getMySentEnvelopes(Calendar.getInstance().get(Calendar.YEAR));
    }

    private void showTimePicView(){
        // Built lazily on the first tap and then reused; its start date is the time of that first
        // call.
        if (mTimePickerView == null){
            Calendar cal = Calendar.getInstance();
            mTimePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the year of the chosen date matters; picking any day in 2020 relabels
                    // the adapter 2020年 and requests 2020.
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTime(date);
                    LogUtil.d("year = " + calendar.get(Calendar.YEAR));

                    mSentAdapter.setDate(calendar.get(Calendar.YEAR) + "年");

                    mPresenter.getMySentEnvelopes(calendar.get(Calendar.YEAR));
                }
            }).setTitleBgColor(Color.parseColor("#F9FAFB"))
                    .setCancelText("取消").setSubmitText("确认")
                    .setSubCalSize(18).setCancelColor(Color.parseColor("#666F83"))
                    .setSubmitColor(Color.parseColor("#2F86F6"))
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(2.5f)
                    .setTextColorCenter(Color.parseColor("#2F86F6"))
                    .setType(new boolean[]{true, false, false, false, false, false})
                    .setLabel("年", "", "", "", "", "")
                    .setGravity(Gravity.CENTER)
                    .isCenterLabel(false)
                    .setDate(cal)
                    .build();
        }
        mTimePickerView.show();
    }

    /**
     * A null list is replaced by an empty one, so the adapter always gets a list even when the
     * header data is present.
     */
    public void onSentEnvelopesSuccess(SentEnvelopes sentEnvelopes){
        mSentAdapter.setHeaderData(sentEnvelopes);
        mSentAdapter.setDatas(sentEnvelopes.redEnvelopeList == null ? new ArrayList<>() : sentEnvelopes.redEnvelopeList);
    }

    /**
     * Clears both header and rows; nothing is hidden here, so the list view stays visible while
     * empty.
     */
    public void onReceivedEmpty() {
        mSentAdapter.setHeaderData(null);
        mSentAdapter.setDatas(new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}
