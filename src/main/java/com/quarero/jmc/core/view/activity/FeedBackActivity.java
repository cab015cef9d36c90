/*
 * Inflates the feedback layout and wires the submit button. On submit it trims the typed text,
 * refuses empty input with a toast, and otherwise builds a plain-text send intent with the app
 * name as its subject.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;

/**
 * Feedback page opened from AboutActivity. The app has no feedback endpoint, so the typed text is
 * handed to an app the user picks (mail, chat) through the system share sheet.
 */
public class FeedBackActivity extends JmcBaseActivity {
    private EditText etFeedback;

    /**
     * Left empty because this page uses no presenter, so no component is built or injected.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_feedback, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces or newlines counts as empty and
                // is refused.
                String text = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    UiUtil.showToast("请输入反馈内容");
                    return;
                }
                // ACTION_SEND with type text/plain lets any app that accepts shared text receive
                // it. createChooser always shows a picker titled with the feedback label, even if
                // a default handler is set.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(intent, "意见反馈"));
            }
        });
    }
}
