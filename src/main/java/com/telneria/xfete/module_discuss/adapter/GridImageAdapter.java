/*
 * Drives a review photo grid in a RecyclerView. Each chosen LocalMedia appears as a center-cropped
 * thumbnail, followed by one add tile while there are fewer than selectMax images. Tapping the add
 * tile calls back to the page. Long-pressing a thumbnail starts a system drag that carries its
 * adapter position, which the drop handler passes to deleteItem. The adapter works on the caller's
 * own list, so both see the same removals.
 */
package com.telneria.xfete.module_discuss.adapter;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.telneria.module_discuss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片九宫格：已选图片在前，未达上限时最后一格为“添加图片”
 * <p>
 * 长按图片开始拖拽，拖拽的 localState 为图片的位置（Integer），拖到删除区域后由页面调用 deleteItem 删除
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default limit is 9. Eight images give nine cells including the add tile, and nine images
     * give nine cells with no add tile.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * 点击“添加图片”
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 保存传入的列表本身（不复制），删除图片会同步改变该列表
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    /**
     * 删除指定位置的图片
     */
    public void deleteItem(int position) {
        // Out-of-range positions are ignored, including the add tile's position and -1.
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        // The removal is animated, and the range update rebinds the cells that follow. The extra
        // one covers the add tile, which reappears when the count drops below selectMax.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() + 1);
    }

    @Override
    public int getItemCount() {
        // Below the limit, the extra cell is the add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        }
        return TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        // The add tile is the cell right after the last image. At the limit, no cell has that
        // position, so no add tile is shown.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types share one layout. Binding decides the image and the listeners.
        View view = mInflater.inflate(R.layout.xfete_discuss_grid_image_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.xfete_discuss_add_image);
            // The listener of the other type is cleared on each bind, because a ViewHolder may be
            // recycled between the add tile and a thumbnail.
            viewHolder.mImg.setOnLongClickListener(null);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }

        LocalMedia media = list.get(position);
        // Uses the compressed file when the picker has produced one.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(viewHolder.mImg);
        viewHolder.mImg.setOnClickListener(null);
        viewHolder.mImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time, not bind time, so it stays right after
                // earlier deletions. It is boxed as the drag's local state, which the drop handler
                // casts back.
                Integer index = viewHolder.getAdapterPosition();
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // startDragAndDrop exists from API 24. Older versions use startDrag with the same
                // arguments. The clip carries no data, and only the local state matters.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(ClipData.newPlainText("", ""), shadowBuilder, index, 0);
                } else {
                    v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, index, 0);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.xfete_discuss_grid_image);
        }
    }
}
