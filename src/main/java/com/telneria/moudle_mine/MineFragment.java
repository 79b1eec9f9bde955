/*
 * Profile tab screen: it shows the logged-in user's avatar, name, masked phone and company, plus a
 * message badge, and routes taps on its entries to H5 pages, native screens or a company picker.
 * Initial data comes from BaseApplication's stored login in initViews; later requests go through
 * XFeteMinePresenter, whose results return through the XFeteMineContract.IView callbacks here.
 * Switching company takes two steps: getCompanyList fills beanList and builds the picker, then a
 * picked row calls chooseCompany, whose success updates the label and posts
 * XFeteCompanyChangeEvent. Ticket-based entries first obtain a ticket, then open a bridge web view
 * with it.
 */
package com.telneria.moudle_mine;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.models.jsondata.DataUserInfo;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.custom.view.RedImageView;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.LoginUtils;
import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_mine.contract.XFeteMineContract;
import com.telneria.moudle_mine.presenter.XFeteMinePresenter;
import com.telneria.moudle_xfete_common.MultiImageView;
import com.telneria.moudle_xfete_common.TabFragment;
import com.telneria.moudle_xfete_common.event.XFeteCompanyChangeEvent;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends TabFragment<XFeteMineContract.IView, XFeteMinePresenter> implements XFeteMineContract.IView {

    MultiImageView xfete_mine_person_icon;
    TextView xfete_mine_person_name;
    TextView xfete_mine_person_phone;
    RedImageView xfete_mine_title_msg;
    LinearLayout xfete_mine_person_company_parent;
    TextView  xfete_mine_person_company;
    View xfete_mine_top_bg;

    /**
     * Last ticket from getTicketSucceeded; reset to empty on any ticket failure.
     */
    private String ticket = "";
    private XFeteCompanyChangeDialog companyChangeDialog;
    /**
     * Cached company list: once filled, the change-company button reuses it instead of fetching
     * again.
     */
    private List<UserCompanyDataModel.DataBean> beanList;
    /**
     * Set by the change-company tap; createDialog only shows the picker while this is true.
     */
    private boolean isNeedPop = false;

    private AntiShake mAntiShake = new AntiShake();
    
    /**
     * Latest unread count, kept so that setMessRedPoint can apply it once the badge view exists.
     */
    private String messageCount;

    @Override
    protected XFeteMineContract.IView createView() {
        return this;
    }

    @Override
    protected XFeteMinePresenter createPresenter() {
        return new XFeteMinePresenter();
    }

    @Override
    protected void initParams(Bundle bundle) {
        // The status bar is made transparent with dark icons here, in onFragmentShown and in
        // onResume while visible, so the look is restored whenever the tab returns.
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        beanList = new ArrayList<>();
    }

    @Override
    protected void initViews(View view) {

        // Profile fields are filled only when stored user info exists; otherwise the layout keeps
        // its defaults.
        if(BaseApplication.getApplication().getUserInfo() != null){
            // A null head image URL becomes an empty string, and the loaded drawable is set on the
            // icon by hand through a SimpleTarget.
            Glide.with(getContext()).load(BaseApplication.getApplication().getHeadImg() == null?"":BaseApplication.getApplication().getHeadImg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    xfete_mine_person_icon.setImageDrawable(resource);
                }
            });

            String realName = BaseApplication.getApplication().getLoginInfo().getUserVo().getRealName();
            // The display name falls back from real name to phone number, then to a fixed
            // placeholder text when both are missing or empty.
            if(realName == null || realName.isEmpty()){
                if(BaseApplication.getApplication().getLoginInfo().getUserVo().getPhone() != null && !BaseApplication.getApplication().getLoginInfo().getUserVo().getPhone().isEmpty()){
                    realName = BaseApplication.getApplication().getLoginInfo().getUserVo().getPhone();
                }else {
                    realName = "未知用户";
                }
            }
            xfete_mine_person_name.setText(realName);
            xfete_mine_person_company.setText(BaseApplication.getApplication().getUserInfo().getOrganName());
            String phone = BaseApplication.getApplication().getLoginInfo().getUserVo().getPhone();
            try {
                // Masks the middle four of eleven digits: "12345678901" becomes "123****8901". A
                // null phone throws here, is caught, and is shown as an empty string below.
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }catch (Exception e){
                e.printStackTrace();
            }

            xfete_mine_person_phone.setText(phone == null?"":phone);
        }

        // Applies any count that arrived through initMessageCount before the views were bound.
        setMessRedPoint();
        titlePadding();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_mine_fragment;
    }

    @Override
    protected void onFragmentShown() {
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            setStatusBarBgColor(Color.TRANSPARENT);
            setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        }
    }

    @Override
    public void initMessageCount(String count) {
        LogUtil.e("mine","initMessageCount    "+ count);
        messageCount = count;
        // Before initViews the badge view is null, so the count is only stored and initViews
        // applies it later.
        if (xfete_mine_title_msg == null) return;

        setMessRedPoint();
    }
    @Override
    protected void updateMessageCount(String count) {
        messageCount = count;
        LogUtil.e("mine", "updateMessageCount    "+ count);
        setMessRedPoint();
    }

    private List<UserCompanyDataModel.DataBean> decodeBeanList(List<UserCompanyDataModel.DataBean> tlist){
        for (UserCompanyDataModel.DataBean dataBean: tlist) {
            // Marks in place the entry whose id equals the current organId as selected and returns
            // the same list, so the picker highlights the current company.
            dataBean.setSelected(BaseApplication.getApplication().getUserInfo().getOrganId().equals(dataBean.getId()));
        }
        return tlist;
    }

    public void onClick(View view) {

        // The change-company tap is handled before the anti-shake check and does not return, so it
        // is never debounced and then falls through to the remaining checks. With a cached list
        // the picker opens at once; otherwise the list is fetched and the picker opens in
        // getCompanyListSuccess.
        if (view.getId() == R.id.xfete_mine_change_company_btn){
            isNeedPop = true;
            if (beanList !=null && beanList.size()>=1){
                createDialog(decodeBeanList(beanList));
            }else{
                if (mPresenter != null){
                    showProgressDialog();
                    mPresenter.getCompanyList(BaseApplication.getApplication().getUserId_2());
                }
            }
        }

        // Every other entry is skipped when mAntiShake.check returns true for this view id.
        if (mAntiShake.check(view.getId())) return;

        //极致个人信息
        if (view.getId() == R.id.xfete_mine_person_icon){
            // The profile page URL carries the user id with the current organization id appended
            // as a query parameter.
            RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_USER_INFO, BaseApplication.getApplication().getUserId_2()+"&organizationId="+BaseApplication.getApplication().getUserInfo().getOrganId()), false);
            return;
        }
        //个人白条
        if (view.getId() == R.id.xfete_mine_baitiao_parent){
            showProgressDialog();
            // The ticket is requested with the "FL" code, and each branch of the callback hides
            // the progress dialog.
            XFeteTicketUtil.getInstance().getTicket(BaseApplication.getApplication().getUserId_2(), "FL",BaseApplication.getApplication().getUserInfo().getOrganId(), "xyq"
            , new RxCallBack<XFeteTicketItem>() {
                @Override
                public void onSucceed(XFeteTicketItem data) {
                    if (data == null) {
                        // A missing body or data block is routed to onFailed only to hide the
                        // progress dialog; no message is shown.
                        onFailed(null);
                        return;
                    }
                    XFeteTicketItem.Data ticketData = data.getData();
                    if (ticketData == null) {
                        onFailed(null);
                        return;
                    }
                    RouterLauncher.viewXFeteH5BridgeWebView(H5ListUtil.getXinYong(ticketData.getTicket()),"", 0,"#00000000");

                    hideProgressDialog();
                }

                @Override
                public void onFailed(ResultExceptionUtils.ResponseThrowable e) {

                    hideProgressDialog();
                }
            });
            return;
        }
        //报销填报记录
        if (view.getId() == R.id.xfete_mine_report){
            RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_REPORT_RECORDS, null),false);
            return;
        }
        //立即报销
        if (view.getId() == R.id.xfete_mine_reimburse){
            if (mPresenter == null){
                ToastUtils.showToast("mPresenter 为空");
                return;
            }
            // The reimbursement entry needs camera and storage permission first. Only after it is
            // granted is the "ZT" ticket requested, and the result arrives in getTicketSucceeded
            // or getTicketFailed.
            PermissionsRequest.requestPermission_CAMERA_READ_WRITE_STORAGE(new PermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    mPresenter.getTicket(BaseApplication.getApplication().getUserId_2(), "ZT", BaseApplication.getApplication().getUserInfo().getOrganId(),"xyq");
                    showProgressDialog();
                }
                @Override
                public void onCancel() {
                    ToastUtils.showLocalToast("使用该功能，需确认开启相关权限");
                }
            });

            return;
        }
        // 消息中心
        if (view.getId() == R.id.xfete_mine_title_msg){
            RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_MESS_CENTER,  null), false);
            return;
        }
        //设置
        if (view.getId() == R.id.xfete_mine_setting){
            ARouter.getInstance().build("/p_fete_mine/XFeteMineSettingActivity").navigation();
            return;
        }
        //信旅卡
        if (view.getId() == R.id.xfete_mine_xlk_parent){
            RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_XLK, BaseApplication.getApplication().getUserId_2()),false);
            return;
        }
        //信信卡
         if (view.getId() == R.id.xfete_mine_xxk_parent){
             RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_XXK, null),false);
            return;
        }
        //我的收藏
        if (view.getId() == R.id.xfete_mine_collect){
            RouterLauncher.viewH5WebActivityByFullScreen(getContext(), H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_COLLECT, null),false);
            return;
        }
        //关于极致
        if (view.getId() == R.id.xfete_mine_about){
            RouterLauncher.viewXfeteAbout();
            return;
        }
    }

    @Override
    public void getCompanyListSuccess(UserCompanyDataModel model) {
        if (beanList == null) beanList = new ArrayList<>();
        beanList.clear();
        // The list is cleared and refilled rather than replaced, and each entry is marked against
        // the current organization before the picker is built.
        if (model.getData() != null) beanList.addAll(decodeBeanList(model.getData()));
        createDialog(beanList);
        hideProgressDialog();
    }

    @Override
    public void chooseCompanySuccessed(UserLoginDataModel model) {
        ToastUtils.showToast("切换成功");
        hideProgressDialog();
        // Each level of the reply is checked. A missing level ends the method after the toast,
        // leaving the label and stored records unchanged.
        UserLoginDataModel.DataBean data = model.getData();
        if (data == null)
            return;
        LoginRespModel.LoginData token = data.getToken();
        if (token == null)
            return;
        DataUserInfo userVo = token.getUserVo();
        if (userVo == null)
            return;
        xfete_mine_person_company.setText(userVo.getOrganName());
        //选择成功后修改上一次登録公司
        LoginUtils.getInstance().setOrganRecords(BaseApplication.getApplication().getUserId_2(), userVo.getId());
        // Posted last, after the label and the stored organization record already hold the new
        // company.
        EventBus.getDefault().post(new XFeteCompanyChangeEvent());

    }

    @Override
    public void getCompanyListFail() {
        hideProgressDialog();
    }

    @Override
    public void chooseCompanyFail() {
        hideProgressDialog();
    }



    //使用回调凭证，接口请求回调成功调用，进入h5页面
    @Override
    public void getTicketSucceeded(XFeteTicketItem item) {
        hideProgressDialog();
        // A missing data block or null ticket is handled as a failure with a fixed retry message;
        // otherwise the ticket opens the page built by H5ListUtil.getBaoXiaoJiLu.
        XFeteTicketItem.Data data = item.getData();
        if(data == null){
            getTicketFailed("系统走神了，请稍后再试~");
            return;
        }
        ticket = data.getTicket();
        if (ticket == null) {
            getTicketFailed("系统走神了，请稍后再试~");
            return;
        }
        RouterLauncher.viewXFeteH5BridgeWebView(H5ListUtil.getBaoXiaoJiLu(ticket), "", 0, "#00000000");
    }

    @Override
    public void getTicketFailed(String message) {
        // The fixed code string is not shown to the user, while any other message is toasted. The
        // stored ticket is cleared in every case.
        if(!"XFETE_REALLY_ERROR_17220186".equals(message))
            ToastUtils.showToast(message);
        hideProgressDialog();
        ticket = "";
    }

    private void setMessRedPoint(){
        // A null or empty count hides the red point; otherwise the badge text comes from
        // dealwithText after dealwithForText99(true).
        if (TextUtils.isEmpty(messageCount)){
            xfete_mine_title_msg.setRedPointVisible(View.INVISIBLE);
        }else{
            xfete_mine_title_msg.dealwithForText99(true);
            xfete_mine_title_msg.setText(xfete_mine_title_msg.dealwithText(messageCount));
        }
    }

    private void titlePadding(){
        try {
            // Pushes the top background down by the status bar height, since the transparent
            // status bar sits over it. A parent that is not a ConstraintLayout makes the cast
            // fail, which is caught.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) xfete_mine_top_bg.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0,0);
            xfete_mine_top_bg.setLayoutParams(layoutParams);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void createDialog(final List<UserCompanyDataModel.DataBean> beanList) {

        // A null or empty list gives a toast and no picker.
        if (beanList == null || beanList.size() == 0){
            ToastUtils.showToast("获取公司列表失败");
            return;
        }
        // The field is kept only while its dialog is showing. Otherwise each call builds a fresh
        // dialog and adapter bound to the given list.
        if (companyChangeDialog == null || !companyChangeDialog.isShowing()) {
            companyChangeDialog = new XFeteCompanyChangeDialog(getContext());
            XFeteCompanyAdapter adapter = new XFeteCompanyAdapter(getContext());
            adapter.setItemListener(companyChangeDialog);
            adapter.setItemList(beanList);
            companyChangeDialog.setAdapter(adapter);

            companyChangeDialog.setItemClickListener(new XFeteCompanyChangeDialog.ItemClickListener() {
                @Override
                public void changeItem(XFeteCompanyChangeDialog dialog, int position) {
                    // Tapping a row switches company using that row's id, validate value and name.
                    // The picker closes whether or not a presenter exists.
                    if (mPresenter != null){
                        showProgressDialog();
                        mPresenter.chooseCompany(BaseApplication.getApplication().getUserId_2(), beanList.get(position).getId(),
                                beanList.get(position).getValidate(),beanList.get(position).getOrganizationName());

                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
                @Override
                public void fromCancel(XFeteCompanyChangeDialog dialog) {
                }
                @Override
                public void fromSure(XFeteCompanyChangeDialog dialog, int position) {
                }
            });
        }
        if (!companyChangeDialog.isShowing()){
            try {
                // Anchors the picker at the bottom and stretches it to the display width; a
                // failure here is caught and the picker still shows.
                Window window = companyChangeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                window.setAttributes(wlp);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Without a preceding change-company tap, the dialog is built but not shown.
            if (isNeedPop)
                companyChangeDialog.show();
        }
        // A showing dialog stays referenced, so the next call does not open a second one. Once it
        // is closed, the next call creates a new one.
        if (!companyChangeDialog.isShowing()) companyChangeDialog = null;
    }

}
