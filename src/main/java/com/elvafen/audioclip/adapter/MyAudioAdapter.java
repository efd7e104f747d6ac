/*
 * Turns a list of MusicInfo into rows. Each bind reads the file at the item's path for its
 * last-modified time and length, and sets three click listeners that pass the row's current
 * adapter position to one OnClickItemListener. The list is held by reference, so whoever owns it
 * must notify this adapter after changing it. A null listener makes every click a no-op.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.TimeUtil;

import java.io.File;
import java.util.List;

/**
 * Rows of the works list: name, date and size of each file, with an edit and a more button. Clicks
 * are reported by position.
 */
public class MyAudioAdapter extends RecyclerView.Adapter<MyAudioAdapter.ViewHolder> {
    private Context context;
    private List<MusicInfo> list;
    private OnClickItemListener onClickItemListener;

    /**
     * Stores the given list itself, not a copy; a null list is allowed and shows no rows.
     */
    public MyAudioAdapter(Context context, List<MusicInfo> list, OnClickItemListener onClickItemListener) {
        this.context = context;
        this.list = list;
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MusicInfo musicInfo = list.get(position);
        holder.tvName.setText(musicInfo.getName());
        // java.io.File returns 0 for both lastModified and length when the path does not exist, so
        // a missing file still gets a row, built from a time string of "0" and a size of 0.
        File file = new File(musicInfo.getPath());
        holder.tvInfo.setText(TimeUtil.timeStamp2Date(String.valueOf(file.lastModified()), "yyyy-MM-dd HH:mm")
                + "  " + AudioFileUtil.getSizeDescription(file.length()));
        // Listeners are set again on every bind because holders are reused across items. Each one
        // reads getAdapterPosition at click time rather than the bound position, so the reported
        // position follows moves made after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickEdit(holder.getAdapterPosition());
                }
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickMore(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvInfo;
        TextView tvEdit;
        TextView tvMore;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvMore = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * Each method receives the adapter position read at the moment the view was tapped.
     */
    public interface OnClickItemListener {
        void onClickEdit(int pos);

        void onClickMore(int pos);

        void onClickItem(int pos);
    }
}
