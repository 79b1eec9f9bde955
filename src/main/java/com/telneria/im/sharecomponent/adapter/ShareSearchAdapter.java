/*
 * Shows search results for groups, friends and staff as rows with a highlighted name, an avatar or
 * name-initials fallback, and a checkbox. Selection state lives in each item's own `isSelected`
 * field. A tap flips that field, syncs the checkbox and reports the change to an
 * `OnSelectShowClickListener`. The same listener supplies the current selected count, which is
 * checked against a limit of 50 before a new selection is allowed. `matcherSearchContent` does the
 * case-insensitive highlighting of the key set through `setSearchKey`.
 */
package com.telneria.im.sharecomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.adapter.CommonMultiItemAdapter;
import com.telneria.im.redpacket.adapter.base.ItemViewDelegate;
import com.telneria.im.redpacket.adapter.base.ViewHolder;
import com.telneria.im.redpacket.utils.ImageViewUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.redpacket.views.EasyButton;
import com.telneria.im.sharecomponent.bean.FriendInfo;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.StaffInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareSearchAdapter extends CommonMultiItemAdapter<Object> {
    /**
     * Read only when a row is bound, so after `setSearchKey` the list must be rebound (for example
     * via a data-set change notification) before the new highlighting appears.
     */
    private String mSearchKey = "";
    private OnSelectShowClickListener mOnSelectShowClickListener;

    public ShareSearchAdapter(Context context, List<Object> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.share_search_item;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // One delegate takes every item, so the type checks inside `convert` decide how a
                // row is filled.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, Object itemData, int position) {
                String name = "";
                String photo = "";
                // A one-element array lets the anonymous click listener below read and change the
                // value, since captured locals must be effectively final.
                boolean[] isSelected = {false};
                // Items of any other type keep the empty name and photo and show as unselected.
                if (itemData instanceof GroupInfo) {
                    GroupInfo groupInfo = (GroupInfo) itemData;
                    name = groupInfo.name;
                    photo = groupInfo.headinfo;
                    isSelected[0] = groupInfo.isSelected;
                } else if (itemData instanceof FriendInfo) {
                    FriendInfo friendInfo = (FriendInfo) itemData;
                    name = friendInfo.friendName;
                    photo = friendInfo.avatar;
                    isSelected[0] = friendInfo.isSelected;
                } else if (itemData instanceof StaffInfo) {
                    StaffInfo staffInfo = (StaffInfo) itemData;
                    name = staffInfo.userName;
                    photo = staffInfo.avatar;
                    isSelected[0] = staffInfo.isSelected;
                }

                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(matcherSearchContent(Color.parseColor("#3770EB"), name, mSearchKey));

                EasyButton photo_name = holder.getView(R.id.photo_name);
                ImageView iv_photo = holder.getView(R.id.iv_photo);
                // Without a photo, the text button shows the last two characters of the name:
                // "Alice" gives "ce", "Li" gives "Li", and "A" gives "A" because `Math.max` clamps
                // the start index to 0. `INVISIBLE` rather than `GONE` keeps the hidden view's
                // space in the layout.
                photo_name.setVisibility(TextUtils.isEmpty(photo) ? View.VISIBLE : View.INVISIBLE);
                iv_photo.setVisibility(TextUtils.isEmpty(photo) ? View.INVISIBLE : View.VISIBLE);
                if (TextUtils.isEmpty(photo)) {
                    if (!TextUtils.isEmpty(name))
                        photo_name.setText(name.substring(Math.max(0, name.length() - 2)));
                } else {
                    // The 6 is converted from dp to pixels for the current display before being
                    // passed along with the photo value.
                    ImageViewUtils.getRectangleImage(iv_photo.getContext(), photo, dp2px(iv_photo.getContext(), 6), iv_photo);
                }
                CheckBox cbItem = holder.getView(R.id.cb_item);
                // Row views are recycled, so the checkbox must be set from the item on every bind,
                // or it would keep a previous row's state.
                cbItem.setChecked(isSelected[0]);

                // The listener is replaced on each bind so it always refers to this position's
                // item and checkbox.
                holder.setOnClickListener(R.id.rlly_select_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a new selection is blocked. Unchecking is always allowed, and with
                        // no listener set no limit applies. Example: with 50 already selected,
                        // tapping an unchecked row shows the toast and returns, leaving item and
                        // checkbox unchanged.
                        if (!cbItem.isChecked() && mOnSelectShowClickListener != null
                                && mOnSelectShowClickListener.getSelectedNum() >= 50) {
                            ToastUtils.show("单次转发不能超过50个人或群");
                            return;
                        }
                        // The toggled value is written back onto the bean, so it survives
                        // scrolling and rebinding.
                        isSelected[0] = !isSelected[0];
                        if (itemData instanceof GroupInfo) {
                            GroupInfo groupInfo = (GroupInfo) itemData;
                            groupInfo.isSelected = isSelected[0];
                        } else if (itemData instanceof FriendInfo) {
                            FriendInfo friendInfo = (FriendInfo) itemData;
                            friendInfo.isSelected = isSelected[0];
                        } else if (itemData instanceof StaffInfo) {
                            StaffInfo staffInfo = (StaffInfo) itemData;
                            staffInfo.isSelected = isSelected[0];
                        }
                        cbItem.setChecked(isSelected[0]);

                        // The listener is called after both the bean and the checkbox hold the new
                        // state.
                        if (mOnSelectShowClickListener != null) {
                            mOnSelectShowClickListener.onSelectClick(isSelected[0], itemData);
                        }
                    }
                });
            }
        });
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    /**
     * Matches without regard to case by lowercasing both strings, then colours the same index
     * ranges in the original text. Both arguments must be non-null. Example: content "Alice Lin"
     * with key "li" matches at [1,3) and [6,8), so "li" and "Li" are both coloured.
     */
    public static SpannableString matcherSearchContent(int color, final String originContent, final String keyWord) {
        final String lowerContent = originContent.toLowerCase();
        final String target = keyWord.toLowerCase();

        // the search key is matched literally, not as a regular expression
        final Pattern p = Pattern.compile(Pattern.quote(target));
        final Matcher m = p.matcher(lowerContent);

        final SpannableString spannableString = new SpannableString(originContent);
        // Each `find` resumes after the previous match, so matches never overlap: key "aa" in
        // "aaa" colours only [0,2).
        while (m.find()) {
            final int start = m.start();
            final int end = m.end();
            // A fresh span is created for each match, because setting an already attached span
            // object again would move it rather than add a second one.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public void setOnSelectShowClickListener(OnSelectShowClickListener onSelectShowClickListener) {
        mOnSelectShowClickListener = onSelectShowClickListener;
    }

    /**
     * `getSelectedNum` is consulted before a selection is added, and `onSelectClick` reports each
     * toggle with its new state.
     */
    public interface OnSelectShowClickListener {
        void onSelectClick(boolean isSelect, Object itemObject);
        int getSelectedNum();
    }
}
