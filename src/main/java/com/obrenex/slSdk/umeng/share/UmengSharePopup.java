/*
 * Bottom-sliding popup that shows a grid of share targets and shares a web page to the one tapped.
 * setShare turns a UmShare's SHARE_MEDIA array into SharePlatform items (icon and label) in a list
 * that the popup and ShareAdapter hold by the same reference, then refreshes the grid. A tap goes
 * from ShareAdapter to the popup's listener, which checks for the target app, hands shareData and
 * shareListener to UmengUtils.shareWeb, and dismisses the popup. ShareData and UmShare are plain
 * holders for the content and the target list.
 */
package com.obrenex.slSdk.umeng.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.base.dialog.ConfirmDialog;
import com.obrenex.slSdk.base.popup.basepopup.BasePopupWindow;
import com.obrenex.slSdk.umeng.UmengUtils;
import com.obrenex.slSdk.utils.ApkUtils;
import com.obrenex.slSdk.utils.SlScreenUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.List;

public class UmengSharePopup extends BasePopupWindow {
    private static final String TAG = "UmengSharePopup";

    /**
     * Maximum number of grid columns; setShare lowers the span when fewer platforms are shown.
     */
    private static final int SPAN_COUNT = 4;
    private PopupWindow popupWindow;
    private View rootView;

    private RecyclerView recyclerView;
    private TextView cancelButton;
    private List<SharePlatform> platforms;
    private GridLayoutManager layoutManager;
    private ShareAdapter adapter;

    UMShareListener shareListener;
    ShareData shareData;
    /**
     * Starts true, so a missing app is reported with an install dialog rather than a toast.
     */
    private boolean useDialog = true;

    public UmengSharePopup(final Activity context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);

        recyclerView = (RecyclerView) getPopupWindowView().findViewById(R.id.recyclerView);
        cancelButton = (TextView) getPopupWindowView().findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts with SPAN_COUNT columns; setShare may reduce it.
        layoutManager = new GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // This list is passed to the adapter below and later refilled in place by setShare, so it
        // must not be replaced with a new list object.
        platforms = new ArrayList<>();

