/*
 * Shows home-page navigation entries as an icon plus a name and handles their taps. An entry whose
 * link type is -1 gets a fixed "more" icon; every other entry loads its icon URL through
 * GlideUtils, with a default image. A tap is dropped when mAntiShake.check returns true for the
 * view's id. Otherwise the entry goes to the common jump helper, and a click event carrying its
 * application id is uploaded. The progress dialog methods stand apart from the list and reuse one
 * lazily created dialog.
 */
package com.telneria.moudle_index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.model.IndexResponseData;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.XFeteCommonMethod;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationListAdapter extends BaseQuickAdapter<IndexResponseData.DataBean.NavigationBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private AntiShake mAntiShake = new AntiShake();
    private ProgressDialog mProgressDialog;

    /**
     * @param layoutResId      The layout resource id of each item.
     * @param data             The navigation items to show.
     */
    public NavigationListAdapter(int layoutResId, List<IndexResponseData.DataBean.NavigationBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexResponseData.DataBean.NavigationBean item) {
        helper.setText(R.id.tv_index_function, item.getApplicationName());
        if (item.getLinkType() != -1) {
            GlideUtils.loadImage(mContext, (ImageView) helper.getView(R.id.iv_index_function), item.getApplicationUrl(), R.mipmap.xfete_navigation_default,
                    R.mipmap.xfete_navigation_default);
        } else {
            helper.setImageResource(R.id.iv_index_function, R.mipmap.xfete_index_navigation_more);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mAntiShake.check(view.getId())) {
            return;
        }
        XFeteCommonMethod.getInstance().jumpByTypeAndUrl(mContext, mData.get(position));

        //UE数埋点
        Map<String, Object> ueParams = new HashMap<>();
        ueParams.put("ueid", mData.get(position).getApplicationId());
        DataUtil.uploadData("banquet_index_ue_ck", "click", "首页UE",
                ueParams);
    }

    public void showProgressDialog(Context context, String str, boolean cancelable) {
        // The dialog is created only on the first call, so the context and cancelable flag of that
        // call stay with it; later calls only change its text.
        if (mProgressDialog == null) {
            mProgressDialog =
                    ProgressDialog.create(context, str, cancelable, null);
        }
        try {
            // A null or empty message becomes an empty string. Any exception from setting the text
            // or showing the dialog is printed and swallowed.
            mProgressDialog.setContentText(TextUtils.isEmpty(str) ? "" : str);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        // Dismisses only if a dialog exists and is showing, so calling this before
        // showProgressDialog, or twice in a row, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
