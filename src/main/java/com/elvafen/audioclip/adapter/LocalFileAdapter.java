/*
 * Shows a folder view of folders and audio files, all as MusicInfo rows. When boolChildDirectory
 * is on, positions 0 and 1 are drawn as the root and up rows whatever the list holds there;
 * folders show only their date, files show date, size and a selection icon. Every tap reports only
 * its position, leaving navigation and selection to the listener. The mode is set through a setter
 * and read at bind time, so a change shows only on the next bind.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ItemLayoutLocalFileBinding;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.TimeUtil;

import java.util.List;

/**
 * 文件夹适配器：文件夹和音频文件；子目录中第0行为根目录，第1行为上一级
 */
public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.ViewHolder> {
    private Context context;
    private List<MusicInfo> listFile;
    private OnClickItemListener onClickItemListener;
    /**
     * When true, listFile still needs entries at 0 and 1, because every bind calls get(position)
     * before checking the mode; their contents are not shown.
     */
    private boolean boolChildDirectory;

    public LocalFileAdapter(Context context, List<MusicInfo> listFile, OnClickItemListener onClickItemListener) {
        this.context = context;
        this.listFile = listFile;
        this.onClickItemListener = onClickItemListener;
    }

    public boolean isBoolChildDirectory() {
        return boolChildDirectory;
    }

    /**
     * Only stored; rows already on screen change at their next bind, so the adapter should be
     * notified after this.
     */
    public void setBoolChildDirectory(boolean boolChildDirectory) {
        this.boolChildDirectory = boolChildDirectory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemLayoutLocalFileBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MusicInfo musicInfo = listFile.get(position);
        // Checked before isDirectory, so the reserved rows win over whatever the list holds at 0
        // and 1.
        if (boolChildDirectory && position == 0) {
            holder.binding.tvName.setText("根目录");
            holder.binding.tvInfo.setText("返回手机存储");
            // Every branch sets ivSelect visibility, so a recycled file row never carries its icon
            // onto a folder or reserved row.
            holder.binding.ivSelect.setVisibility(View.GONE);
        } else if (boolChildDirectory && position == 1) {
            holder.binding.tvName.setText("上一级");
            holder.binding.tvInfo.setText("返回上一级文件夹");
            holder.binding.ivSelect.setVisibility(View.GONE);
        } else if (musicInfo.isDirectory()) {
            holder.binding.tvName.setText(musicInfo.getName());
            // A folder line starts with the folder label and shows only the date, since no size is
            // given for folders.
            holder.binding.tvInfo.setText("文件夹  " + TimeUtil.timeStamp2Date(musicInfo.getTime(), TimeUtil.TIME));
            holder.binding.ivSelect.setVisibility(View.GONE);
        } else {
            holder.binding.tvName.setText(musicInfo.getName());
            holder.binding.tvInfo.setText(TimeUtil.timeStamp2Date(musicInfo.getTime(), TimeUtil.TIME)
                    + "  " + AudioFileUtil.getSizeDescription(musicInfo.getSize()));
            holder.binding.ivSelect.setVisibility(View.VISIBLE);
            // The icon is set only for file rows, the only ones where it is visible.
            setSelectIcon(holder, musicInfo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            // A payload rebind sets the icon on any row, but on folder or reserved rows it stays
            // hidden because visibility is untouched here.
            setSelectIcon(holder, listFile.get(position));
        }
    }

    private void setSelectIcon(ViewHolder holder, MusicInfo musicInfo) {
        holder.binding.ivSelect.setImageResource(musicInfo.isHasChose() ? R.drawable.select_icon_cover : R.drawable.select_icon);
    }

    @Override
    public int getItemCount() {
        return listFile.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemLayoutLocalFileBinding binding;

        ViewHolder(ItemLayoutLocalFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int pos);
    }
}
