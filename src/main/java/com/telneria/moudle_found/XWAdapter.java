/*
 * Binds article rows to a list. Each row loads an image with a placeholder, then shows the title,
 * the date cut to its day part, a praise icon and the praise count. Row taps and praise taps first
 * pass a ClickUtils quick-click check, then go with the item's adapter index to an optional
 * ClickListener. The nested Header binds its own layout, where tapping the image only shows a
 * toast.
 */
package com.telneria.moudle_found;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.lib_common.utils.ClickUtils;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_found.model.jsondata.DataBanner;
import com.telneria.moudle_found.model.jsondata.DataXW;

import java.util.List;

public class XWAdapter extends SimpleRecyclerViewAdapter<DataXW.Article> {

    /**
     * Null until setClickListener is called. While it is null, taps on rows and on the praise area
     * are ignored.
     */
    private ClickListener mListener;

    /**
     * Both callbacks receive the article and the same positionInAdapter index that was used to
     * fetch it.
     */
    public interface ClickListener {
        void onItemClickListener(DataXW.Article article, int position);

        void onPraiseClickListener(DataXW.Article article, int position);
    }

    public XWAdapter(Context context, List<DataXW.Article> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.xw_item;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int position, final int positionInAdapter) {
        // The item is looked up by positionInAdapter, not by position, and the listeners receive
        // that same index.
        final DataXW.Article article=getItem(positionInAdapter);

        RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.riv_img);
        GlideUtils.loadImage(getContext(), imageView, article.getImageUrl(), R.mipmap.placeholder_recommend_article, R.mipmap.placeholder_recommend_article);

        holder.setText(R.id.tv_title, article.getArticleName());


        // Show only the date part, e.g. "2018-01-02 10:00" -> "2018.01.02"
        String createTime=article.getCreateTime();
        // Null, empty or space-free values are shown as they are. Only text before the first space
        // is kept.
        if (!TextUtils.isEmpty(createTime)&&createTime.contains(" ")){
            createTime=createTime.split(" ")[0].replace("-", ".");
        }
        holder.setText(R.id.tv_date,createTime);

        ImageView iv_praise=(ImageView) holder.findView(R.id.iv_praise);
        // A null or empty praise status shows the not-praised icon, and any non-empty value shows
        // the praised one.
        iv_praise.setImageResource(TextUtils.isEmpty(article.getPraiseStatus())? R.mipmap.xfete_found_praise_not:R.mipmap.xfete_found_praise);
        // Each bind attaches a new listener that holds this row's article and index, so a recycled
        // view reports its current item.
        holder.findView(R.id.layout_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before the listener is called.
                if (ClickUtils.isQuickClick()){
                    return;
                }

                if (mListener!=null){
                    mListener.onPraiseClickListener(article,positionInAdapter);
                }
            }
        });

        // Concatenating with an empty string turns the numeric count into text before it is set.
        holder.setText(R.id.tv_praise_num,""+article.getPraise());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isQuickClick()){
                    return;
                }

                if (mListener!=null){
                    mListener.onItemClickListener(article,positionInAdapter);
                }
            }
        });
    }

    /**
     * Returns the adapter so this call can be chained right after construction.
     */
    public XWAdapter setClickListener(ClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Header with its own layout. It keeps a context and a banner item that callers can set and
     * read.
     */
    public static class Header extends SimpleRecyclerViewAdapter.SimpleRecyclerViewHeader {

        private Context context;
        private DataBanner.BannerItem bannerItem;

        public Header(Context context) {
            this.context = context;
        }

        public DataBanner.BannerItem getBannerItem() {
            return bannerItem;
        }

        public void setBannerItem(DataBanner.BannerItem bannerItem) {
            this.bannerItem = bannerItem;
        }

        @Override
        public int getHeaderLayoutRes() {
            return R.layout.xw_header;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerHolder holder) {

            // The listener is attached again on each bind. Past the quick-click check, a tap only
            // shows a feature-in-progress toast.
            holder.findView(R.id.riv_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isQuickClick()){
                        return;
                    }

                    ToastUtils.showLocalToast("功能拓展中...");
                }
            });
        }
    }
}
