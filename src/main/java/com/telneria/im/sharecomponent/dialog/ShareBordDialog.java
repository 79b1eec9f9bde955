/*
 * Shows a full-width sheet that slides up from the bottom, with a three-column grid of share
 * targets. Building the dialog makes the adapter and fills it with three ShareType entries:
 * TRANSOP, CVLINK and WEIXIN. A caller registers an OnShareItemClickListener that gets the tapped
 * type and its position, and the sheet then closes.
 */
package com.telneria.im.sharecomponent.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.adapter.CommonMultiItemAdapter;
import com.telneria.im.redpacket.adapter.base.ViewHolder;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.sharecomponent.adapter.ShareBordAdapter;
import com.telneria.im.sharecomponent.bean.ShareType;

import java.util.ArrayList;
import java.util.List;

public class ShareBordDialog extends CommonBusinessDialog<ShareBordDialog> {
    private RecyclerView mBordRecyclerView;
    protected CommonDialog mCommonDialog;
    private ShareBordAdapter mShareBordAdapter;
    private List<ShareType> mShareBordList;


    protected ShareBordDialog(Context context) {
        super(context);
    }

    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        mCommonDialog = new CommonDialog.Builder(context)
                .fullWidth()
                .setCanceledOnTouchOutside(true)
                .animateFormBottom()
                .setContentView(R.layout.share_bord_dialog)
                .build();

        // initView reads this class's own mCommonDialog, so it runs after that field is set, and
        // initData needs the adapter that initView creates.
        initView();
        initData();

        return mCommonDialog;
    }

    private void initView() {
        mBordRecyclerView = mCommonDialog.getView(R.id.share_bord_recyclerView);
        // Three columns, so the three entries below fill one row.
        mBordRecyclerView.setLayoutManager(new GridLayoutManager(mBordRecyclerView.getContext(),3));

        mShareBordList = new ArrayList<>();

        mShareBordAdapter = new ShareBordAdapter(mBordRecyclerView.getContext(),mShareBordList);

        mBordRecyclerView.setAdapter(mShareBordAdapter);
    }

    private void initData() {
        // The order added here is the order shown and the position passed to the listener: 0, 1
        // and 2.
        mShareBordAdapter.addData(ShareType.TRANSOP);
        mShareBordAdapter.addData(ShareType.CVLINK);
        mShareBordAdapter.addData(ShareType.WEIXIN);
    }

    public static ShareBordDialog newInstance(Context context){
        return new ShareBordDialog(context);
    }

    @Override
    protected void onRecycleDialog() {

    }

    /**
     * Uses the adapter created while building, so call it only after the dialog is built. The
     * listener is called before the sheet is dismissed.
     */
    public ShareBordDialog onShareItemClickListener(OnShareItemClickListener itemClickListener){
        mShareBordAdapter.setOnItemClickListener(new CommonMultiItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                itemClickListener.onItemClick(mShareBordAdapter.getItemData(position),position);
                mCommonDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        return this;
    }

    public interface OnShareItemClickListener{
        void onItemClick(ShareType type,int position);
    }
}
