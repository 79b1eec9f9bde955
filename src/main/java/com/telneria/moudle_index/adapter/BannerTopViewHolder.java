/*
 * Supplies the banner library with item views for the top index banner: createView inflates one
 * layout and keeps its image view, and onBind then loads a banner bean's picture URL into that
 * view. The image view field is shared between the two calls, so onBind depends on createView
 * having run first on the same holder instance.
 */
package com.telneria.moudle_index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.model.IndexResponseData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ms.banner.holder.BannerViewHolder;

public class BannerTopViewHolder implements BannerViewHolder<IndexResponseData.DataBean.BannerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_index_item_top_banner, null);
        imageView = view.findViewById(R.id.iv_img);
        return view;
    }

    @Override
    public void onBind(Context context, int pos, IndexResponseData.DataBean.BannerBean data) {
        // The picture gets a 5dp rounded-corner transform, which dp2px turns into pixels for the
        // current screen. The default banner drawable serves as both placeholder and error image,
        // and the image appears with a 300 ms cross-fade.
        Glide.with(context).load(data.getPicUrl()).apply(new RequestOptions()
                .placeholder(R.mipmap.xfete_banner_default)
                .error(R.mipmap.xfete_banner_default)
                .transform(new RoundedCorners(ScreenUtils.dp2px((float) 5))))
                .transition(DrawableTransitionOptions.with(
                        new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(imageView);
    }
}
