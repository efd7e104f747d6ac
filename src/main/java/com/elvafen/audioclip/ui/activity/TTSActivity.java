/*
 * Reads text from an input box and speaks it through Android's TextToSpeech, with two buttons that
 * set pitch and speech rate together to either 0.5 or 1.5. The engine is created once from
 * initViews and configured asynchronously in its init callback, which picks Chinese and warns when
 * that language is unavailable; every click handler uses the same tts field, and onDestroy shuts it down.
 */
package com.elvafen.audioclip.ui.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.Locale;

public class TTSActivity extends AppCompatActivity {

    private EditText inputText;
    private TextToSpeech tts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.initStatusBar(getWindow());
        initViews();
    }

    private void initViews() {
        inputText = findViewById(R.id.et);
        // tts is always null on the first pass, so the engine exists before any click handler can
        // reach it.
        if (tts == null) {
            initTts();
        }
        findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
            private String text;
            @Override
            public void onClick(View v) {
                text = inputText.getText().toString().trim();
                // QUEUE_FLUSH drops whatever is still being spoken and starts the new text at
                // once; trimmed input is passed on even when empty.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pitch and rate are stored on the engine and take effect on later speak calls, so
                // a button press changes the next utterance.
                tts.setPitch(0.5f);
                tts.setSpeechRate(0.5f);
                ToastUtil.showToast("0.5f");
            }
        });
        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tts.setPitch(1.5f);
                tts.setSpeechRate(1.5f);
                ToastUtil.showToast("1.5f");
            }
        });
    }

    private void initTts() {
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit is called after construction, so the language is chosen here rather than
                // in initTts; a status other than SUCCESS skips language selection entirely.
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    // Any other result, such as missing language data or an unsupported language,
                    // shows the warning toast.
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        ToastUtil.showToast("不支持当前语言");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the speech engine's service; each new instance of this screen makes its own.
        tts.shutdown();
    }
}
