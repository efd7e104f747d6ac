/*
 * Binds each path in videoPaths to a row: Glide loads the file at that path into the thumbnail,
 * and the text views show the file name and the full path. Checked state lives in checkedPaths. In
 * selectable mode a tap updates that list first, redraws the tapped row through notifyItemChanged,
 * and only then passes the position to the listener.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvafen.audioclip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频文件列表适配器：每行是视频的第一帧、文件名和路径。selectable时，点一行选中或取消，
 * 选中的行带勾（至多MAX_CHECKED个，与选择页的上限相同）；点击都交给OnItemClickListener。
 */
public class VideoRecycleAdapter extends RecyclerView.Adapter<VideoRecycleAdapter.ViewHolder> {
    /**
     * Once ten paths are checked, a tap on an unchecked row changes nothing, yet the row is still
     * redrawn and the listener is still called.
     */
    private static final int MAX_CHECKED = 10;

    private Context context;
    private List<String> videoPaths;
    private boolean selectable;
    /**
     * Paths rather than positions, so the marks stay right when the shown list is filtered.
     */
    private List<String> checkedPaths = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public VideoRecycleAdapter(Context context, List<String> videoPaths, boolean selectable) {
        this.context = context;
        this.videoPaths = videoPaths;
        this.selectable = selectable;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String path = videoPaths.get(position);
        Glide.with(context).load(path).centerCrop().into(holder.ivVideoPic);
        holder.tvVideoName.setText(new File(path).getName());
        holder.tvVideoPath.setText(path);
        // When not selectable the check icon is hidden, and checkedPaths stays empty because only
        // the selectable branch adds to it.
        holder.ivCheck.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Marks match by path, so if the same path appears twice in videoPaths, both rows show the
        // check.
        holder.ivCheck.setImageResource(checkedPaths.contains(path) ? R.drawable.select_icon_cover : R.drawable.select_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1) comes back while the row is being removed or is waiting for
                // layout; returning early keeps videoPaths.get from being called with -1.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectable) {
                    String clicked = videoPaths.get(pos);
                    // remove returns true when the path was checked, which unchecks it; otherwise
                    // the path is added only while below the limit. With 10 checked, tapping a
                    // checked row leaves 9, and tapping an unchecked one leaves 10.
                    if (!checkedPaths.remove(clicked) && checkedPaths.size() < MAX_CHECKED) {
                        checkedPaths.add(clicked);
                    }
                    notifyItemChanged(pos);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so videoPaths must not be null.
        return videoPaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoPic;
        TextView tvVideoName;
        TextView tvVideoPath;
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoPic = itemView.findViewById(R.id.iv_video_pic);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
            tvVideoPath = itemView.findViewById(R.id.tv_video_path);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
