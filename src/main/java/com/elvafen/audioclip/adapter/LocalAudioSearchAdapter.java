/*
 * Shows audio search results like the plain local list, but colours each place in the name where
 * the search key occurs, ignoring case. The key is fixed at construction with no setter, so a
 * different query means a new adapter. Selection icons are read from each MusicInfo's chosen flag,
 * and a payload notify redraws only the icon. Taps report the row position through
 * ItemChooseListener.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ItemLayoutLocalAudioSearchBinding;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.TimeUtil;

import java.util.List;
import java.util.Locale;

/**
 * 本地音频搜索结果适配器：名称中与搜索词相同的部分高亮显示
 */
public class LocalAudioSearchAdapter extends RecyclerView.Adapter<LocalAudioSearchAdapter.ViewHolder> {
    private Context context;
    private List<MusicInfo> listAudio;
    /**
     * Empty or null leaves every name uncoloured.
     */
    private String searchKey;
    private ItemChooseListener itemChooseListener;

    public LocalAudioSearchAdapter(Context context, List<MusicInfo> listAudio, String searchKey, ItemChooseListener itemChooseListener) {
        this.context = context;
        this.listAudio = listAudio;
        this.searchKey = searchKey;
        this.itemChooseListener = itemChooseListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemLayoutLocalAudioSearchBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MusicInfo musicInfo = listAudio.get(position);
        // highlight returns either the plain name or a SpannableString; setText accepts both.
        holder.binding.tvName.setText(highlight(musicInfo.getName()));
        holder.binding.tvInfo.setText(TimeUtil.timeStamp2Date(musicInfo.getTime(), TimeUtil.TIME)
                + "  " + AudioFileUtil.getSizeDescription(musicInfo.getSize()));
        setSelectIcon(holder, musicInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes listAudio, the result list handed in, so the listener looks
                // up the chosen item there.
                itemChooseListener.onItemChoose(holder.getAdapterPosition());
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
            // Any non-empty payload lands here, leaving the highlighted name as it was.
            setSelectIcon(holder, listAudio.get(position));
        }
    }

    /**
     * Colours every place where the search key occurs in the name, ignoring case as the search
     * does.
     */
    private CharSequence highlight(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(searchKey)) {
            return name;
        }
        // Locale.ROOT gives the same case folding whatever the device locale is.
        String lowerName = name.toLowerCase(Locale.ROOT);
        String lowerKey = searchKey.toLowerCase(Locale.ROOT);
        // A name whose length changes in lower case keeps no places to colour.
        if (lowerName.length() != name.length()) {
            return name;
        }
        SpannableString spannable = new SpannableString(name);
        // Matches are found in the lower-cased copy and applied to the original; the length check
        // above is what lets their indexes line up.
        int start = lowerName.indexOf(lowerKey);
        while (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge uncoloured; a fresh span is
            // made for each match, since setting the same span again would move it.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2DB67C")), start, start + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so matches never overlap. Example: key "aa" in
            // "aaaa" colours 0..2 and 2..4; key "ab" in "Abcab" colours 0..2 and 3..5.
            start = lowerName.indexOf(lowerKey, start + lowerKey.length());
        }
        return spannable;
    }

    private void setSelectIcon(ViewHolder holder, MusicInfo musicInfo) {
        // Same icon rule as the other lists: select_icon_cover when chosen.
        holder.binding.ivSelect.setImageResource(musicInfo.isHasChose() ? R.drawable.select_icon_cover : R.drawable.select_icon);
    }

    @Override
    public int getItemCount() {
        return listAudio.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemLayoutLocalAudioSearchBinding binding;

        ViewHolder(ItemLayoutLocalAudioSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemChooseListener {
        void onItemChoose(int position);
    }
}
