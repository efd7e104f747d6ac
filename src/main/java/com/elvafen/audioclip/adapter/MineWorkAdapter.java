/*
 * Shows a fixed two-entry list built in the constructor and opens each entry when tapped. An entry
 * with a package name goes to MiscUtils.openMarket; any other is opened as a link through an
 * ACTION_VIEW intent. If no app can handle the link, a toast is shown instead.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.WorkBean;
import com.elvafen.audioclip.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's works: this app, opened on its market page, and the website, opened in a browser.
 * A row with a package name opens the market page, otherwise its link.
 */
public class MineWorkAdapter extends RecyclerView.Adapter<MineWorkAdapter.ViewHolder> {
    private Context context;
    /**
     * Filled once in the constructor and never changed, so getItemCount is always 2.
     */
    private List<WorkBean> list = new ArrayList<>();

    public MineWorkAdapter(Context context) {
        this.context = context;
        WorkBean app = new WorkBean();
        app.title = context.getString(R.string.app_name);
        app.context = "音频剪辑、合并、格式转换，去应用市场评分";
        app.iconRes = R.drawable.work_app_icon;
        // Setting packageName is what sends this row's tap to the market branch.
        app.packageName = context.getPackageName();
        list.add(app);
        WorkBean site = new WorkBean();
        site.title = "官方网站";
        site.context = "更多作品与使用帮助";
        site.iconRes = R.drawable.work_link_icon;
        // This entry has no packageName, so a tap takes the link branch.
        site.url = "http://www.audioclip.example/";
        list.add(site);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click listener can read this row's entry.
        final WorkBean work = list.get(position);
        holder.ivIcon.setImageResource(work.iconRes);
        holder.tvTitle.setText(work.title);
        holder.tvContent.setText(work.context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // packageName decides the branch; empty or null means the row is opened as a link.
                if (!TextUtils.isEmpty(work.packageName)) {
                    MiscUtils.openMarket(context, work.packageName);
                } else {
                    try {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // link; the catch turns that into a toast instead of a crash.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(work.url)));
                    } catch (Exception e) {
                        Toast.makeText(context, "没有可以打开链接的应用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
