/*
 * Screen where a user reviews a shop for an order with a star level, an optional remark, an
 * optional per-person amount and up to six photos. On start it reads the shop id and order number
 * from the launch extras and asks the presenter for the shop's name and address; with no network
 * it posts a sticky event and opens a no-network screen, and later retries are handled by
 * refreshRequest. Submitting takes one of two paths: with no photo files the commit request is
 * built at once, and with files the upload goes first and uploadImageListSucceeded builds the
 * request from the returned paths. The picked media list and the file list are kept side by side,
 * refilled together in onActivityResult and trimmed together when an image is dropped on the
 * delete area. Leaving, by back or the title return button, always goes through a confirmation
 * dialog.
 */
package com.telneria.xfete.module_discuss.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.h5.event.H5DiscussEvent;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.module_discuss.R;
import com.telneria.moudle_xfete_common.no_network.NoNetWorkInterface;
import com.telneria.moudle_xfete_common.no_network.NoNetworkevent;
import com.telneria.xfete.module_discuss.XFeteDiscussInterface;
import com.telneria.xfete.module_discuss.adapter.GridImageAdapter;
import com.telneria.xfete.module_discuss.model.XFeteDiscussBDItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussCommitRequestItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussCommitResponseItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussImageUploadResponseItem;
import com.telneria.xfete.module_discuss.presenter.XFeteDiscussPresenter;
import com.telneria.xfete.module_discuss.widget.FullyGridLayoutManager;
import com.telneria.xfete.module_discuss.widget.StarRateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the ARouter path above. Implements the view callbacks the presenter reports to,
 * the star click listener and the no-network refresh hook.
 */
