/*
 * Lists the chosen share targets, where `String` entries render as section titles and other
 * entries as rows. Rows are filled from `GroupInfo` or `SingleInfo`, with an avatar or, when no
 * photo is set, the last two characters of the name. Each row's delete icon only hands its item to
 * an `OnDealShowClickListener`. That listener's owner must change the list and refresh the adapter
 * itself.
 */
package com.telneria.im.sharecomponent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telneria.im.R;
import com.telneria.im.redpacket.adapter.CommonMultiItemAdapter;
import com.telneria.im.redpacket.adapter.base.ItemViewDelegate;
import com.telneria.im.redpacket.adapter.base.ViewHolder;
import com.telneria.im.redpacket.utils.ImageViewUtils;
import com.telneria.im.redpacket.views.EasyButton;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;

import java.util.List;

public class ShareSelectedAdapter extends CommonMultiItemAdapter<Object> {
    private OnDealShowClickListener mOnDealShowClickListener;

    public ShareSelectedAdapter(Context context, List<Object> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                // Title rows and content rows use separate layouts, selected by the two
                // complementary type checks below.
                return R.layout.share_select_title_item;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // This check and the one in the second delegate are exact opposites, so every item
                // matches exactly one delegate.
                return item instanceof String;
            }

            @Override
            public void convert(ViewHolder holder, Object itemData, int position) {
                // The title text is the string itself, since only `String` items reach this
                // delegate.
                holder.setText(R.id.tv_title, itemData.toString());
            }
        });
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.share_select_content_item;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return !(item instanceof String);
            }

            @Override
            public void convert(ViewHolder holder, Object itemData, int position) {
                String name = "";
                String photo = "";
                // Any other non-`String` item renders with an empty name and the initials view,
                // which stays blank because the name is empty.
                if (itemData instanceof GroupInfo) {
                    GroupInfo groupInfo = (GroupInfo) itemData;
                    name = groupInfo.name;
                    photo = groupInfo.headinfo;
                } else if (itemData instanceof SingleInfo) {
                    SingleInfo singleInfo = (SingleInfo) itemData;
                    name = singleInfo.toName;
                    photo = singleInfo.toHeadPic;
                }
                holder.setText(R.id.tv_name, name);

                EasyButton photo_name = holder.getView(R.id.photo_name);
                ImageView iv_photo = holder.getView(R.id.iv_photo);
                // Same fallback as the search list: no photo shows the name's last two characters,
                // such as "Alice" giving "ce". The hidden view keeps its layout space.
                photo_name.setVisibility(TextUtils.isEmpty(photo) ? View.VISIBLE : View.INVISIBLE);
                iv_photo.setVisibility(TextUtils.isEmpty(photo) ? View.INVISIBLE : View.VISIBLE);
                if (TextUtils.isEmpty(photo)) {
                    if (!TextUtils.isEmpty(name))
                        photo_name.setText(name.substring(Math.max(0, name.length() - 2)));
                } else {
                    ImageViewUtils.getRectangleImage(iv_photo.getContext(), photo, dp2px(iv_photo.getContext(), 6), iv_photo);
                }
                // Deleting only reports the item; nothing is removed from the adapter's list here.
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDealShowClickListener != null) {
                            mOnDealShowClickListener.onDealClick(itemData);
                        }
                    }
                });
            }
        });
    }

    /**
     * May be left unset, in which case taps on the delete icon do nothing.
     */
    public void setOnDealShowClickListener(OnDealShowClickListener onDealShowClickListener) {
        mOnDealShowClickListener = onDealShowClickListener;
    }

    /**
     * Receives the exact item object that was bound, so the owner can remove it by identity.
     */
    public interface OnDealShowClickListener {
        void onDealClick(Object itemObject);
    }
}
