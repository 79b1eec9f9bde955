/*
 * Renders a list of user reviews. Each row shows a portrait, a masked phone number, a level, the
 * date, a star rating, a per-person price, the text, a grid of photos and a recommend tag. Rows
 * come from recordsList, which setRecordsList replaces and addRecordsList extends. The holder's
 * bindView reads one record by position and hides the view for an empty field; the text is the
 * exception and gets a fixed message instead. The context passed to the constructor is used only
 * for the nested photo grid.
 */
package com.telneria.xfete.module_bd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.model.XFeteBDDiscussItem;
import com.telneria.xfete.module_bd.widget.ExpandableTextView;
import com.telneria.xfete.module_bd.widget.StarRateView;

import java.util.ArrayList;
import java.util.List;

public class XFeteBDDiscussAdapter extends RecyclerView.Adapter<XFeteBDDiscussAdapter.VHolder> {

    /**
     * Never null: it is assigned only here, and the setters only clear it and add to it, ignoring
     * a null argument.
     */
    private List<XFeteBDDiscussItem.Data.Records> recordsList  = new ArrayList<>();

    public XFeteBDDiscussAdapter(Context context) {
        mContext = context ;
    }

    /**
     * Replaces the rows without notifying the RecyclerView, so the shown rows change only when the
     * adapter is next notified.
     */
    public void setRecordsList(List<XFeteBDDiscussItem.Data.Records> recordsList) {
        if (recordsList == null) {
            return;
        }
        this.recordsList.clear();
        this.recordsList.addAll(recordsList);
    }

    /**
     * Appends to the existing rows and then redraws every row.
     */
    public void addRecordsList(List<XFeteBDDiscussItem.Data.Records> recordsList) {
        if (recordsList == null) {
            return ;
        }
        this.recordsList.addAll(recordsList) ;
        notifyDataSetChanged();
    }