@Route(path = "/p_fete_module_discuss/XFeteDiscussActivity")
public class XFeteDiscussActivity extends BaseMVPActivity<XFeteDiscussInterface.IXFeteDiscussView, XFeteDiscussPresenter>
                                  implements XFeteDiscussInterface.IXFeteDiscussView,
                                  StarRateView.OnStarClickListener, NoNetWorkInterface.RefreshRequestByParams {

    /**
     * Assigned by XFeteDiscussActivity_ViewBinding, which writes these package-private fields
     * directly from the layout.
     */
    TextView shopNameTV;
    TextView shopAddressTV;
    StarRateView starRateView;
    TextView starRateTV;
    RecyclerView recyclerView;
    EditText remarkEditText;
    TextView remarkLimitText;
    EditText permoneyET;
    ImageView ivCommit;
    RelativeLayout rlDeleteArea;

    /**
     * The keys match the extras read in initParams and in the ARouter injector; initParams
     * overwrites whatever was injected here.
     */
    @Autowired(name = "xfete_shop_id")
    String shopId;
    @Autowired(name = "xfete_order_sn")
    String orderSn;

    /**
     * Checked in onClick so that rapid repeat clicks on the same view id are dropped.
     */
    private AntiShake mAntiShake = new AntiShake();
    private String shopName;
    private String shopLogo;
    private String businessAddress;

    private boolean isInitStar = true;

    private GridImageAdapter adapter;
    /**
     * Parallel selections: the picked media that the adapter shows, and the existing files among
     * them that get uploaded on submit.
     */
    private List<LocalMedia> selectLocalMediaList;
    private List<File> selectImageFiles;

    private Dialog exitSureDialog; //退出确定Dialog

    /**
     * Handles the title return button, the title commit button and the shop header. The return
     * check runs before the anti-shake check, so the exit dialog opens even on fast repeated taps;
     * createDialog itself avoids showing it twice. Every other action is dropped when
     * mAntiShake.check returns true for the view id.
     */
    public void onClick(View v) {
        if(R.id.xfete_discuss_main_title_return == v.getId()) {
           createDialog();
        }

        if(mAntiShake.check(v.getId())) {
            return;
        }

        if(R.id.xfete_discuss_main_title_commit == v.getId()) {
            if(null == mPresenter) {
                ToastUtils.showToast("mPresenter 为空");
                return;
            }

            //如果没有照片，直接提交评论
            if(selectImageFiles == null || selectImageFiles.isEmpty()) {
                // With no photo files the request is built here, the image count is sent as "0"
                // and no image URLs are set.
                XFeteDiscussCommitRequestItem item = new XFeteDiscussCommitRequestItem();
                String content = remarkEditText.getText().toString();
                // 点评内容可以为空
                if(!content.isEmpty()) {
                    item.setContent(content);
                }

                try {
                    // The level is the star view's count plus one, so a count of 4 is sent as "5";
                    // if reading it throws, the trace is printed and the request goes out without
                    // a level.
                    item.setLevel(String.valueOf(starRateView.getStarCount() + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null order number is replaced by a fixed marker string instead of being sent
                // as null.
                item.setOrderSn(null == orderSn ? "orderSn_is_null" : orderSn);

                // The per-person amount is sent as the typed text, and only when the field is
                // non-empty.
                if(permoneyET.getText() != null && !permoneyET.getText().toString().isEmpty()) {
                    item.setPersonPerAmount(permoneyET.getText().toString());
                }

                item.setImgCount(String.valueOf(0));
                item.setUserId(BaseApplication.getApplication().getUserId_2());

                mPresenter.commitDiscuss(item);
            } else { //有图片时，先提交图片
                // Submission waits for the upload; uploadImageListSucceeded then builds the commit
                // request from the uploaded paths.
                uploadImageList();
            }
        } else if(R.id.xfete_discuss_main_shop_layout == v.getId()) {
            // Tapping the shop header opens the viewXFeteBDActivity route with the current shop
            // id, which may be the "-1" default.
            RouterLauncher.viewXFeteBDActivity(shopId);
        }
    }

    @Override
    protected XFeteDiscussPresenter createPresenter() {
        return new XFeteDiscussPresenter();
    }

    @Override
    protected XFeteDiscussInterface.IXFeteDiscussView createView() {
        return this;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_discuss_main_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_discuss_main_layout;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);

        // Both lists start empty, so onClick and the drag handler can use them before any pick is
        // made.
        selectLocalMediaList = new ArrayList<>();
        selectImageFiles = new ArrayList<>();

        // The ids are read again from the extras. With no extras at all, both become "-1". When
        // only a key is missing, that value also falls back to "-1".
        Bundle bundle = this.getIntent().getExtras();
        if(bundle == null) {
            this.shopId = "-1";
            this.orderSn= "-1";
            return;
        }
        shopId = this.getIntent().getExtras().getString("xfete_shop_id","-1");
        orderSn = this.getIntent().getExtras().getString("xfete_order_sn","-1");
    }

    @Override
    protected void initViews() {
        // The header first shows empty strings, because the shop name and address stay null until
        // getBDShopSucceeded stores them.
        initBDView();

        initStarView();

        initRemarkEditView();

        initRecyclerView();

        initPermoneyEdit();

        // Dropping an image on the bottom area deletes it. The commit icon is hidden while a drag
        // runs and shown again on drop or end. Returning true for every event keeps this view
        // receiving the drag's later events.
        rlDeleteArea.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()){
                    case DragEvent.ACTION_DRAG_STARTED:
                        ivCommit.setVisibility(View.INVISIBLE);
                        break;
                    case DragEvent.ACTION_DROP:
                        ivCommit.setVisibility(View.VISIBLE);
                        // The drag's local state must be the Integer position of the dragged item
                        // in the grid.
                        int itemPosition =  (Integer) event.getLocalState();
                        // The file is found with the same compressed-or-original path rule used in
                        // onActivityResult, so File equality matches the entry added there. The
                        // lookup reads the media at that position before the adapter is told to
                        // delete the item.
                        if (itemPosition >= 0 && itemPosition < selectLocalMediaList.size()) {
                            LocalMedia media = selectLocalMediaList.get(itemPosition);
                            selectImageFiles.remove(new File(media.isCompressed() ? media.getCompressPath() : media.getPath()));
                        }
                        adapter.deleteItem(itemPosition);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        ivCommit.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Without a presenter nothing is loaded, and only a toast is shown.
        if(null == mPresenter) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }

        String BDId = shopId;
        if(null == BDId) {
            BDId = "-1";
        }

        // When offline, a sticky NoNetworkevent carries the "initTag" tag, this activity as the
        // refresh target and the shop id. The no-network screen is then opened, and refreshRequest
        // handles that tag when a retry or close is requested.
        if(!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            EventBus.getDefault().postSticky(new NoNetworkevent("initTag", this, BDId));
            RouterLauncher.viewXFeteNoNetwork();
            return;
        }

        // The progress dialog shown here is hidden by whichever getBDShop callback runs.
        showProgressDialog();
        mPresenter.getBDShop(BDId);
    }

    /**
     * A response without data is handled as a failure with a generic message, which shows the
     * toast. Otherwise the name, logo and address are stored and the header text is refreshed.
     */
    @Override
    public void getBDShopSucceeded(XFeteDiscussBDItem item) {
        hideProgressDialog();
        XFeteDiscussBDItem.Data data = item.getData();
        if(data == null) {
            getBDShopFailed("系统走神了，请稍后再试~");
            return;
        }

        shopName = data.getShopName();
        shopLogo = data.getShopLogo();
        businessAddress = data.getBusinessAddress();

        initBDView();
    }

    /**
     * Hides the progress dialog and shows the error as a toast. When errMsg equals the fixed
     * "XFETE_REALLY_ERROR_17220186" string, no toast is shown; a null message shows "error".
     */
    @Override
    public void getBDShopFailed(String errMsg) {
        hideProgressDialog();
        if(!"XFETE_REALLY_ERROR_17220186".equals(errMsg)) {
            ToastUtils.showToast(null == errMsg ? "error" : errMsg);
        }
    }

    /**
     * Any progress dialog still up from the upload path is not hidden here; finish leads to
     * onDestroy, which hides it.
     */
    @Override
    public void commitDiscussSucceeded(XFeteDiscussCommitResponseItem item) {
        ToastUtils.showToast("感谢您的评价，审核通过后会展示评价内容~");
        finish();
    }

    /**
     * Uses the same toast filter as getBDShopFailed. The form stays open, so the user can submit
     * again.
     */
    @Override
    public void commitDiscussFailed(String errMsg) {
        hideProgressDialog();
        if(!"XFETE_REALLY_ERROR_17220186".equals(errMsg)) {
            ToastUtils.showToast(null == errMsg ? "error" : errMsg);
        }
    }

    /**
     * Turns a successful upload into the commit request. A missing or empty data list goes through
     * uploadImageListFailed instead. Only entries with a non-null file path are kept, so three
     * entries with one null path give imgCount "2". If no path survives, neither the count nor the
     * URLs are set. Level, order number, amount and user id follow the same rules as the no-photo
     * path in onClick. The progress dialog from uploadImageList stays up during the commit.
     */
    @Override
    public void uploadImageListSucceeded(XFeteDiscussImageUploadResponseItem item) {
        if(null == mPresenter) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }

        List<String> filePathlist = new ArrayList<>();
        if(null == item.getData() || item.getData().isEmpty()) {
            uploadImageListFailed("图片上传失败，请重新提交");
            return;
        } else {
            List<XFeteDiscussImageUploadResponseItem.Data> files = item.getData();
            for(XFeteDiscussImageUploadResponseItem.Data Item : files) {
                if(Item.getFilePath() != null) {
                    filePathlist.add(Item.getFilePath());
                }
            }
        }

        XFeteDiscussCommitRequestItem requestItem = new XFeteDiscussCommitRequestItem();
        String content = remarkEditText.getText().toString();
        // 点评内容可以为空
        if(!content.isEmpty()) {
            requestItem.setContent(content);
        }

        if(null != filePathlist && !filePathlist.isEmpty()) {
            try {
                requestItem.setImgCount(String.valueOf(filePathlist.size()));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            requestItem.setImgUrls(filePathlist);
        }

        try {
            requestItem.setLevel(String.valueOf(starRateView.getStarCount() + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestItem.setOrderSn(null == orderSn ? "orderSn_is_null" : orderSn);

        if(permoneyET.getText() != null && !permoneyET.getText().toString().isEmpty()) {
            requestItem.setPersonPerAmount(permoneyET.getText().toString());
        }

        requestItem.setUserId(BaseApplication.getApplication().getUserId_2());

        mPresenter.commitDiscuss(requestItem);
    }

    /**
     * Clears the dialog shown by uploadImageList and uses the same toast filter as the other
     * failure callbacks.
     */
    @Override
    public void uploadImageListFailed(String errMsg) {
        hideProgressDialog();
        if(!"XFETE_REALLY_ERROR_17220186".equals(errMsg)) {
            ToastUtils.showToast(null == errMsg ? "error" : errMsg);
        }
    }

    /**
     * Shows the star view's description text for the clicked count. isInitStar becomes false at
     * the first click and stays false.
     */
    @Override
    public void onStarClick(int starCount) {
        starRateTV.setText(starRateView.getDescribeContent(starCount));
        if(isInitStar) {
            isInitStar = false;
        }
    }

    /**
     * Shows a null name or address as empty text. It is called from initViews and again after the
     * shop loads.
     */
    private void initBDView() {
        shopNameTV.setText(null == shopName ? "" : shopName);
        shopAddressTV.setText(null == businessAddress ? "" : businessAddress);
    }

    private void initPermoneyEdit() {
        permoneyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The view starts at a count of 5, and this activity receives its star clicks.
     */
    private void initStarView() {
        starRateView.setOnStarClickListener(this);
        starRateView.setStarCount(5);
    }

    /**
     * The counter label shows the remark length out of 100. It starts at "(0/100)" and is
     * refreshed after every edit and whenever the field gains focus.
     */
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

        String limitText = String.format("(%s/100)", 0);
        remarkLimitText.setText(limitText);

        remarkEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    //edittext获取焦点
                    setLimit_num();
                }
            }
        });
    }

    /**
     * Uses String.length, which counts UTF-16 chars, so 37 characters give "(37/100)".
     */
    private void setLimit_num() {
        String limitText = String.format("(%s/100)", remarkEditText.getText().toString().length());
        remarkLimitText.setText(limitText);
    }

    /**
     * Sets up a three-column grid bound to selectLocalMediaList, with a limit of 6 that matches
     * the picker's maximum. Tapping the add cell shows the progress dialog and opens the picker. A
     * separate thread then sleeps 500 ms before calling hideProgressDialog, so the dialog stays up
     * for at least that long.
     */
    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showProgressDialog();
                initPicSelect();
                //延时lOADING
                new Thread(new Runnable() {
                // 在触摸事件中开启新的线程
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    hideProgressDialog();
                }
            }).start();
            }
        });
        adapter.setList(selectLocalMediaList);
        adapter.setSelectMax(6);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens an image-only, multi-select gallery with a camera button, compression on and no
     * cropping, with the current selectLocalMediaList preselected. The picked media return to
     * onActivityResult under request code 188, which must match the check there.
     */
    private void initPicSelect() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.xfete_picture_style)//主题样式设置
                .maxSelectNum(6)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)  // 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectLocalMediaList)// 是否传入已选图片 List<LocalMedia> list
                .cropCompressQuality(10)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Shows the progress dialog and passes the whole selectImageFiles list to the presenter. The
     * outcome arrives in uploadImageListSucceeded or uploadImageListFailed.
     */
    private void uploadImageList() {
        if(null == mPresenter) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }
        showProgressDialog();
        mPresenter.uploadImageList(selectImageFiles);
    }

    /**
     * Builds the exit confirmation dialog once and reuses it. Its window has no title and a
     * transparent background, and its width is the screen width minus 106 dp. Confirm dismisses it
     * and finishes the activity; cancel only dismisses it. Showing is skipped while it is already
     * visible, so repeated back presses or return taps do not stack dialogs.
     */
    private void createDialog() {
        if (exitSureDialog == null) {
            exitSureDialog = new Dialog(XFeteDiscussActivity.this) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(XFeteDiscussActivity.this, android.R.color.transparent)));

                    setContentView(R.layout.xfete_view_exit_dialog);

                    getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(106.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

                    findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        dismiss();
                        XFeteDiscussActivity.this.finish();
                    });
                    findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                        dismiss();
                    });
                }
            };
        }
        if (!exitSureDialog.isShowing()) {
            exitSureDialog.show();
        }
    }

    /**
     * Handles only a successful result for request code 188. Both lists are replaced from the
     * picker's result; the picker was opened with the earlier picks preselected. Each media item
     * contributes its compressed path when compressed, and its original path otherwise. It is
     * skipped if that file is missing or is a directory, so selectImageFiles can hold fewer
     * entries than the media list. The adapter then gets the new list object and is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 188){
            selectImageFiles = new ArrayList<>();

            selectLocalMediaList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectLocalMediaList) {
                if (media.isCompressed()) {
                    File file = new File(media.getCompressPath());
                    if (file.exists() && !file.isDirectory()) {
                        selectImageFiles.add(file);
                    }
                } else {
                    File file = new File(media.getPath());
                    if (file.exists() && !file.isDirectory()) {
                        selectImageFiles.add(file);
                    }
                }
            }

            adapter.setList(selectLocalMediaList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Because super is not called, back never closes the screen directly; it only opens the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        createDialog();
    }

    /**
     * Posts an H5DiscussEvent on every destruction, whether or not a review was submitted, and
     * hides any progress dialog still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new H5DiscussEvent());
        hideProgressDialog();
    }

    /**
     * Retry hook used after the no-network screen. Under "initTag", a first parameter of
     * "finish_self" closes the screen. Any other first parameter is taken as the shop id string,
     * and the shop is requested again with the progress dialog shown. A null tag, params or
     * presenter, or any other tag, does nothing.
     */
    @Override
    public void refreshRequest(String tag, Object... params) {
        if(null == tag || null == params || null == mPresenter) {
            return;
        }

        switch (tag) {
            case "initTag":
                if("finish_self".equals(params[0])) {
                    finish();
                } else {
                    String BDId = (String)params[0];
                    mPresenter.getBDShop(BDId);
                    showProgressDialog();
                }
                break;
            default:
                break;
        }
    }
}
