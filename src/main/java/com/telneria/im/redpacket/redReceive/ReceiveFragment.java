/*
 * Shows the red envelopes received in one calendar year, as a list whose adapter holds a year
 * label, header data and detail rows. Once the view exists it labels the adapter with the current
 * year and asks the presenter for that year. Tapping the adapter's date view opens a picker that
 * shows only years, and the picked year repeats both steps. Results arrive through
 * onUpdateReceivedEnvelopes or onReceivedEmpty, and a separate link opens the balance page. The
 * presenter is bound to this fragment in the constructor and detached in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telneria.im.R;
import com.telneria.im.cameralibrary.util.LogUtil;
import com.telneria.im.redpacket.redReceive.adapter.ReceiveAdapter;
import com.telneria.im.redpacket.redReceive.bean.ReceivedEnvelopes;
import com.telneria.im.redpacket.redReceive.presenter.ReceivePresenter;
import com.telneria.im.redpacket.route.RedH5Route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReceiveFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mRvReceive;

    private ReceivePresenter mPresenter;

    private ReceiveAdapter mReceiveAdapter;

    private LinearLayout mLlRoot;

    private TimePickerView mTimePickerView;
    private TextView mTvCheckRemainingNum;



    /**
     * Built in the constructor, not in onViewCreated, so one presenter serves the fragment's whole
     * life until onDestroy detaches it.
     */
    public ReceiveFragment(){
        mPresenter = new ReceivePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_receive_fragment, container, false);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view inflated in onCreateView from im_receive_fragment, so these
        // lookups depend on that layout's ids.
        mRvReceive = getView().findViewById(R.id.rv_receive);
        mLlRoot = getView().findViewById(R.id.ll_root);
        mTvCheckRemainingNum = getView().findViewById(R.id.tv_check_remaining_num);
        mTvCheckRemainingNum.setOnClickListener(this);

        mReceiveAdapter = new ReceiveAdapter(getContext());
        mRvReceive.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvReceive.setAdapter(mReceiveAdapter);
        mReceiveAdapter.setDateViewClick((dateView)->{
            showTimePicView();
        });
        // Label and request use the same current year; for example, in 2024 the label reads 2024年
        // and 2024 is requested.
        Calendar cal = Calendar.getInstance();
        mReceiveAdapter.setDate(cal.get(Calendar.YEAR) + "年");
        mPresenter.getRecievedEnvelopes(Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public void onClick(View v) {
        // The getActivity check skips the jump once the fragment is no longer attached to an
        // activity.
        if(v == mTvCheckRemainingNum && getActivity() != null){
            RedH5Route.getInstance().jumpElectronicBalanceH5(getActivity());
        }
    }

    private void showTimePicView(){
        // Built only on the first tap and then reused, so its start date is the time of that first
        // call.
        if (mTimePickerView == null){
            Calendar cal = Calendar.getInstance();
            mTimePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the year of the chosen date is used; any date in 2021 sets the label to
                    // 2021年 and requests 2021.
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTime(date);
                    LogUtil.d("year = " + calendar.get(Calendar.YEAR));
                    mReceiveAdapter.setDate(calendar.get(Calendar.YEAR) + "年");
                    mPresenter.getRecievedEnvelopes(calendar.get(Calendar.YEAR));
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
     * Shows the root layout again in case onReceivedEmpty hid it; a null detail list is swapped
     * for an empty one, so the adapter always gets a list.
     */
    public void onUpdateReceivedEnvelopes(ReceivedEnvelopes receivedEnvelopes){
        mLlRoot.setVisibility(View.VISIBLE);
        mReceiveAdapter.setHeaderData(receivedEnvelopes);
        mReceiveAdapter.setDatas(receivedEnvelopes.redEnvelopeDetailList == null  ? new ArrayList<>() : receivedEnvelopes.redEnvelopeDetailList);
    }

    /**
     * Header and rows are cleared before the root layout is hidden, so a later update starts from
     * an empty adapter.
     */
    public void onReceivedEmpty() {
        mReceiveAdapter.setHeaderData(null);
        mReceiveAdapter.setDatas(new ArrayList<>());
        mLlRoot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}
