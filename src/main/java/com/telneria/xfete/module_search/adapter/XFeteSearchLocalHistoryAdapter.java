/*
 * Supplies flow-layout items for search history strings. The constructor hands the list to the
 * base adapter, and getView inflates one item layout per string, binds it through ButterKnife and
 * sets its text. The context is held weakly, so inflation depends on something else keeping it
 * alive.
 */
package com.telneria.xfete.module_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.ui.custom.adapter.FlowAdapter;
import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.xfete.module_search.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class XFeteSearchLocalHistoryAdapter extends FlowAdapter<String> {
    private WeakReference<Context> weakReference;

    public XFeteSearchLocalHistoryAdapter(Context context, List<String> datas) {
        weakReference = new WeakReference<>(context);
        refreshList(datas);
    }


    @Override
    public View getView(FlowLayout parent, int position, String content) {
        // Inflated against the parent for layout params but not attached, leaving the flow layout
        // to add the view.
        View v = LayoutInflater.from(weakReference.get()).inflate(R.layout.xfete_search_history_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvContent.setText(content);

        return v;
    }

    static class ViewHolder {
        TextView tvContent;

        ViewHolder(View v) {
            // Fills tvContent through the generated ViewBinding class for this holder.
            ButterKnife.bind(this, v);
        }
    }
}
