/*
 * Recycler adapter that lists share platforms as grid cells and performs the share when a cell is
 * tapped. Each cell's icon and label come from the platform's SnsPlatform description. Clicks go
 * from the holder back to holderOnClickListener. It checks installation through AuthUtils, builds
 * a web-link share from the UmShare.Data and sends it with the adapter's CustomShareListener.
 * After that it calls the optional outer click listener, which UmShareWindows uses to close its
 * popup.
 */
package com.telneria.lib_common.utils.umeng.share;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.h5.bean.UmShare;
import com.telneria.lib_common.ui.custom.adapter.BaseRecyclerAdapter;
import com.telneria.lib_common.ui.custom.adapter.BaseViewHolder;
import com.telneria.lib_common.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.List;

/**
 * 分享适配器
 */
public class ShareAdapter extends
        BaseRecyclerAdapter<ShareAdapter.ItemViewHolder, SHARE_MEDIA>
        implements BaseViewHolder.IViewHolderListener<BaseViewHolder> {

    private Activity activity;
    private UmShare.Data data;
    private View.OnClickListener listener;
    private CustomShareListener mShareListener;

    /**
     * The datas list gives the grid order; data is the single share payload used by every cell,
     * whichever platform is tapped.
     */
    public ShareAdapter(Activity activity, List<SHARE_MEDIA> datas, UmShare.Data data, View.OnClickListener listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
        mShareListener = new CustomShareListener(activity);
        setData(datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ab_common_pop_share_rv_item;
    }

    @Override
    public ItemViewHolder obtainViewHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView, this);

    }

    /**
     * Passing the adapter as the listener and setting the holder itself as the item click listener
     * routes every cell tap to holderOnClickListener with its position.
     */
    static class ItemViewHolder extends BaseViewHolder {

        ImageView iv;
        TextView  tv;

        public ItemViewHolder(View itemView,
                              BaseViewHolder.IViewHolderListener listener) {
            super(itemView, listener);
            iv = (ImageView) itemView.findViewById(R.id.share_item_img);
            tv = (TextView) itemView.findViewById(R.id.share_item_text);
            // 设置便捷点击事件
            itemView.setOnClickListener(this);
        }

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        SHARE_MEDIA bean = getItem(position);
        if (bean != null) {
            // A failed icon lookup is printed and skipped, so one bad platform leaves its cell
            // blank instead of stopping the bind.
            try {
                // 设置平台图标和名称
                SnsPlatform platform = bean.toSnsPlatform();
                // The icon is found by its drawable name in mIcon through Umeng's ResContainer,
                // not by a compiled resource id.
                holder.iv.setImageResource(ResContainer.getResourceId(
                        activity, "drawable", platform.mIcon));
                // The label keeps whatever text the layout had when the platform has no show word.
                if (platform.mShowWord != null) {
                    holder.tv.setText(platform.mShowWord);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void holderOnClickListener(View v, BaseViewHolder holder, int position) {
        SnsPlatform platform = getItem(position).toSnsPlatform();
        if (!AuthUtils.checkInstall((Activity) v.getContext(),
                platform.mPlatform)) {
            // Returning early here also skips the outer listener, so the popup stays open behind
            // the download dialog.
            return;
        }

        // URL, title and content are all required; if any is null the share is only logged and
        // skipped, but the outer listener still runs below.
        if(data.getUrl() == null ||
                data.getContent() == null ||
                data.getTitle() == null){
            LogUtil.i("UmShare", "数据格式不对");
        }else{
            UMWeb web = null;
            web = new UMWeb(data.getUrl());
            web.setTitle(data.getTitle());
            web.setDescription(data.getContent());
            // The image is optional, so a missing image gives a link share with no thumbnail.
            if(data.getImage() != null){
                web.setThumb(new UMImage(activity, data.getImage()));
            }
            new ShareAction(activity).withMedia(web).setPlatform(getItem(position))
                    .setCallback(mShareListener).share();
        }

        // Called after the share request is sent, whether or not the payload was valid;
        // UmShareWindows passes itself here to close the popup.
        if(listener != null){
            listener.onClick(v);
        }
    }

    @Override
    public void holderOnLongClickListener(View v, BaseViewHolder holder, int position) {

    }
}