    private  Context mContext ;

    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = BaseApplication.getApplication().getApplicationContext() ;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.xfete_bd_discuss_tab_item,parent,false) ;
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.bindView(position) ;
    }

    @Override
    public int getItemCount() {
        return recordsList == null || recordsList.isEmpty()? 0 : recordsList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {

        ImageView persionIcon;
        TextView phone;
        TextView vipNUm;
        TextView time;
        StarRateView star;
        TextView price;
        ExpandableTextView contentView;
        RecyclerView imageList;
        TextView recommend;
        View diver;


        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindView(int pos) {
            if (recordsList == null || recordsList.isEmpty()) {
                XFeteLogUtil.e("recordsList为空");
                return;
            }
            // The divider is hidden on the last row only. It has to be set back to visible on
            // every other row because holders are recycled.
            if (pos == recordsList.size() - 1) {
                //最后一个
                diver.setVisibility(View.GONE);
            } else {
                diver.setVisibility(View.VISIBLE);
            }

            XFeteBDDiscussItem.Data.Records records = recordsList.get(pos);
            // A null record leaves the row's views, apart from the divider, as the recycled holder
            // had them.
            if (records == null) {
                XFeteLogUtil.e("Records bean为空");
                return;
            }
            String content = records.getContent();
            String createTime = records.getCreateTime();
            String honourJifenLevel = records.getHonourJifenLevel();
            List<String> imgUrls = records.getImgUrls();
            String level = records.getLevel();
            String personPerAmount = records.getPersonPerAmount();
            String recommendIndex = records.getRecommendIndex();
            String userPhone = records.getUserPhone();
            String userPortrait = records.getUserPortrait();
            String portrait = "";
            // An empty portrait URL is replaced by a bare scheme with no host, so GlideUtils
            // always receives a non-empty value.
            if (userPortrait == null || userPortrait.isEmpty()) {
                portrait = "http://";
            } else {
                portrait = userPortrait;
            }

            GlideUtils.loadHeadImage(BaseApplication.getApplication().getApplicationContext(),
                    persionIcon, portrait, R.mipmap.xfete_common_persion_icon, R.mipmap.xfete_common_persion_icon);
            if (userPhone == null || userPhone.isEmpty()) {
                XFeteLogUtil.e("userPhone 为空");
                phone.setVisibility(View.GONE);
            } else {
                phone.setVisibility(View.VISIBLE);
                //处理为133******02格式
                String formatString = "(\\d{3})\\d{6}(\\d{2})";
                String replaceString = "$1******$2";
                String resultString = userPhone.replaceAll(formatString, replaceString);
                if (resultString.isEmpty()) {
                    XFeteLogUtil.e("userPhone格式不正确，为：" + userPhone);
                    phone.setVisibility(View.GONE);
                } else {
                    phone.setText(resultString);
                }
            }

            if (honourJifenLevel == null || honourJifenLevel.isEmpty()) {
                vipNUm.setVisibility(View.GONE);
                XFeteLogUtil.e("honourJifenLevel 为空");
            } else {
                vipNUm.setVisibility(View.VISIBLE);
                // A level of "3" is shown as "LV3".
                vipNUm.setText("LV" + honourJifenLevel);

            }


            if (createTime == null || createTime.isEmpty()) {
                time.setVisibility(View.GONE);
                XFeteLogUtil.e("createTime 为空");
            } else {
                time.setVisibility(View.VISIBLE);
                //只保留日期部分
                String replaceString = "(\\d{4}-\\d{2}-\\d{2}) (\\d{2}:\\d{2}:\\d{2})";
                String createTimeDateString = "$1";
                String resultString = createTime.replaceAll(replaceString, createTimeDateString);
                if (resultString.isEmpty()) {
                    XFeteLogUtil.e("createTime 格式不正确");
                    resultString = createTime;
                }
                time.setText(resultString);
            }

            if (level == null || level.isEmpty()) {
                star.setVisibility(View.GONE);
            } else {
                star.setVisibility(View.VISIBLE);
                //特殊处理，不可点击
                star.setCanClick(false);
                int starCount = -1;
                try {
                    // A level of "4" gives four stars. A non-numeric level throws, the catch
                    // leaves starCount at -1, and the star view is hidden, just as it is for a
                    // level of "-1".
                    starCount = Integer.valueOf(level);
                } catch (Exception e) {
                    e.printStackTrace();
                    XFeteLogUtil.e("star数据转化错误，e = " + e.toString());
                }
                if (starCount == -1) {
                    star.setVisibility(View.GONE);
                } else {
                    star.setStarCount(starCount);
                }
            }

            if (personPerAmount == null || personPerAmount.isEmpty()) {
                price.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.VISIBLE);
                // A per-person amount of "80" is shown as "¥80/人".
                String resultString = String.format("¥%s/人", personPerAmount);
                price.setText(resultString);

            }


            if (content == null || content.isEmpty()) {
                contentView.setText("此用户没有填写评价内容");
            } else {
                contentView.setText(content);
            }

            // Each bind builds a new XFeteBDImageAdapter and a three-column grid for this row's
            // photos. Nested scrolling is turned off, so the inner grid does not take part in the
            // outer list's nested scrolling. With no photos or no context, the grid is hidden.
            if (imgUrls != null && !imgUrls.isEmpty() && mContext != null) {
                XFeteBDImageAdapter imageAdapter = new XFeteBDImageAdapter(mContext, imgUrls);
                imageList.setLayoutManager(new GridLayoutManager(mContext, 3) {
                });
                imageList.setNestedScrollingEnabled(false);
                imageList.setAdapter(imageAdapter);
                imageList.setVisibility(View.VISIBLE);

            } else {
                imageList.setVisibility(View.GONE);
            }


            if (recommendIndex == null || recommendIndex.isEmpty()) {
                recommend.setVisibility(View.GONE);
            } else {
                recommend.setVisibility(View.VISIBLE);
                // The tag is shown only when recommendIndex is exactly "1"; any other value hides
                // it.
                recommend.setVisibility(recommendIndex.equals("1") ? View.VISIBLE : View.GONE);
            }
        }
    }
}
