/*
 * Shows a list driven by MineWorkAdapter beneath a back button that closes the screen; the adapter
 * receives only this activity, so the rows it shows come from the adapter itself.
 */
package com.elvafen.audioclip.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.MineWorkAdapter;
import com.elvafen.audioclip.util.StatusBarUtil;

public class MyWorksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myapp);
        setupViews();
        StatusBarUtil.applyStatusBarStyle(getWindow());
    }

    private void setupViews() {
        findViewById(R.id.myapp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.myapp_rv);
        // LinearLayoutManager defaults to a vertical, top-to-bottom list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final MineWorkAdapter adapter = new MineWorkAdapter(this);
        recyclerView.setAdapter(adapter);
    }
}
