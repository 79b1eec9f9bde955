/*
 * Shows one row per service day, with a week label and that day's time slots joined into a single
 * line. The caller sets the list through setRecordsList. No notify call happens there, so the
 * caller must refresh the adapter after replacing data.
 */
package com.telneria.xfete.module_bd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.model.XFeteBDItem;

import java.util.List;

/**
 * 男神服务时间adapter
 */
public class XFeteBDServerTimeAdapter extends RecyclerView.Adapter<XFeteBDServerTimeAdapter.VHolder> {

    class VHolder extends RecyclerView.ViewHolder {

        TextView week;
        TextView time;

        public VHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            this.week = (TextView) itemView.findViewById(R.id.xfete_bd_server_week);
            this.time = (TextView) itemView.findViewById(R.id.xfete_bd_server_time);
        }

        private void bindView(int pos) {
            XFeteBDItem.Data.ServerDate serverDate = recordsList.get(pos);
            // A null entry logs and returns, leaving the recycled row's previous text.
            if (serverDate == null) {
                XFeteLogUtil.e("Records 为空");
                return;
            }
            // Any exception while reading or setting the fields is only printed, so the row may
            // end up partly updated.
            try {
                String week = serverDate.getWeek();
                List<String> timeList = serverDate.getServerTimes();

                this.week.setText(week);
                this.time.setText(decodeTimeList(timeList));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private List<XFeteBDItem.Data.ServerDate> recordsList;

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return recordsList == null ? 0 : recordsList.size();
    }

    public void setRecordsList(List<XFeteBDItem.Data.ServerDate> list) {
        // Only replaces the reference; call a notify method afterwards to redraw.
        this.recordsList = list;
    }

    @Override
    public XFeteBDServerTimeAdapter.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext()).inflate(R.layout.xfete_bd_servertime_item, parent, false);
        return new XFeteBDServerTimeAdapter.VHolder(view);
    }

    @Override
    public void onBindViewHolder(XFeteBDServerTimeAdapter.VHolder holder, int position) {
        holder.bindView(position);
    }

    /**
     * Appends each time followed by a space, e.g. ["10:00", "14:00"] gives "10:00 14:00 " with a
     * trailing space. A null or empty list returns null, which a TextView shows as empty text.
     */
    private String decodeTimeList(List<String> timeList) {
        StringBuilder timeStr = new StringBuilder();

        if (timeList != null && timeList.size() > 0) {
            for (String time : timeList) {
                timeStr.append(time).append(" ");
            }
        } else {
            return null;
        }
        return timeStr.toString();
    }
}
