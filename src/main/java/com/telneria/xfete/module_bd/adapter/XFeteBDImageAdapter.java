/*
 * Shows a list of image URLs as rounded thumbnails and opens a full-size viewer on tap. Each bind
 * loads the URL at positionInData through GlideUtils. It also sets a click listener that routes to
 * the big-picture page with the adapter's whole data list and the tapped index. The shared
 * AntiShake instance filters repeated taps across all rows.
 */
package com.telneria.xfete.module_bd.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.xfete.module_bd.R;

import java.util.ArrayList;
import java.util.List;

public class XFeteBDImageAdapter extends SimpleRecyclerViewAdapter<String>
{

    // 防颤抖类
    private AntiShake mAntiShake = new AntiShake();

    public XFeteBDImageAdapter(Context context, List<String> list)
    {
        super(context, list);
    }

    @Override
    public int getItemLayoutRes()
    {
        return R.layout.xfete_bd_expandable_image_layout;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerHolder holder, final int positionInData, int positionInAdapter)
    {
        RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.image1);
        // positionInData indexes the backing data list; the same default drawable is passed for
        // both fallback image arguments.
        GlideUtils.loadImage(imageView, getData().get(positionInData), R.mipmap.xfete_goods_default, R.mipmap.xfete_goods_default);
        // 增加图片点击放大功能
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 防颤抖处理
                if (mAntiShake.check(v.getId())) {return;}

                ARouter.getInstance()
                        .build("/p_fete_bd/XFete_BigPicActivity")
                        .withStringArrayList("IMAGES", (ArrayList<String>) getData()) // 大图需要图片列表
                        .withInt("POSITION", positionInData) // 大图需要要显示那一张图片
                        .navigation();
            }
        });
    }
}
