/*
 * Binds FileModel rows in one of two modes fixed at construction, since showCheck, playingIndex
 * and showDuration have no setters: a pick mode that reads selection from selectedList, and a
 * browse mode with favourite and more buttons. The adapter only reads both lists at bind time and
 * never edits them, so any change by their owner shows only after a notify. Each of the three
 * click listeners is optional and set on its own; a tap whose listener is null is dropped.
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

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.FileModel;
import com.elvafen.audioclip.util.TimeUtil;

import java.util.List;

/**
 * Rows of audio files: name with size and date (or the duration when showDuration), and either a
 * selection mark (showCheck, selected when in the selected list) or the favourite and more buttons.
 * The row at playingIndex (-1 for none) is shown in green. Clicks are reported by position.
 */
public class AudioRecycleAdapter extends RecyclerView.Adapter<AudioRecycleAdapter.ViewHolder> {
    private Context context;
    private List<FileModel> list;
    /**
     * Membership is tested with contains, so selection follows FileModel.equals; null counts as
     * nothing selected.
     */
    private List<FileModel> selectedList;
    private boolean showCheck;
    /**
     * Compared with the position being bound; -1 never matches, since positions start at 0.
     */
    private int playingIndex;
    private boolean showDuration;
    private OnItemClickListener onItemClickListener;
    private OnItemFavoriteListener onItemFavoriteListener;
    private OnItemMoreListener onItemMoreListener;

    public AudioRecycleAdapter(Context context, List<FileModel> list, List<FileModel> selectedList,
                               boolean showCheck, int playingIndex, boolean showDuration) {
        this.context = context;
        this.list = list;
        this.selectedList = selectedList;
        this.showCheck = showCheck;
        this.playingIndex = playingIndex;
        this.showDuration = showDuration;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFavoriteListener(OnItemFavoriteListener onItemFavoriteListener) {
        this.onItemFavoriteListener = onItemFavoriteListener;
    }

    public void setOnItemMoreListener(OnItemMoreListener onItemMoreListener) {
        this.onItemMoreListener = onItemMoreListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        FileModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // Example: with playingIndex 2, row 2 gets the playing colour and every other row the
        // normal one; both branches set a colour because a recycled row would otherwise keep its
        // last one.
        holder.tvName.setTextColor(position == playingIndex ? 0xFF1F9E68 : 0xFF1E2323);
        // With showDuration the getTime text is shown as is; otherwise the size text, two spaces,
        // and getTime1 passed through String.valueOf and formatted as year-month-day hour:minute.
        holder.tvInfo.setText(showDuration ? model.getTime()
                : model.getSize() + "  " + TimeUtil.timeStamp2Date(String.valueOf(model.getTime1()), "yyyy-MM-dd HH:mm"));
        // All three visibilities are set on every bind so a recycled row never keeps controls from
        // the other mode.
        holder.ivSelect.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        holder.tvFavorite.setVisibility(showCheck ? View.GONE : View.VISIBLE);
        holder.tvMore.setVisibility(showCheck ? View.GONE : View.VISIBLE);
        if (showCheck) {
            // The null check lets pick mode run with no selection list, showing every row
            // unselected.
            boolean selected = selectedList != null && selectedList.contains(model);
            holder.ivSelect.setImageResource(selected ? R.drawable.selected_icon : R.drawable.select_icon);
        } else {
            // Favourite text and colour are refreshed only in browse mode; in pick mode the button
            // is GONE, so its stale values never show.
            holder.tvFavorite.setText(model.isFavorites() ? "已收藏" : "收藏");
            holder.tvFavorite.setTextColor(model.isFavorites() ? 0xFFFF5134 : 0xFF5A6363);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Favourite and more listeners are attached in both modes; in pick mode their views are
        // GONE and cannot be tapped.
        holder.tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemFavoriteListener != null) {
                    onItemFavoriteListener.onFavoriteClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemMoreListener != null) {
                    onItemMoreListener.onMoreClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never called to read it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvName;
        TextView tvInfo;
        TextView tvFavorite;
        TextView tvMore;

        ViewHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvFavorite = itemView.findViewById(R.id.tv_favorite);
            tvMore = itemView.findViewById(R.id.tv_more);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemFavoriteListener {
        void onFavoriteClick(int position);
    }

    public interface OnItemMoreListener {
        void onMoreClick(int position);
    }
}
