/*
 * Lists local audio files with name, date and size and a selection icon read from each MusicInfo,
 * using the generated binding for item_layout_local_audio instead of findViewById. Selection lives
 * in the MusicInfo objects of the list passed in; taps only report the position. After a chosen
 * flag changes, a notify with any payload redraws just the icon.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ItemLayoutLocalAudioBinding;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.TimeUtil;

import java.util.List;

/**
 * 本地音频适配器
 */
public class LocalAudioAdapter extends RecyclerView.Adapter<LocalAudioAdapter.ViewHolder> {
    private Context context;
    private List<MusicInfo> listAudio;
    private OnClickItemListener onClickItemListener;

    public LocalAudioAdapter(Context context, List<MusicInfo> listAudio, OnClickItemListener onClickItemListener) {
        this.context = context;
        this.listAudio = listAudio;
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The generated binding inflates the row; attachToRoot is false because RecyclerView
        // attaches it.
        return new ViewHolder(ItemLayoutLocalAudioBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MusicInfo musicInfo = listAudio.get(position);
        holder.binding.tvName.setText(musicInfo.getName());
        // Date in the TIME pattern, two spaces, then the size description.
        holder.binding.tvInfo.setText(TimeUtil.timeStamp2Date(musicInfo.getTime(), TimeUtil.TIME)
                + "  " + AudioFileUtil.getSizeDescription(musicInfo.getSize()));
        setSelectIcon(holder, musicInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so it matches the list even after rows above were
                // inserted or removed.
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
            // Any non-empty payload lands here; name and info keep their last full bind.
            setSelectIcon(holder, listAudio.get(position));
        }
    }

    private void setSelectIcon(ViewHolder holder, MusicInfo musicInfo) {
        // Shared by both bind paths: select_icon_cover when chosen, select_icon otherwise.
        holder.binding.ivSelect.setImageResource(musicInfo.isHasChose() ? R.drawable.select_icon_cover : R.drawable.select_icon);
    }

    @Override
    public int getItemCount() {
        // Read straight from the shared list, so the adapter must be notified after it changes.
        return listAudio.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's generated views; its root is the view given to the superclass.
         */
        ItemLayoutLocalAudioBinding binding;

        ViewHolder(ItemLayoutLocalAudioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int pos);
    }
}
