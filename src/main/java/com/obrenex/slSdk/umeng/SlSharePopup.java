/*
 * Bottom-anchored popup that shows a grid of share targets and sends each tap either to the IM
 * callback or to UmengUtils.shareWeb. The caller builds it with an Activity, then calls setShare
 * to replace the platform list and share data, and setShareListener to receive results. The
 * adapter holds the same platforms list that setShare clears and refills in place, then refreshes
 * with notifyDataSetChanged. On each tap, checkAppAvailable decides whether to go on.
 * ensureAppInstalled may show a download dialog or a toast when the target app is missing, and the
 * popup dismisses itself once the tap has been handled.
 */
package com.obrenex.slSdk.umeng;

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
import android.widget.TextView;
import android.widget.Toast;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.base.dialog.ConfirmDialog;
import com.obrenex.slSdk.base.popup.basepopup.BasePopupWindow;
import com.obrenex.slSdk.listener.SlUMShareListener;
import com.obrenex.slSdk.model.SlShareDataModel;
import com.obrenex.slSdk.utils.ApkUtils;
import com.obrenex.slSdk.utils.SlScreenUtils;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class SlSharePopup extends BasePopupWindow {
    /**
     * Upper bound on grid columns; setShare narrows the grid to fewer columns when fewer platforms
     * are given.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Value pair handed to setShare: the content to share and the requested platforms in display
     * order. buildPlatforms drops platforms it has no cell for, so the grid can be shorter than
     * this array.
     */
    public static class SlShare {
        private SlShareDataModel shareData;
        private SL_SHARE_MEDIA[] platforms;

        public SlShare(SlShareDataModel shareData, SL_SHARE_MEDIA[] platforms) {
            this.shareData = shareData;
            this.platforms = platforms;
        }

        public SlShareDataModel getShareData() {
            return shareData;
        }

        public void setShareData(SlShareDataModel shareData) {
            this.shareData = shareData;
        }

        public SL_SHARE_MEDIA[] getPlatforms() {
            return platforms;
        }

        public void setPlatforms(SL_SHARE_MEDIA[] platforms) {
            this.platforms = platforms;
        }
    }

    /**
     * One grid cell: a drawable resource, the text shown under it, and the enum value used to
     * route the tap. media is package-visible, and the click handler reads it both directly and
     * through getMedia().
     */
    public static class SlSharePlatform {
        private int iconRes;
        private String label;
        SL_SHARE_MEDIA media;

        public SlSharePlatform(int iconRes, String label, SL_SHARE_MEDIA media) {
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

        public SL_SHARE_MEDIA getMedia() {
            return media;
        }

        public void setMedia(SL_SHARE_MEDIA media) {
            this.media = media;
        }
    }

    /**
     * Receives the platform bound to a cell and that cell's adapter position when the cell is
     * tapped.
     */
    public interface OnShareItemClickListener {
        void onItemClick(SlSharePlatform platform, int position);
    }

    /**
     * Keeps the list it was given by reference. The popup mutates that same list in setShare and
     * then calls notifyDataSetChanged, so changes show without a new adapter.
     */
    public static class SlShareAdapter extends RecyclerView.Adapter<SlShareHolder> {
        private Context context;
        private List<SlSharePlatform> platforms;
        OnShareItemClickListener itemClickListener;

        public SlShareAdapter(Context context, List<SlSharePlatform> platforms) {
            this.context = context;
            this.platforms = platforms;
        }

        /**
         * Returns the adapter so the constructor can chain creation and listener setup into one
         * field assignment.
         */
        public SlShareAdapter setOnItemClickListener(OnShareItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        public SlShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.slsdk_item_umeng_share_popup, parent, false);
            return new SlShareHolder(view);
        }

        @Override
        public void onBindViewHolder(SlShareHolder holder, final int position) {
            // The click listener is replaced on every bind and captures this position's platform.
            // The null check lets cells be bound before any listener is set.
            final SlSharePlatform platform = platforms.get(position);
            holder.icon.setImageResource(platform.getIconRes());
            holder.title.setText(platform.getLabel());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(platform, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return platforms.size();
        }
    }

    /**
     * Looks up the icon and text views once per item view, so binding only sets values.
     */
    public static class SlShareHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public SlShareHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.sl_um_img);
            title = (TextView) itemView.findViewById(R.id.sl_um_text);
        }
    }

    /**
     * Filled by setShare. While it is null a tap shares nothing, but the app check and its dialog
     * or toast still run first, because of the order of the condition in the click handler.
     */
    SlShareDataModel shareData;
    /**
     * Set through setShareListener. It is passed unchanged to shareWeb and is also called directly
     * for BND_IM shares.
     */
    SlUMShareListener shareListener;
    private RecyclerView recyclerView;
    private SlShareAdapter adapter;
    private List<SlSharePlatform> platforms;
    private TextView cancelView;
    private GridLayoutManager layoutManager;
    /**
     * Nothing in this class assigns it after construction, so ensureAppInstalled takes the dialog
     * branch, not the toast.
     */
    private boolean showDownloadDialog = true;

    public SlSharePopup(final Activity activity) {
        super(activity);

        setPopupGravity(Gravity.BOTTOM);
        recyclerView = (RecyclerView) getPopupWindowView().findViewById(R.id.recyclerView);
        cancelView = (TextView) getPopupWindowView().findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts at SPAN_COUNT columns; setShare resets the span count to match the platform list.
        layoutManager = new GridLayoutManager(activity, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        platforms = new ArrayList<>();
        // Tap handling: checkAppAvailable runs before the shareData check, so an install prompt
        // can appear even when no data is set.
        adapter = new SlShareAdapter(activity, platforms).setOnItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemClick(SlSharePlatform platform, int position) {
                if (checkAppAvailable(platform.getMedia()) && shareData != null) {
                    // BND_IM bypasses Umeng entirely: the whole share model is serialized to JSON
                    // with Gson and given to the listener's onShareToIm.
                    if (platform.getMedia() == SL_SHARE_MEDIA.BND_IM) {
                        shareListener.onShareToIm(new Gson().toJson(shareData));
                    } else {
                        // Maps the enum onto Umeng's SHARE_MEDIA. Only WEIXIN, WEIXIN_CIRCLE, QQ,
                        // QZONE and SINA have a mapping, and any other value reaches shareWeb as
                        // null.
                        SHARE_MEDIA media = null;
                        if (platform.media == SL_SHARE_MEDIA.WEIXIN) {
                            media = SHARE_MEDIA.WEIXIN;
                        } else if (platform.media == SL_SHARE_MEDIA.WEIXIN_CIRCLE) {
                            media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        } else if (platform.media == SL_SHARE_MEDIA.QQ) {
                            media = SHARE_MEDIA.QQ;
                        } else if (platform.media == SL_SHARE_MEDIA.QZONE) {
                            media = SHARE_MEDIA.QZONE;
                        } else if (platform.media == SL_SHARE_MEDIA.SINA) {
                            media = SHARE_MEDIA.SINA;
                        }
                        UmengUtils.shareWeb(activity, media, shareData.getTitle(), shareData.getContent(), shareData.getImage(), shareData.getUrl(), shareListener);
                    }
                }
                // Dismisses whether or not a share was started, including when the app check
                // returned false.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Adds 10dp below each cell so grid rows are spaced apart; the other sides keep the
        // default offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SlScreenUtils.dp2px(10f);
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.slsdk_umeng_share_popup);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides the content up from 350dp below its resting place over 200 ms; the exit animation
        // runs the same path in reverse.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, SlScreenUtils.dp2px(350f), 0f);
        animation.setDuration(200);

        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, SlScreenUtils.dp2px(350f));
        animation.setDuration(200);
        return animation;
    }


    /**
     * Replaces all state rather than merging: a null share leaves an empty grid and null data.
     * Span count is the platform count capped at SPAN_COUNT and floored at 1. For example, 2
     * platforms give 2 columns, 6 give 4 columns over two rows, and 0 gives 1, since
     * GridLayoutManager rejects counts below 1.
     */
    public SlSharePopup setShare(SlShare share) {
        platforms.clear();
        shareData = null;
        if (share != null) {
            shareData = share.getShareData();
            platforms.addAll(buildPlatforms(share.getPlatforms()));
            layoutManager.setSpanCount(Math.max(1, platforms.size() <= SPAN_COUNT ? platforms.size() : SPAN_COUNT));
        }
        adapter.notifyDataSetChanged();
        return this;
    }

    public SlSharePopup setShareListener(SlUMShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    /**
     * Turns requested enums into cells in the given order. Only WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
     * and BND_IM produce a cell, so other values, SINA included, are skipped. Duplicates give
     * duplicate cells, and a null array gives an empty list.
     */
    private List<SlSharePlatform> buildPlatforms(SL_SHARE_MEDIA[] platforms) {
        List<SlSharePlatform> list = new ArrayList<>();
        if (platforms != null) {
            for (SL_SHARE_MEDIA platform : platforms) {
                if (platform == SL_SHARE_MEDIA.WEIXIN) {
                    list.add(new SlSharePlatform(R.drawable.umeng_socialize_wechat, "微信", platform));
                } else if (platform == SL_SHARE_MEDIA.WEIXIN_CIRCLE) {
                    list.add(new SlSharePlatform(R.drawable.umeng_socialize_wxcircle, "朋友圈", platform));
                } else if (platform == SL_SHARE_MEDIA.QQ) {
                    list.add(new SlSharePlatform(R.drawable.umeng_socialize_qq, "QQ", platform));
                } else if (platform == SL_SHARE_MEDIA.QZONE) {
                    list.add(new SlSharePlatform(R.drawable.umeng_socialize_qzone, "QQ空间", platform));
                } else if (platform == SL_SHARE_MEDIA.BND_IM) {
                    list.add(new SlSharePlatform(R.mipmap.icon_bnd_im, "薪友", platform));
                }
            }
        }
        return list;
    }

    /**
     * 检测app是否安装
     * @param media
     * @return
     */
    private boolean checkAppAvailable(SL_SHARE_MEDIA media) {
        // Chooses the package to probe and the name used in messages. WEIXIN_CIRCLE probes the
        // same package as WEIXIN, and QZONE the same as QQ, with its own display name. BND_IM
        // needs no app and returns true at once; any other value leaves the package empty, so
        // ensureAppInstalled returns false.
        String PACKAGE_NAME = "";
        String APP_NAME = "";
        if (media == SL_SHARE_MEDIA.WEIXIN || media == SL_SHARE_MEDIA.WEIXIN_CIRCLE) {
            PACKAGE_NAME = "com.tencent.mm";
            APP_NAME = "微信";
        } else if (media == SL_SHARE_MEDIA.QQ) {
            PACKAGE_NAME = "com.tencent.mobileqq";
            APP_NAME = "QQ";
        } else if (media == SL_SHARE_MEDIA.QZONE) {
            PACKAGE_NAME = "com.tencent.mobileqq";
            APP_NAME = "QQ空间";
        } else if (media == SL_SHARE_MEDIA.SINA) {
            PACKAGE_NAME = "com.sina.weibo";
            APP_NAME = "新浪";
        } else if (media == SL_SHARE_MEDIA.BND_IM) {
            return true;
        }

        return ensureAppInstalled(PACKAGE_NAME, APP_NAME);
    }

    /**
     * 判断是否安装了对应的app
     * @param packageName
     * @param appName
     * @return
     */
    private boolean ensureAppInstalled(String packageName, String appName) {
        // An empty package means the media had no mapping. This is the only path that returns
        // false and so blocks the share.
        if (TextUtils.isEmpty(packageName)) return false;
        // The probe result only decides whether the user is told; the value returned below does
        // not depend on it.
        boolean install = ApkUtils.checkApkExist(getContext(), packageName);
        if (!install) {
            if (showDownloadDialog) {
                showDownloadDialog(packageName, appName);
            } else {
                Toast.makeText(getContext(), "手机未安装"+appName+"客户端", Toast.LENGTH_SHORT).show();
            }
        }
        // 未安装时仍继续分享
        return true;
    }

    /**
     * 显示下载弹窗
     * @param packageName
     * @param appName
     */
    private void showDownloadDialog(final String packageName, String appName) {
        // Built and shown fresh on each missing-app tap. It does not hold up the share:
        // ensureAppInstalled has already returned true, so shareWeb runs and the popup dismisses
        // while the dialog is open.
        new ConfirmDialog(getContext())
                .setTitleText("提示")
                .setContentText("手机未安装"+appName+"客户端，是否前往应用市场下载？")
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
                        // Opens the store listing for the probed package through a market URI. If
                        // no activity can handle it, the exception is swallowed and the dialog
                        // still closes.
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app store available to handle the link.
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
