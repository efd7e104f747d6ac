/*
 * Lists the user's saved works on a plain AppCompatActivity screen with a back arrow, a fixed
 * title and a vertical RecyclerView filled by MineWorkAdapter.
 */
package com.elvafen.audioclip.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.MineWorkAdapter;

public class MineWorksActivity extends AppCompatActivity {

    private ImageView back_iv;
    private RecyclerView recycler_view;
    private TextView title_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_works);
        back_iv = findViewById(R.id.back_iv);
        recycler_view = findViewById(R.id.recycler_view);
        title_tv = findViewById(R.id.title_tv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv.setText("我的作品");
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // This screen passes no list data of its own; the adapter is built from the context alone,
        // so any items it shows come from the adapter itself.
        recycler_view.setAdapter(new MineWorkAdapter(this));
    }
}
