/*
 * Lists goods in rows showing an image, name, description and price. It builds on
 * SimpleRecyclerViewAdapter, which takes the row layout from getItemLayoutRes and the rows from
 * mData. Tapping a row passes the row's four values to RouterLauncher.viewXFeteGoodsActivity,
 * unless AntiShake holds the click back.
 */
package com.telneria.xfete.module_bd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.TextViewUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.model.XFeteBDGoodItem;

import java.util.List;

public class XFeteBDGoodsAdapter extends SimpleRecyclerViewAdapter<XFeteBDGoodItem.DataBean.RecordsBean> {

    private AntiShake mAntiShake = new AntiShake();


    public XFeteBDGoodsAdapter(Context context, List<XFeteBDGoodItem.DataBean.RecordsBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.xfete_bd_main_shop_goods_item;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int position, int positionInAdapter) {
        // A null entry is logged, and the recycled row stays as it was.
        XFeteBDGoodItem.DataBean.RecordsBean bean = mData.get(position);
        if (bean == null) {
            XFeteLogUtil.e("RecordsBean 为空");
            return;
        }
        String picUrl = bean.getGoodsUrl();
        String name = bean.getGoodsName();
        String price = bean.getGoodsPrice();
        String desc = bean.getGoodsDesc();
        // Empty fields are logged and replaced: the picture URL by a bare scheme with no host, the
        // text fields by empty strings. This way no null reaches the views or the router.
        if (picUrl == null || picUrl.isEmpty()) {
            XFeteLogUtil.e("picUrl 为空");
            picUrl = "http://" ;
        }
        if (name == null || name.isEmpty()) {
            XFeteLogUtil.e("name 为空");
            name = "" ;
        }
        if (price == null || price.isEmpty()) {
            XFeteLogUtil.e("price 为空");
            price = "" ;
        }
        if (desc == null || desc.isEmpty()) {
            XFeteLogUtil.e("desc 为空");
            desc = "" ;
        }

        GlideUtils.loadImage((RoundedImageView) holder.findView(R.id.xfete_bd_main_shop_goods_item_image),picUrl
                , R.mipmap.xfete_shoplist_default, R.mipmap.xfete_shoplist_default);
        holder.setText(R.id.xfete_bd_main_shop_goods_item_skuName,name);
        holder.setText(R.id.xfete_bd_main_shop_goods_item_skuDesc,desc) ;
        TextView priceT = (TextView) holder.findView(R.id.xfete_bd_main_shop_goods_item_sellPrice) ;
        priceT.setText(TextViewUtils.createMoneySpannable(12, price, 19));

        // The listener needs these copies because the originals are reassigned above, and an
        // anonymous class can only capture variables that are effectively final.
        String finalName = name;
        String finalPrice = price;
        String finalDesc = desc;
        String finalPicUrl = picUrl;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShake.check returns true for this view's id, the click is ignored.
                if(mAntiShake.check(view.getId())) {
                    return ;
                }
                RouterLauncher.viewXFeteGoodsActivity(finalPicUrl,finalName,finalPrice,finalDesc);
            }
        });
    }
}
