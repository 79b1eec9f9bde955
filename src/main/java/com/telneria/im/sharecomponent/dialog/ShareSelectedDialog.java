/*
 * Shows a 460dp-tall list of the chosen groups and people, each set under its own string header
 * row. setSelectDatas stores the caller's lists and a listener, and refreshShareSelectedDatas
 * rebuilds the shown rows from them. When the adapter reports a tapped row, onDealClick removes
 * that contact from the shared list, tells the caller which one went, and rebuilds the rows.
 */
package com.telneria.im.sharecomponent.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.sharecomponent.adapter.ShareSelectedAdapter;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareSelectedDialog extends CommonBusinessDialog<ShareSelectedDialog> implements ShareSelectedAdapter.OnDealShowClickListener{

    private List<SingleInfo> mSelectedFriend;
    private List<GroupInfo> mSelectedGroup;
    public OnDealShowClickListener mOnDealShowClickListener;
    private RecyclerView mSelectedRecyclerView;
    private ShareSelectedAdapter mSelectedAdapter;
    private List<Object> mSelectContacts;


    protected ShareSelectedDialog(Context context) {
        super(context);
    }

    public static ShareSelectedDialog newInstance(Context context){
        return new ShareSelectedDialog(context);
    }


    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        mCommonDialog = new CommonDialog.Builder(context)
                .fullWidth()
                .setHeight(dp2px(context,460))
                .animateFormBottom()
                .setCanceledOnTouchOutside(true)
                .setContentView(R.layout.share_selected_contacts_dialog)
                .build();

        initView();
        return mCommonDialog;
    }

    private void initView() {
        mSelectedRecyclerView = getView(R.id.share_selected_recyclerView);
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(mSelectedRecyclerView.getContext()));

        mSelectContacts = new ArrayList<>();
        // The adapter keeps the same list object that refreshShareSelectedDatas clears and
        // refills, so a change shows up after notifyDataSetChanged.
        mSelectedAdapter = new ShareSelectedAdapter(mSelectedRecyclerView.getContext(),mSelectContacts);
        mSelectedAdapter.setOnDealShowClickListener(this);
        mSelectedRecyclerView.setAdapter(mSelectedAdapter);
    }

    /**
     * The lists are stored by reference, so removals in onDealClick change the caller's own lists.
     */
    public ShareSelectedDialog setSelectDatas(List<GroupInfo> selectedGroup,List<SingleInfo> selectedFriend,OnDealShowClickListener onDealShowClickListener){
        mSelectedGroup = selectedGroup;
        mSelectedFriend = selectedFriend;
        mOnDealShowClickListener = onDealShowClickListener;
        return this;
    }

    public ShareSelectedDialog refreshShareSelectedDatas(){
        mSelectContacts.clear();

        if(null != mSelectedGroup && !mSelectedGroup.isEmpty()){
            // Rows alternate between string headers and contacts: groups come first, and a header
            // is added only when its list is non-empty.
            mSelectContacts.add("群");
            mSelectContacts.addAll(mSelectedGroup);
        }

        if(null != mSelectedFriend && !mSelectedFriend.isEmpty()){
            mSelectContacts.add("人员");
            mSelectContacts.addAll(mSelectedFriend);
        }

        mSelectedAdapter.notifyDataSetChanged();
        return this;
    }

    @Override
    protected void onRecycleDialog() {

    }

    @Override
    public void onDealClick(Object selectData) {
        // Only GroupInfo and SingleInfo are handled; any other row, such as a header, changes
        // nothing but still leads to a rebuild.
        if(selectData instanceof GroupInfo){

            if(null != mSelectedGroup){
                mSelectedGroup.remove(selectData);
            }

            if(null != mOnDealShowClickListener){
                // The cast picks the GroupInfo overload of onDealedClick; the SingleInfo branch
                // below picks the other one.
                mOnDealShowClickListener.onDealedClick((GroupInfo) selectData);
            }

        }else if(selectData instanceof SingleInfo){

            if(null != mSelectedFriend){
                mSelectedFriend.remove(selectData);
            }
            if(null != mOnDealShowClickListener){
                mOnDealShowClickListener.onDealedClick((SingleInfo)selectData);
            }
        }

        // Rebuilding after removal also drops a header whose list has just become empty.
        refreshShareSelectedDatas();
    }

    /**
     * 根据资源适配器根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(Context context,float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each overload matches one kind of removed contact, so a caller can tell groups from people
     * by type.
     */
    public interface OnDealShowClickListener {
        void onDealedClick(SingleInfo friend);
        void onDealedClick(GroupInfo groupInfo);
    }
}
