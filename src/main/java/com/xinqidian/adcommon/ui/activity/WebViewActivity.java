/*
 * Loads the "url" extra into the layout's WebView with JavaScript on. The top-back view closes the
 * screen, and a progress bar follows loading until the page is done. No ads are shown, and
 * rewarded-ad callbacks do nothing.
 */
package com.xinqidian.adcommon.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityWebviewBinding;
import com.elvafen.audioclip.viewmodel.WebViewViewModel;
import com.xinqidian.adcommon.base.BaseActivity;

/**
 * Shows a web page: the extras "url" (the page loaded) and "title" (shown in the title bar).
 * Links open in the same view.
 */
public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, WebViewViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleTv.setText(getIntent().getStringExtra("title"));
        binding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this view; with no client set, the WebView
        // hands navigations to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar shows below 100 and hides at 100: progress 40 shows it at 40 %, 100
                // removes it, and the next page load starting low shows it again.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Loaded after both clients are set, so the first page's links and progress already go
        // through them.
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }
}
