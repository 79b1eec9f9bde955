/*
 * Supplies the banner widget with one page per string URL: createView inflates the top-banner
 * layout and keeps its ImageView, then onBind loads the URL into that view with Glide and a 300 ms
 * cross-fade. createView must therefore run before onBind on the same holder.
 */
package com.telneria.xfete.module_bd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ms.banner.holder.BannerViewHolder;

public class BannerTopViewHolder implements BannerViewHolder<String> {

    private ImageView imageView ;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_bd_top_banner, null);
        imageView = view.findViewById(R.id.iv_img);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        String url = data;
        // A null or empty URL is swapped for a bare scheme with no host, so Glide always gets a
        // non-empty URL, and the default image set as placeholder and error stays in the view.
        if (url == null || url.isEmpty()) {
            XFeteLogUtil.e("data为空");
            url = "http://";
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.xfete_topic2_default)
                        .error(R.mipmap.xfete_topic2_default))
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(imageView);
    }
}
