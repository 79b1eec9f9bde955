/*
 * Bottom sheet popup that hands a destination to an installed map app for route planning. Callers
 * pass a name and Baidu BD-09 coordinates to setLocation, which at once converts them to GCJ-02
 * through the AMap converter and keeps both pairs, so setLocation must run before an option is
 * clicked. Clicks reach onViewClicked through the view binding. The AMap option builds an amapuri
 * route URI from the converted pair; the Baidu option builds a baidumap direction URI from the
 * original pair. If the chosen app is missing, a store dialog or a toast is shown, depending on
 * mShowInstallDialog.
 */
package com.telneria.lib_common.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.ui.custom.view.dialog.XfeteConfirmDialog;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import razerdp.basepopup.BasePopupWindow;

public class XfeteLocationSharePopup extends BasePopupWindow {

    /**
     * 高德地图
     */
    private static final String PACK_AMAP = "com.autonavi.minimap";
    /**
     * 百度地图
     */
    private static final String PACK_BAIDUMAP = "com.baidu.BaiduMap";

    /**
     * Destination label set by setLocation; both map URIs carry it as the destination name.
     */
    private String mTitle;

    /**
     * Original BD-09 pair as passed to setLocation, used unchanged by the Baidu route, which
     * declares coord_type=bd09ll.
     */
    private double mBaiduLng;
    private double mBaiduLat;
    /**
     * GCJ-02 pair derived by BD2GCJ from the Baidu fields; both stay 0.0 until setLocation has
     * run.
     */
    private double mGDLng;
    private double mGDLat;

    /**
     * When true (the default), a missing map app opens the store dialog; when false, only a toast
     * is shown.
     */
    private boolean mShowInstallDialog = true;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.xfete_common_location_share);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from 350 dp below its resting place up to it in 200 ms, matching the bottom
        // gravity set in the constructor.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, DensityUtil.dp2px(350), 0);
        showAnimation.setDuration(200);
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverse of the show animation: from the resting place down 350 dp in the same 200 ms.
        TranslateAnimation dismissAnimation = new TranslateAnimation(0, 0, 0, DensityUtil.dp2px(350));
        dismissAnimation.setDuration(200);
        return dismissAnimation;
    }


    public XfeteLocationSharePopup(Context context) {
        super(context);
        // Binding needs the content view that the super constructor builds through
        // onCreateContentView, so it must follow super; it attaches the three click listeners.
        ButterKnife.bind(this, getContentView());
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Handler for the three bound views; the popup is dismissed after every choice, so the cancel
     * view does nothing beyond that.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_amap) {
            gotoAmap();
        } else if (view.getId() == R.id.tv_baiduMap) {
            gotoBaiduMap();
        } else if (view.getId() == R.id.tv_cancel) {
            // 取消：仅关闭弹窗
        }
        dismiss();
    }

    /**
     * Stores the destination and derives the GCJ-02 pair right away; returns this so calls can
     * chain with showInstallDialog.
     */
    public XfeteLocationSharePopup setLocation(String title, double baiduLat, double baiduLng) {
        this.mTitle = title;
        this.mBaiduLat = baiduLat;
        this.mBaiduLng = baiduLng;
        BD2GCJ();
        return this;
    }

    public XfeteLocationSharePopup showInstallDialog(boolean show) {
        this.mShowInstallDialog = show;
        return this;
    }

    /**
     * 高德地图
     */
    private void gotoAmap() {
        // The install check decides between launching the app and the fallback chosen by
        // mShowInstallDialog.
        boolean installedApk = isApkInstalled(PACK_AMAP);
        if (installedApk) {
            // Uses the converted GCJ-02 values. mTitle is URI-encoded.
            String keyword = "amapuri://route/plan/?dlat=" + mGDLat + "&dlon=" + mGDLng + "&dname=" + Uri.encode(mTitle) + "&dev=0&t=" + 0;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(keyword));
            // Restricting the intent to the AMap package means only that app can resolve the
            // amapuri URI.
            intent.setPackage(PACK_AMAP);
            getContext().startActivity(intent);
        } else {
            if (mShowInstallDialog) {
                showApkNotInstallDialog(PACK_AMAP, "高德地图");
            } else {
                ToastUtils.showToast("手机未安装高德地图");
            }
        }

    }

    /**
     * 百度地图
     */
    private void gotoBaiduMap() {
        boolean installedApk = isApkInstalled(PACK_BAIDUMAP);
        if (installedApk) {
            Intent intent = new Intent();
            // Example: title "A B", lat 39.9, lng 116.4 gives
            // destination=name:A%20B|latlng:39.9,116.4, followed by bd09ll, driving mode and this
            // app's package as src.
            String url = "baidumap://map/direction?" +
                    "destination=name:" + Uri.encode(mTitle) + "|latlng:"
                    + mBaiduLat + ","
                    + mBaiduLng + "&coord_type=bd09ll&mode=driving" +
                    "&src=" + BaseApplication.getApplication().getPackageName();
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } else {
            if (mShowInstallDialog) {
                showApkNotInstallDialog(PACK_BAIDUMAP, "百度地图");
            } else {
                ToastUtils.showToast("手机未安装百度地图");
            }
        }

    }

    /**
     * 检测是否安装app
     *
     * @param packageName app的包名
     * @return true-已安装，false-未安装
     */
    private boolean isApkInstalled(String packageName) {
        // An empty or null name returns false without calling ApkUtils.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return ApkUtils.checkApkExist(getContext(), packageName);
    }

    /**
     * 前往下载外部地图
     *
     * @param packageName app的包名
     * @param apkName     app的名称
     */
    private void showApkNotInstallDialog(String packageName, String apkName) {
        // Two-button confirm: the left button only closes it, the right one opens the store page
        // for packageName.
        new XfeteConfirmDialog(getContext())
                .setTitleText("提示")
                .setContentText("手机未安装" + apkName + "，是否前往应用市场下载？")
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
                        // Opens the package's store listing, when an app handles market URIs.
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            XfeteLocationSharePopup.this.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Without a store app the failure is only printed, and the dialog
                            // still closes below.
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 百度坐标系( BD09 )转高德坐标系( GCJ02 )
     */
    public void BD2GCJ() {
        // The converter takes the source type and point, then convert returns the GCJ-02 LatLng
        // whose fields replace mGDLat and mGDLng.
        CoordinateConverter converter = new CoordinateConverter(getContext());
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // 待转换坐标点
        converter.coord(new LatLng(mBaiduLat, mBaiduLng));
        LatLng latLng = converter.convert();
        mGDLng = latLng.longitude;
        mGDLat = latLng.latitude;
        // Logs both pairs at debug level so input and converted values can be compared.
        Log.d("hushu", "百度 mBaiduLng = " + mBaiduLng + "--------mBaiduLat = "+ mBaiduLat);
        Log.d("hushu", "高德 mGDLng = " + mGDLng + "--------mGDLat = "+ mGDLat);
    }
}
