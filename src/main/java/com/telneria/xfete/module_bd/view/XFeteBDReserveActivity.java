/*
 * Collects a table reservation for one shop and submits it through the presenter. initParams reads
 * the shop and business identifiers from the intent extras. initViews wires the filters and
 * watchers, then asks the presenter for the most recent contact to prefill name, phone and gender.
 * Each watcher keeps a string field and a had* flag in step with its input, and the commit button
 * proceeds only when isCommitAble sees every required flag. postCommit then checks the phone and
 * either sends the request or, offline, parks it as a sticky event that returns through
 * refreshRequest under the key "commit".
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.StringUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.no_network.NoNetWorkInterface;
import com.telneria.moudle_xfete_common.no_network.NoNetworkevent;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.R2;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.model.XFeteBDReserveItem;
import com.telneria.xfete.module_bd.model.XFeteBDReserveRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDResrveRecentInfoResponseItem;
import com.telneria.xfete.module_bd.presenter.XFeteBDReservePresenter;
import com.telneria.xfete.module_bd.widget.ContactNumEditText;
import com.telneria.xfete.module_bd.widget.TimePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

@Route(path = "/p_fete_module_db/XFeteBDReserveActivity")
public class XFeteBDReserveActivity extends BaseMVPActivity<XFeteBDInterface.IXFeteBDReserveView,XFeteBDReservePresenter> implements XFeteBDInterface.IXFeteBDReserveView,NoNetWorkInterface.RefreshRequestByParams{
    /**
     * onViewClicked returns early when this check reports true for the tapped view id.
     */
    private final AntiShake mAntiShake = new AntiShake();
    /**
     * Remark budget for the counter text; setLimit_num subtracts the current length, so 30 typed
     * characters shows 70.
     */
    private int limit_num = 100;
    /**
     * These four flags are set by the time dialog and the text watchers, and isCommitAble requires
     * all of them.
     */
    private boolean hadTime = false;
    private boolean hadPeople = false;
    private boolean hadContact = false;
    private boolean hadPhone = false;
    /**
     * Mirrors box: true goes with "1" and false with "0". setBoxEnable(false) in initViews clears
     * it before the user can interact.
     */
    private boolean hadBox = true;
    private String peopleNum = "";
    private String dateTime = "";
    private String contactName = "";
    private String contactPhone = "";
    private String shopId;
    /**
     * Sent as the withVipRoom value of the request.
     */
    private String box = "1";
    /**
     * "1" for male and "0" for female, as mapped by the radio group listener.
     */
    private String sex = "1";
    private String shopLogo;
    private String shopName;
    private String businessId;
    /**
     * Set when the box option is forced off, so the next enable re-checks it once instead of
     * keeping it off.
     */
    private boolean everSingle = false;
    /**
     * Taken from the success response and placed into the order detail page address.
     */
    private String banquetId;

    @Override
    protected int getActionBarId() {
        return R.id.xfete_bd_reserve_title;
    }

    @Override
    protected XFeteBDReservePresenter createPresenter() {
        return new XFeteBDReservePresenter();
    }

    @Override
    protected XFeteBDInterface.IXFeteBDReserveView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_reserve_activity;
    }

    @Override
    protected void initParams(Bundle params) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.LIGHT);
        // Without extras, sentinel ids of "-1" are used; with extras, each key still falls back on
        // its own default when it is absent.
        if (getIntent().getExtras()==null){
            this.shopId = "-1";
            this.businessId = "-1";
            this.shopName = "";
            this.shopLogo = "http://";
        }else{
            this.shopId = getIntent().getExtras().getString("xfete_shop_id","-1");
            this.businessId = getIntent().getExtras().getString("xfete_business_id","-1");
            this.shopName = getIntent().getExtras().getString("xfete_shop_name","");
            this.shopLogo = getIntent().getExtras().getString("xfete_shop_logo","http://");
        }

    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        initTitleView();
        initRemarkEditView();
        initPeopleNum();
        setNecessaryListener();
        initSexRadioGroup();
        initPhoneNumEditFilter();
        initContactFilter();

        // Starts with the box disabled and unchecked until the party size exceeds one; this also
        // sets everSingle.
        setBoxEnable(false);
        // The request runs after the watchers are registered, so the setText calls in
        // getRecentInfoSuccessed fire them and set hadContact and hadPhone.
        if (mPresenter!=null){
            mPresenter.getRecentInfo();
            showProgressDialog();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshRequest(String eventKey, Object... params) {
        // Only "commit" is handled, and params[0] must be the XFeteBDReserveRequestItem posted by
        // postCommit while offline.
        if (eventKey==null||params==null)return;
        if (mPresenter!=null){
            switch (eventKey) {
                case "commit"://提交申请
                    mPresenter.postBDReserve((XFeteBDReserveRequestItem) params[0]);
                    showProgressDialog();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBDReserveResponseSucceeded(XFeteBDReserveItem reserveItem) {
        XFeteBDReserveItem.Data data = reserveItem.getData();
        // A response without data is routed to the failure handler with a generic message.
        if (data==null){
            onBDReserveResponseFailed("系统走神了，请稍后再试~");
            return;
        }
        // The detail page query carries banquetId followed by the user's organization id as a
        // second parameter.
        banquetId = data.getBanquetId();
        //预约成功后，跳转到订单详情。
        RouterLauncher.viewH5WebActivityByFullScreen(
                this,
                H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_ORDER_DETAILS, banquetId+"&organizationId="+BaseApplication.getApplication().getUserInfo().getOrganId()), false);
        ToastUtils.showToast("预约成功");
        finish();
        hideProgressDialog();
        finish();
    }

    @Override
    public void onBDReserveShopTimeOver(String message) {
        // Called when the shop cannot take the booking; a null message gets a default text.
        hideProgressDialog();
        if (message==null)message = "店铺已打烊，请更换店铺";
        ToastUtils.showToast(message);
    }

    @Override
    public void getRecentInfoSuccessed(XFeteBDResrveRecentInfoResponseItem responseItem) {
        XFeteBDResrveRecentInfoResponseItem.Data responseItemData = responseItem.getData();
        if (responseItemData==null){
            hideProgressDialog();
            return;
        }
        this.contactName = responseItemData.getContactName();
        this.contactPhone = responseItemData.getContactPhone();
        this.sex = responseItemData.getContactGender();
        // check() fires the radio group listener, which writes sex again from the chosen button.
        if (sexSelect!=null){
            // A missing gender, or any value other than "1" or "0", falls back to male.
            if (!"1".equals(sex)&&!"0".equals(sex))sex = "1";
            if ("1".equals(sex)){
                sexSelect.check(R.id.xfete_bd_reserve_contact_male);
            }else if("0".equals(sex)){
                sexSelect.check(R.id.xfete_bd_reserve_contact_female);
            }
        }

        // setText fires the contact watcher, which updates contactName and hadContact; a null name
        // leaves the field as it was.
        if (contactView!=null){
            if (contactName!=null){
                contactView.setText(contactName);
            }

        }
        if (contactPhoneView!=null){
            if (contactPhone!=null){
                contactPhoneView.setText(contactPhone);
            }
        }
        hideProgressDialog();
    }

    @Override
    public void getRecentInfoFailed(String message) {
        hideProgressDialog();
        // Both failure handlers drop this one message silently and toast any other, with "error"
        // for null.
        if ("XFETE_REALLY_ERROR_17220186".equals(message))return;
        ToastUtils.showToast(message == null ? "error" : message);
    }

    @Override
    public void onBDReserveResponseFailed(String message) {
        hideProgressDialog();

        if ("XFETE_REALLY_ERROR_17220186".equals(message))return;
        ToastUtils.showToast(message == null ? "error" : message);
    }

    private void initTitleView() {
        titleText.setText(shopName==null?"":shopName);
        // The logo is loaded only when the title image is visible, with the default shop image as
        // placeholder and error image.
        if(titleImg!=null&&titleImg.getVisibility() == View.VISIBLE){
            GlideUtils.loadImage(titleImg, shopLogo, R.mipmap.xfete_shoplist_default, R.mipmap.xfete_shoplist_default);
        }
    }

    private void initRemarkEditView() {
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLimit_num();
            }
        });
        // Shows the full budget before anything is typed.
        String s = String.format(getResources().getString(R.string.xfete_bd_reserve_remark_limit), limit_num);
        remarkLimitText.setText(s);
        // Regaining focus recomputes the counter from the current text.
        remarkEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    setLimit_num();
                }
            }
        });
    }

    private void initPeopleNum() {
        peopleNumEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // For a typed digit dindex is 1; for a deletion source is empty and dindex is 0,
                // which passes unchanged.
                int dindex = end - start; // 要输入的字符个数
                if (dindex == 0) return source;
                // Rejects a "0" typed at the very start, so counts cannot begin with zero.
                if (source.toString().equals("0") && dstart == 0) return "";
                // Length kept after the replaced range is removed. With "12" and a typed "5",
                // dlength is 2 and 3-2=1 allows it; at "123" another digit fails because 0<1.
                // Pasting "45" into "12" is rejected whole.
                int dlength = dest.length() - (dend - dstart); // 原本的字符个数
                if(3-dlength<dindex){
                    return "";//超长度了不给输入
                }
                return new SpannableStringBuilder(source, start, end);
            }
        }});
        peopleNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts above one enable the box option; an empty field clears the flag and
                // disables it. A parse failure leaves the box state unchanged.
                String newText = s.toString();
                if (newText.isEmpty()){
                    peopleNum = "";
                    hadPeople = false;
                    setBoxEnable(false);
                }else{
                    peopleNum = newText;
                    hadPeople = true;
                    try{
                        setBoxEnable(Integer.valueOf(peopleNum)>1);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Recomputes the remaining count on every edit.
     */
    private void setLimit_num() {
        String s = remarkEditText.getText().toString();
        int rest = limit_num - s.length();
        String format = String.format(getResources().getString(R.string.xfete_bd_reserve_remark_limit), rest);
        remarkLimitText.setText(format);
    }

    /**
     * 返回2020-02-02 00:00格式
     */
    private String formatDate(String year, String month,String day,String hour,String minute){
        return String.format("%s-%s-%s %s:%s",year,month,day,hour,minute);
    }

    /**
     * 返回时间描述
     */
    private String calTomorrow(String value_year, String value_month, String value_day,List<Integer> cal_cur_time) {
        // cal_cur_time holds year, zero-based month and day, as the +1 on the month shows. The
        // label is "today" or "tomorrow" when the picked date matches; otherwise it is empty.
        int  cal_year = cal_cur_time.get(0);
        int  cal_month = cal_cur_time.get(1);
        int  cal_day = cal_cur_time.get(2);
        Calendar currentTime = new GregorianCalendar();
        currentTime.set(Calendar.YEAR, cal_year);
        currentTime.set(Calendar.MONTH, cal_month);
        currentTime.set(Calendar.DAY_OF_MONTH, cal_day);
        // Adding one day through Calendar handles rollovers, e.g. 2020-12-31 becomes 2021-01-01.
        currentTime.add(Calendar.DATE, 1);
        // Comparison uses zero-padded strings, so picker values must be two-digit padded, e.g.
        // "02", to match.
        String year = String.format(Locale.getDefault(), "%02d", currentTime.get(Calendar.YEAR));
        String month = String.format(Locale.getDefault(), "%02d", currentTime.get(Calendar.MONTH) + 1);
        String day = String.format(Locale.getDefault(), "%02d", currentTime.get(Calendar.DAY_OF_MONTH));
        String this_Year = String.format(Locale.getDefault(), "%02d", cal_year);
        String this_Month = String.format(Locale.getDefault(), "%02d", cal_month + 1);
        String this_Day = String.format(Locale.getDefault(), "%02d", cal_day);
        if (value_year.equals(this_Year) && value_month.equals(this_Month) && value_day.equals(this_Day)) {
            return "(今天)";
        } else if (value_year.equals(year) && value_month.equals(month) && value_day.equals(day)) {
            return "(明天)";
        } else {
            return "";
        }
    }

    /**
     * 返回时间展示用描述
     */
    private String formatShowDate(String year, String month,String day,String hour,String minute,List<Integer> cal_cur_time){
        // For month "02", day "03" and hour "18:30" this gives "02月03日" plus the today/tomorrow
        // label and the time.
        return  String.format("%s月%s日%s %s:%s",month,day,calTomorrow(year,month,day,cal_cur_time),hour,minute);
    }
    private TimePickerDialog dialog;
    /**
     * Shows the picker at the bottom of the screen, full width. On confirm, dateTime receives the
     * value that is sent and timeText the value that is shown, and hadTime is set.
     */
    private void createDialog() {
        if (dialog==null){
            dialog = new TimePickerDialog(this);
            dialog.setClickCallbackListener(new TimePickerDialog.ClickCallbackListener() {
                @Override
                public void fromSure(TimePickerDialog dialog,List<String> result) {
                    // Result positions 0 to 4 are year, month, day, hour and minute as strings.
                    String year_result = result.get(0);
                    String month_result = result.get(1);
                    String day_result = result.get(2);
                    String hour_result = result.get(3);
                    String minute_result = result.get(4);
                    String AM_PM_result = result.get(5);
                    dateTime = formatDate(year_result,month_result,day_result,hour_result,minute_result);
                    String data = formatShowDate(year_result,month_result,day_result,hour_result,minute_result,dialog.getCal_cur_time());
                    timeText.setText(data);
                    hadTime = true;
                    dialog.dismiss();
                }
                @Override
                public void fromCancel(TimePickerDialog dialog) {
                    if (!hadTime ){
                        hadTime  = false;
                    }
                    dialog.dismiss();
                }
            });
        }
        if (!dialog.isShowing()){
            // Window sizing failures are caught, so the dialog still shows with its default
            // layout.
            try {
                Window dialogWindow = dialog.getWindow();
                //属性设置
                //设置弹出位置
                dialogWindow.setGravity(Gravity.BOTTOM);
                //设置宽度占满全屏
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width=getWindowManager().getDefaultDisplay().getWidth();
                dialogWindow.setAttributes(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.show();
        }
        // Clearing the field makes the next tap on the time row build a new dialog and callback.
        dialog = null;

    }

    /**
     * The box choice and the remark are optional; only the four flags and sex take part.
     */
    private boolean isCommitAble() {
        return hadTime&&hadPeople&&hadContact&&(!"-1".equals(sex))&&hadPhone;
    }

    /**
     * Example: a count of 1 disables and unchecks the box and sets everSingle. A later count of 4
     * re-checks and enables it. A further change to 6 only keeps it enabled, so a manual uncheck
     * survives.
     */
    private void setBoxEnable(boolean enable){
        if (!enable) {
            everSingle = true;
                boxSelectIcon.setImageResource(R.mipmap.xfete_bd_reserve_box_unselect_icon);
                box = "0";
                hadBox = false;
                boxSelectLayout.setEnabled(false);
        }else{
            if (everSingle){
                boxSelectIcon.setImageResource(R.mipmap.xfete_bd_reserve_box_select_icon);
                box = "1";
                hadBox = true;
                everSingle = false;
            }
            boxSelectLayout.setEnabled(true);

        }
    }

    private void setNecessaryListener() {
        timeTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog();
            }
        });
        contactView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contactName = s.toString();
                hadContact = !contactName.isEmpty();
            }
        });
        contactPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contactPhone = s.toString();
                hadPhone = !contactPhone.isEmpty();
            }
        });

        // Tapping flips box between "1" and "0" and swaps the icon; while disabled the layout
        // takes no taps.
        boxSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hadBox){
                    boxSelectIcon.setImageResource(R.mipmap.xfete_bd_reserve_box_unselect_icon);
                    box = "0";
                    hadBox = false;
                }else{
                    boxSelectIcon.setImageResource(R.mipmap.xfete_bd_reserve_box_select_icon);
                    box = "1";
                    hadBox = true;
                }
            }
        });


    }

    private void initSexRadioGroup() {
        sexSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.xfete_bd_reserve_contact_male){
                    sex  = "1";
                }else if (checkedId == R.id.xfete_bd_reserve_contact_female){
                    sex = "0";
                }else{
                    sex = "1";
                }
            }
        });
        // Checking male fires the listener, so sex starts as "1" before any recent info arrives.
        maleRadio.setChecked(true);
    }


    private boolean isCPhone(String contactPhone) {
        // Landline form: leading 0, two or three more digits, a dash, then 7 or 8 digits, e.g.
        // "010-12345678".
        if (TextUtils.isEmpty(contactPhone))return false;
        String regex = "^0[0-9]{2,3}-[0-9]{7,8}$";
        return contactPhone.matches(regex);
    }

    private void postCommit() {

        // The number is accepted if it passes either the mobile check or the landline pattern.
        if (!StringUtil.checkIsPhone(contactPhone)){
            if (!isCPhone(contactPhone)){
                ToastUtils.showToast("请输入正确的联系方式");
                return;
            }
        }

        XFeteBDReserveRequestItem reserveRequestItem = new XFeteBDReserveRequestItem();
        //预约时间
        reserveRequestItem.setBanquetAtStr(dateTime);
        //businessId
        reserveRequestItem.setBusinessId(businessId);
        //联系人
        reserveRequestItem.setContactName(contactName);
        //联系方式
        reserveRequestItem.setContactPhone(contactPhone);
        //用餐人数
        reserveRequestItem.setMealNumber(peopleNum);
        //商铺ID
        reserveRequestItem.setShopId(shopId);
        //是否同意商家安排包厢
        reserveRequestItem.setWithVipRoom(box);
        //性别
        reserveRequestItem.setContactGender(sex);
        //订单备注：缺省
        String remark = remarkEditText.getEditableText().toString();
        // An empty remark is left unset on the request instead of being sent as an empty string.
        if (!remark.isEmpty()){
            reserveRequestItem.setMrchNote(remark);
        }

        // Offline, the request is stored as a sticky event keyed "commit"; a retry from the
        // no-network screen comes back through refreshRequest.
        if(!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            EventBus.getDefault().postSticky(new NoNetworkevent("commit", this, reserveRequestItem));
            RouterLauncher.viewXFeteNoNetwork();
        }else{
            mPresenter.postBDReserve(reserveRequestItem);
            showProgressDialog();
        }

    }

    /**
     * 输入手机号编辑框过滤
     */
    private void initPhoneNumEditFilter() {
        contactPhoneView.setPhoneNumFileter();
    }


    private void initContactFilter() {
        // Each inserted chunk must consist entirely of ASCII letters or CJK ideographs; a mixed
        // paste such as "Li3" is dropped whole. Returning null keeps the input, and deletions have
        // an empty source, so returning "" still removes text.
        contactView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String regex = "[a-zA-Z\u4E00-\u9FA5]+";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(source.toString());
                if(!m.matches()){
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(10)});
    }

    @OnClick({R2.id.xfete_bd_reserve_title_return, R2.id.xfete_bd_reserve_commit})
    public void onViewClicked(View view) {
        // The return button finishes; the anti-shake check still runs afterwards for its id.
        if (view.getId() == R.id.xfete_bd_reserve_title_return){
            finish();
        }
        if(mAntiShake.check(view.getId())) {
            return;
        }
        //提交预约
        if (view.getId() == R.id.xfete_bd_reserve_commit){
            // Submits only when all required inputs are present; otherwise a toast asks the user
            // to complete them.
            if (isCommitAble()){
                postCommit();
            }else{
                ToastUtils.showToast("请完善必填的预约信息~");
            }
        }
    }


    /**
     * Shows the shop logo, loaded in initTitleView.
     */
    @BindView(R2.id.xfete_bd_reserve_title_img)
    RoundedImageView titleImg;
    @BindView(R2.id.xfete_bd_reserve_title_text)
    TextView titleText;

    /**
     * Tapping this row opens the time picker.
     */
    @BindView(R2.id.xfete_bd_reserve_time_text_layout)
    RelativeLayout timeTextLayout;
    @BindView(R2.id.xfete_bd_reserve_time_text)
    TextView timeText;

    /**
     * Party size, limited to three digits with no leading zero.
     */
    @BindView(R2.id.xfete_bd_reserve_people_num)
    EditText peopleNumEdit;

    @BindView(R2.id.xfete_bd_reserve_remark)
    EditText remarkEditText;
    @BindView(R2.id.xfete_bd_reserve_remark_limit)
    TextView remarkLimitText;

    /**
     * Contact name, limited to letters and ideographs.
     */
    @BindView(R2.id.xfete_bd_reserve_contact_layout)
    EditText contactView;
    /**
     * Phone input; its filter is applied through setPhoneNumFileter.
     */
    @BindView(R2.id.xfete_bd_reserve_contact_phone_layout)
    ContactNumEditText contactPhoneView;
    @BindView(R2.id.xfete_bd_reserve_contact_sex_radio)
    RadioGroup sexSelect;
    @BindView(R2.id.xfete_bd_reserve_contact_male)
    RadioButton maleRadio;

    /**
     * Box opt-in row, disabled while the party size is one or less.
     */
    @BindView(R2.id.xfete_bd_reserve_box_select_layout)
    RelativeLayout boxSelectLayout;
    @BindView(R2.id.xfete_bd_reserve_box_select_icon)
    ImageView boxSelectIcon;

    @BindView(R2.id.xfete_bd_reserve_commit)
    TextView commitView;
}