        adapter = new ShareAdapter(context, platforms).setOnShareItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemClick(SharePlatform item, int position) {
                // Sharing happens only when a package is mapped for the media and shareData is
                // set; the popup is dismissed in every case, including when nothing is shared.
                if (checkAppInstalled(item.getMedia()))//先判断是否安装了对应的应用
                    if (shareData != null) {//再分享图文
                        UmengUtils.shareWeb(context, item.media, shareData.title, shareData.content, shareData.imageUrl, shareData.targetUrl, shareListener);
                    }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Adds 10dp of space below each grid cell.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SlScreenUtils.dp2px(10);
            }
        });
    }

    @Override
    public View createContentView() {
        return createPopupById(R.layout.slsdk_umeng_share_popup);
    }

    /**
     * Slides the content up from 350dp below its resting place to its final position over 200 ms.
     */
    @Override
    protected Animation createShowAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, SlScreenUtils.dp2px(350f),
                Animation.ABSOLUTE, 0f);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    /**
     * Reverse of the show animation: moves from the resting place down 350dp over 200 ms.
     */
    @Override
    protected Animation createDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, SlScreenUtils.dp2px(350f));
        translateAnimation.setDuration(200);
        return translateAnimation;

    }

    /**
     * Replaces the shown targets and content; a null argument empties the grid and clears
     * shareData, so later taps share nothing.
     */
    public UmengSharePopup setShare(UmShare umShare) {
        platforms.clear();
        shareData = null;
        if (umShare != null) {
            shareData = umShare.getShareData();
            platforms.addAll(buildPlatforms(umShare.getPlatforms()));
            // Columns equal the platform count capped at SPAN_COUNT and never below 1: 2 platforms
            // give 2 columns, 6 give 4, and an empty array gives 1.
            layoutManager.setSpanCount(Math.max(1, platforms.size() <= SPAN_COUNT ? platforms.size() : SPAN_COUNT));
        }
        // Needed because the adapter's list was changed in place.
        adapter.notifyDataSetChanged();
        return this;
    }

    public UmengSharePopup setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }


    /**
     * A null array yields an empty list; each media becomes at most one item, in the given order.
     */
    private List<SharePlatform> buildPlatforms(SHARE_MEDIA[] platforms) {
        List<SharePlatform> list = new ArrayList<>();
        if (platforms != null) {
            for (SHARE_MEDIA media : platforms) {
                SnsPlatform snsPlatform = media.toSnsPlatform();
                int iconRes;
                // The icon name comes from the media's SnsPlatform; if the lookup throws, the
                // default menu icon is used instead.
                try {
                    iconRes = ResContainer.getResourceId(getContext(), "drawable", snsPlatform.mIcon);
                } catch (Exception e) {
                    iconRes = R.drawable.umeng_socialize_menu_default;
                }
                // A non-empty show word from the SnsPlatform takes precedence over the fixed
                // labels below.
                if (!TextUtils.isEmpty(snsPlatform.mShowWord)) {
                    list.add(new SharePlatform(iconRes, snsPlatform.mShowWord, media));
                    continue;
                }

                // Without a show word only WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and MORE get a fixed
                // Chinese label; any other media is dropped from the grid.
                if (media == SHARE_MEDIA.WEIXIN) {
                    list.add(new SharePlatform(iconRes, "微信", media));
                } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    list.add(new SharePlatform(iconRes, "朋友圈", media));
                } else if (media == SHARE_MEDIA.QQ) {
                    list.add(new SharePlatform(iconRes, "QQ", media));
                } else if (media == SHARE_MEDIA.QZONE) {
                    list.add(new SharePlatform(iconRes, "QQ空间", media));
                } else if (media == SHARE_MEDIA.MORE) {
                    list.add(new SharePlatform(iconRes, "示例平台", media));
                }
            }
        }
        return list;
    }


    //分享前先判断是否安装了对应的应用
    private boolean checkAppInstalled(SHARE_MEDIA media) {
        // Maps the media to an app package and display name. WEIXIN and WEIXIN_CIRCLE share one
        // package, as do QQ and QZONE. Any other media, MORE included, keeps the empty package,
        // which makes the result false.
        String packageName = "";
        String appName = "";
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            packageName = "com.tencent.mm";
            appName = "微信";
        } else if (media == SHARE_MEDIA.QQ) {
            packageName = "com.tencent.mobileqq";
            appName = "QQ";
        } else if (media == SHARE_MEDIA.QZONE) {
            packageName = "com.tencent.mobileqq";
            appName = "QQ空间";
        } else if (media == SHARE_MEDIA.SINA) {
            packageName = "com.sina.weibo";
            appName = "新浪";
        }
        return ensureAppInstalled(packageName, appName);
    }

    /**
     * Returns false only for an empty package name, which blocks sharing. A package that is not
     * installed triggers the dialog or toast, but the method still returns true, so the share call
     * proceeds.
     */
    private boolean ensureAppInstalled(String packageName, String appName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (!ApkUtils.checkApkExist(getContext(), packageName)) {
            if (useDialog) {
                showInstallDialog(packageName, appName);
            } else {
                Toast.makeText(getContext(), "手机未安装" + appName + "客户端", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    private void showInstallDialog(final String packageName, String appName) {
        new ConfirmDialog(getContext())
                .setTitleText("提示")
                .setContentText("手机未安装" + appName + "客户端，是否前往应用市场下载？")
                .setContentGravity(Gravity.START)
                .setLeftButtonText("取消")
                .setLeftButtonListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonText("去下载")
                .setRightButtonListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            // No app store available to handle the link.
                        }
                        // Runs whether or not an app store handled the link, so the dialog never
                        // stays open after the tap.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Renders the shared list of SharePlatform items and forwards cell taps to itemClickListener;
     * it never copies or edits the list itself.
     */
    public static class ShareAdapter extends RecyclerView.Adapter<UmengSharePopup.ShareHolder> {
        OnShareItemClickListener itemClickListener;
        private List<SharePlatform> platforms;
        private Context context;

        public ShareAdapter(Context context, List<SharePlatform> platforms) {
            this.context = context;
            this.platforms = platforms;
        }

        public ShareAdapter setOnShareItemClickListener(OnShareItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        public UmengSharePopup.ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(UmengSharePopup.ShareHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return platforms.size();
        }

        public UmengSharePopup.ShareHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.slsdk_item_umeng_share_popup, parent, false);
            return new UmengSharePopup.ShareHolder(itemView);
        }

        /**
         * The position is captured at bind time and passed to the listener along with the item; a
         * tap is ignored when no listener is set.
         */
        public void bindHolder(UmengSharePopup.ShareHolder holder, final int position) {
            final SharePlatform platform = platforms.get(position);
            holder.imageView.setImageResource(platform.getIconRes());
            holder.textView.setText(platform.getLabel());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(platform, position);
                }
            });
        }
    }

    /**
     * Caches the icon and label views of one grid cell so binding does not search the layout
     * again.
     */
    public static class ShareHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ShareHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.sl_um_img);
            textView = (TextView) itemView.findViewById(R.id.sl_um_text);
        }
    }

    public interface OnShareItemClickListener {
        void onItemClick(SharePlatform item, int postion);
    }

    /**
     * Data for one grid cell: the icon drawable id, the label text and the media passed to the
     * share call.
     */
    public static class SharePlatform {
        private int iconRes;
        private String label;
        SHARE_MEDIA media;

        public SharePlatform(int iconRes, String label, SHARE_MEDIA media) {
            this.iconRes = iconRes;
            this.label = label;
            this.media = media;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public SHARE_MEDIA getMedia() {
            return media;
        }

        public void setMedia(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    //需要分享的分享内容
    public static class ShareData {
        String title;//分享标题
        String content;//分享内容
        String imageUrl;//分享图片
        String targetUrl;//分享链接

        /**
         * The popup's tap handler reads these fields directly and passes them in this order to
         * UmengUtils.shareWeb; none are checked for null here.
         */
        public ShareData(String title, String content, String imageUrl, String targetUrl) {
            this.title = title;
            this.content = content;
            this.imageUrl = imageUrl;
            this.targetUrl = targetUrl;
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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }

    /**
     * Pairs the content with the targets to list; setShare reads both, and a null platforms array
     * yields an empty grid.
     */
    public static class UmShare {
        private ShareData shareData;
        private SHARE_MEDIA[] platforms;

        public UmShare(ShareData shareData, SHARE_MEDIA[] platforms) {
            this.shareData = shareData;
            this.platforms = platforms;
        }

        public ShareData getShareData() {
            return shareData;
        }

        public void setShareData(ShareData shareData) {
            this.shareData = shareData;
        }

        public SHARE_MEDIA[] getPlatforms() {
            return platforms;
        }

        public void setPlatforms(SHARE_MEDIA[] platforms) {
            this.platforms = platforms;
        }
    }
}
