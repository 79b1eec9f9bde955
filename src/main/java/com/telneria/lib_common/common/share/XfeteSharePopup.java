/*
 * Shows a share sheet anchored to the bottom of the screen: a grid of share targets built from an
 * UmShare's media list. Tapping a target either calls back for the MORE entry or, once the target
 * app is found to be installed, passes the stored ShareData to UmengUtils.share. setUmShare fills
 * the mPlatforms list in place, and the adapter renders that same list, so it should be called
 * before showing. The listener setters and showInstallDialog only store state that is read at
 * click time, and every tap dismisses the popup.
 */
package com.telneria.lib_common.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;

import com.telneria.lib_common.R;
import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.dialog.XfeteConfirmDialog;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.lib_common.utils.umeng.UmengUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class XfeteSharePopup extends BasePopupWindow {

    /**
     * Upper bound on grid columns; fewer targets use fewer columns (see setUmShare).
     */
    private static final int MAX_SPAN_SIZE = 4;

    /**
     * Assigned by XfeteSharePopup_ViewBinding, so it is null until ButterKnife.bind runs and again
     * after unbind; it is not private so the binding can set it.
     */
    RecyclerView mRecyclerView;

    /**
     * When true, a missing app opens a confirm dialog that links to the app market; when false,
     * only a toast is shown.
     */
    private boolean mShowInstallDialog = true;

    private UMShareListener mShareListener;
    private ShareIMOnClickListener imOnClickListener;

    /**
     * Content for the next share; while null, tapping any target other than MORE shares nothing.
     */
    private ShareData mShareData;

    private GridLayoutManager mManager;
    private ShareAdapter mAdapter;
    /**
     * Same list instance the adapter holds, so setUmShare changes it in place and then notifies
     * the adapter.
     */
    private List<SharePlatform> mPlatforms;

    public XfeteSharePopup(Activity activity) {
        super(activity);
        // Must run before the RecyclerView is touched, because the binding is what assigns
        // mRecyclerView and wires the cancel button.
        ButterKnife.bind(this, getContentView());
        setPopupGravity(Gravity.BOTTOM);

        mManager = new GridLayoutManager(activity, MAX_SPAN_SIZE, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);

        mPlatforms = new ArrayList<>();

        mAdapter = new ShareAdapter(activity, mPlatforms)
                .setOnShareItemClickListener(new OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(SharePlatform platform, int position) {
                        // The MORE entry goes to the caller's IM callback and skips both the
                        // install check and UmengUtils.share.
                        if (platform.getMedia() == SHARE_MEDIA.MORE) {
                            if (imOnClickListener != null) {
                                imOnClickListener.shareIM();
                            }
                        } else {
                            // Returns false when the target app is missing, after a dialog or
                            // toast, which skips the share.
                            if (checkApkInstalledByPlatform(platform.getMedia())) {
                                if (mShareData != null) {
                                    UmengUtils.share(activity,
                                            platform.media,
                                            mShareData.title,
                                            mShareData.content,
                                            mShareData.image,
                                            mShareData.url,
                                            mShareListener);
                                }
                            }
                        }
                        // Runs on every tap, whether or not anything was shared.
                        dismiss();
                    }
                });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.xfete_common_share_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350dp below its resting place and slides up over 200 ms; the dismiss animation
        // below is the exact reverse.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, DensityUtil.dp2px(350), 0);
        showAnimation.setDuration(200);
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation dismissAnimation = new TranslateAnimation(0, 0, 0, DensityUtil.dp2px(350));
        dismissAnimation.setDuration(200);
        return dismissAnimation;
    }

    /**
     * Bound to the tv_cancel view by XfeteSharePopup_ViewBinding.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Replaces both targets and content; passing null clears both and leaves an empty grid, but
     * keeps the previous span count.
     */
    public XfeteSharePopup setUmShare(UmShare share) {
        mPlatforms.clear();
        mShareData = null;
        if (share != null) {
            mShareData = share.getData();
            mPlatforms.addAll(generatePlatforms(share.getMedias()));

            // Columns equal the target count capped at MAX_SPAN_SIZE and never go below 1, so an
            // empty list still gives a valid span: 2 targets give 2 columns, 6 give 4 (rows of 4
            // and 2), and 0 gives 1.
            mManager.setSpanCount(Math.max(1, mPlatforms.size() <= MAX_SPAN_SIZE ? mPlatforms.size() : MAX_SPAN_SIZE));
        }
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public XfeteSharePopup setListener(UMShareListener mShareListener) {
        this.mShareListener = mShareListener;
        return this;
    }

    public XfeteSharePopup setImOnClickListener(ShareIMOnClickListener imOnClickListener) {
        this.imOnClickListener = imOnClickListener;
        return this;
    }

    public XfeteSharePopup showInstallDialog(boolean show) {
        mShowInstallDialog = show;
        return this;
    }

    /**
     * Keeps WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and MORE in input order, each with an icon and label;
     * any other media, or a null array, adds nothing, and a duplicate in the input shows twice.
     */
    private List<SharePlatform> generatePlatforms(SHARE_MEDIA[] medias) {
        List<SharePlatform> list = new ArrayList<>();
        if (medias != null) {
            for (SHARE_MEDIA media : medias) {
                if (media == SHARE_MEDIA.WEIXIN) {
                    list.add(new SharePlatform(R.mipmap.xfete_ic_share_weixin, "微信", media));
                } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    list.add(new SharePlatform(R.mipmap.xfete_ic_share_moments, "朋友圈", media));
                } else if (media == SHARE_MEDIA.QQ) {
                    list.add(new SharePlatform(R.mipmap.xfete_ic_share_weixin, "QQ", media));
                } else if (media == SHARE_MEDIA.QZONE) {
                    list.add(new SharePlatform(R.mipmap.xfete_ic_share_weixin, "QQ空间", media));
                } else if (media == SHARE_MEDIA.MORE) {
                    list.add(new SharePlatform(R.mipmap.xfete_ic_share_weixin, "薪友", media));
                }
            }
        }
        return list;
    }

    /**
     * Only WEIXIN, WEIXIN_CIRCLE and QQ map to a package; for any other media the package stays
     * empty, so checkApkInstalled returns false without a dialog or toast.
     */
    private boolean checkApkInstalledByPlatform(SHARE_MEDIA media) {
        String packageName = "";
        String appName = "";
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            packageName = "com.tencent.mm";
            appName = "微信";
        } else if (media == SHARE_MEDIA.QQ) {
            packageName = "com.tencent.mobileqq";
            appName = "QQ";
        }

        return checkApkInstalled(packageName, appName);
    }

    private boolean checkApkInstalled(String packageName, String appName) {
        if (TextUtils.isEmpty(packageName)) return false;

        // True only when the package is installed; a missing app shows either the market dialog or
        // a toast, depending on mShowInstallDialog.
        if (!ApkUtils.checkApkExist(getContext(), packageName)) {
            if (mShowInstallDialog) {
                showApkNotInstallDialog(packageName, appName);
            } else {
                ToastUtils.showToast("手机未安装" + appName + "客户端");
            }
            return false;
        } else {
            return true;
        }
    }

    private void showApkNotInstallDialog(final String packageName, String appName) {
        new XfeteConfirmDialog(getContext())
                .setTitleText("提示")
                .setContentText("手机未安装" + appName + "客户端，是否前往应用市场下载？")
                .setContentTextGravity(Gravity.START)
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonText("去下载")
                .setRightButtonClickListener(new XfeteConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(XfeteConfirmDialog dialog) {
                        //跳转到应用市场的应用详情页
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent intentURI = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(intentURI);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Input to setUmShare: the content to share and the ordered targets to show.
     */
    public static class UmShare {

        private ShareData data;
        private SHARE_MEDIA[] medias;

        public UmShare(ShareData data, SHARE_MEDIA[] medias) {
            this.data = data;
            this.medias = medias;
        }

        public ShareData getData() {
            return data;
        }

        public void setData(ShareData data) {
            this.data = data;
        }

        public SHARE_MEDIA[] getMedias() {
            return medias;
        }

        public void setMedias(SHARE_MEDIA[] medias) {
            this.medias = medias;
        }
    }

    public static class ShareData {

        private String title;
        private String content;
        private String image;
        private String url;

        public ShareData(String title, String content, String image, String url) {
            this.title = title;
            this.content = content;
            this.image = image;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One grid cell: a drawable resource, a label and the media it shares to.
     */
    public static class SharePlatform {

        private int imgRes;
        private String name;
        private SHARE_MEDIA media;

        public SharePlatform(int imgRes, String name, SHARE_MEDIA media) {
            this.imgRes = imgRes;
            this.name = name;
            this.media = media;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SHARE_MEDIA getMedia() {
            return media;
        }

        public void setMedia(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    /**
     * Renders each SharePlatform as an icon plus a label and forwards taps to the
     * OnShareItemClickListener.
     */
    public static class ShareAdapter extends SimpleRecyclerViewAdapter<SharePlatform> {

        private AntiShake mAntiShake = new AntiShake();
        private OnShareItemClickListener listener;

        public ShareAdapter(Context context, List<SharePlatform> list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.xfete_common_item_share_popup;
        }

        @Override
        public void onBindItemViewHolder(RecyclerHolder holder, int viewType, int positionInAdapter) {
            // The position is captured at bind time and handed to the listener unchanged.
            final int mPosition = positionInAdapter;
            final SharePlatform platform = getItem(mPosition);

            holder.setImageResource(R.id.iv_img, platform.getImgRes());
            holder.setText(R.id.text, platform.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that mAntiShake.check flags for this view's id are dropped before
                    // reaching the listener.
                    if (mAntiShake.check(Integer.valueOf(holder.itemView.getId()))) {
                        return;
                    }
                    if (listener != null) {
                        listener.onShareItemClick(platform, mPosition);
                    }
                }
            });
        }

        public ShareAdapter setOnShareItemClickListener(OnShareItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(SharePlatform platform, int position);
    }

    /**
     * Called for the MORE entry instead of a UmengUtils share.
     */
    public interface ShareIMOnClickListener {
        void shareIM();
    }
}
