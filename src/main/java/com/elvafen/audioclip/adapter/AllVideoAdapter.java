/*
 * Shows video files as rows with a picture loaded by Glide from the file path, the name, a date
 * and size line, and a selection icon read from each MusicInfo's chosen flag. The adapter never
 * changes selection itself; taps only pass the current adapter position to the listener. After the
 * list or a chosen flag changes, the owner notifies the adapter, and a notify carrying a payload
 * redraws just the icon through the three-argument bind.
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
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.TimeUtil;

import java.util.List;

/**
 * 全部视频适配器
 */
public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied: later edits to this list show once the adapter is notified,
     * and every position handed to the listener indexes this same list.
     */
    private List<MusicInfo> listVideo;
    private OnClickItemListener onClickItemListener;

    public AllVideoAdapter(Context context, List<MusicInfo> listVideo, OnClickItemListener onClickItemListener) {
        this.context = context;
        this.listVideo = listVideo;
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MusicInfo musicInfo = listVideo.get(position);
        // The first frame of the video file is the picture.
        Glide.with(context).load(musicInfo.getPath()).centerCrop().into(holder.ivVideoPic);
        holder.tvVideoName.setText(musicInfo.getName());
        // Date formatted with the TIME pattern, two spaces, then the size text from
        // getSizeDescription.
        holder.tvVideoInfo.setText(TimeUtil.timeStamp2Date(musicInfo.getTime(), TimeUtil.TIME)
                + "  " + AudioFileUtil.getSizeDescription(musicInfo.getSize()));
        setSelectIcon(holder, musicInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than capturing the bound position,
                // so a row shifted by later inserts or removals reports where it is now.
                onClickItemListener.onClickItem(holder.getAdapterPosition());
            }
        });
    }

    /**
     * A Boolean payload means only the selection changed, so only the icon is redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Any non-empty payload list takes this path, whatever it holds; picture, name and
            // info stay as the last full bind left them.
            setSelectIcon(holder, listVideo.get(position));
        }
    }

    private void setSelectIcon(ViewHolder holder, MusicInfo musicInfo) {
        // The one place both bind paths set the icon, so the full and the partial bind always
        // agree: select_icon_cover when chosen, select_icon otherwise.
        holder.ivSelect.setImageResource(musicInfo.isHasChose() ? R.drawable.select_icon_cover : R.drawable.select_icon);
    }

    @Override
    public int getItemCount() {
        return listVideo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoPic;
        TextView tvVideoName;
        TextView tvVideoInfo;
        ImageView ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoPic = itemView.findViewById(R.id.iv_video_pic);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
            tvVideoInfo = itemView.findViewById(R.id.tv_video_info);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int pos);
    }
}
