/*
 * Shows one row per index of three parallel arrays, icon, name and date, and reports taps by
 * position. The row count comes from names alone, so dates and icons must be at least as long or
 * binding a later row throws ArrayIndexOutOfBoundsException. The arrays are kept as given and
 * never changed here.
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

/**
 * The twelve signs to choose from: icon, name and dates of each; the three arrays are in one order.
 */
public class ConstellationSelsectAdapter extends RecyclerView.Adapter<ConstellationSelsectAdapter.ViewHolder> {
    private Context context;
    private String[] names;
    private String[] dates;
    private int[] icons;
    /**
     * Optional; taps are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ConstellationSelsectAdapter(Context context, String[] names, String[] dates, int[] icons) {
        this.context = context;
        this.names = names;
        this.dates = dates;
        this.icons = icons;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_constellation_selsect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The same position indexes all three arrays, which is what keeps each icon with its name
        // and date.
        holder.ivIcon.setImageResource(icons[position]);
        holder.tvName.setText(names[position]);
        holder.tvDate.setText(dates[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position handed out indexes the caller's own arrays, so the caller can
                    // look up the chosen sign's name or icon directly.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // names alone decides the row count.
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
