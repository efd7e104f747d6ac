/*
 * Shows a list of strings, one per row, in the tv_record view of item_search_record, and reports
 * taps through a listener set after construction. Taps made before setOnItemClickListener is
 * called, or after it is given null, do nothing.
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

import java.util.List;

/**
 * Chips of earlier search terms; a tap reports the chip's position.
 */
public class SearchRecordAdapter extends RecyclerView.Adapter<SearchRecordAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * Listener type borrowed from AudioRecycleAdapter; null until setOnItemClickListener is
     * called.
     */
    private AudioRecycleAdapter.OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list by reference, so changes to it show only after the caller notifies
     * the adapter.
     */
    public SearchRecordAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AudioRecycleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvRecord.setText(list.get(position));
        // The position is read when the row is tapped, so it reflects moves since the bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRecord;

        ViewHolder(View itemView) {
            super(itemView);
            tvRecord = itemView.findViewById(R.id.tv_record);
        }
    }
}
