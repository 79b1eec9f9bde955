/*
 * Shows a single dish's detail screen with a fixed title, filling its image, name, price and
 * description from the picUrl, name, price and desc fields, which the routing injector sets from
 * Intent extras. initViews finds the widgets, fills them from those fields, and then attaches
 * click handling. An image click navigates to the /p_fete_bd/XFete_BigPicActivity route with the
 * URL as a one-element IMAGES list at POSITION 0, and the title bar's left button finishes the
 * activity.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.TextViewUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.xfete.module_bd.R;

import java.util.ArrayList;

@Route(path = "/p_fete_goods/XFETE_BD_GOODS_ACTIVITY")
public class XFeteBDGoodsDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imageView, ivReturn;
    private TextView tvName,tvPrice,tvDesc, tvTitle;
    /**
     * These fields are package-private so the injector in the same package can assign them, and
     * any of them may be null.
     */
    String picUrl;
    String name;
    String price;
    String desc;

    private AntiShake mAntiShake = new AntiShake();
    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_goods_activity;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_bd_goods_title;
    }

    @Override
    protected void initParams(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this,Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        initWidget();
        initViewByData(picUrl,name, price,desc);
        initListener();
    }
    @Override
    public void onClick(View view) {
        // The return check runs before the anti-shake check, so a back tap always finishes even
        // when repeated. finish() does not leave this method, so the anti-shake check below still
        // records the return button's id.
        if (R.id.xfete_common_title_left == view.getId()) {
            finish();
        }
        // When check reports true, the click is dropped before any navigation.
        if (mAntiShake.check(view.getId())) {
            return;
        }
        if (R.id.xfete_bd_goods_img == view.getId()) {
            ArrayList<String> imgs = new ArrayList<>();
            // A null picUrl shows a toast and returns rather than navigating with an empty IMAGES
            // list.
            if(picUrl != null){
                imgs.add(picUrl);
            }else {
                ToastUtils.showToast("获取图片地址失败");
                return;
            }
            ARouter.getInstance().build("/p_fete_bd/XFete_BigPicActivity")
                    .withStringArrayList("IMAGES", imgs)
                    .withInt("POSITION", 0)
                    .navigation();
        }
    }

    private void initWidget() {
        imageView = findViewById(R.id.xfete_bd_goods_img);
        tvName = findViewById(R.id.xfete_bd_goods_name);
        tvPrice = findViewById(R.id.xfete_bd_goods_price);
        tvDesc = findViewById(R.id.xfete_bd_goods_desc);

        tvTitle = findViewById(R.id.xfete_common_title_name);
        ivReturn = findViewById(R.id.xfete_common_title_left);
        tvTitle.setText("菜品详情");
    }

    private void initListener() {
        // The null checks mean a layout without either view gets no listener for it instead of
        // crashing here.
        if (ivReturn != null) {
            ivReturn.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    private void initViewByData(String picUrl,String name,String price,String desc) {
        if(imageView != null){
            // The parameter shadows the field, so replacing a null URL here does not change
            // picUrl. The image click handler still sees null and shows its toast.
            if(picUrl == null){
                picUrl = "http://";
            }
            GlideUtils.loadImage(imageView,picUrl, R.mipmap.xfete_topic2_default, R.mipmap.xfete_topic2_default);
        }
        if(tvName != null){
            tvName.setText(name);
        }
        if(tvPrice != null){
            tvPrice.setText(TextViewUtils.createMoneySpannable(12, price, 19));
        }
        if(tvDesc != null){
            tvDesc.setText(desc);
        }
    }
}
