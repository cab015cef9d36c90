/*
 * Hosts a screen that keeps itself short-lived. While inflating, it swaps FrameLayout,
 * LinearLayout and RelativeLayout tags for their AutoLayout counterparts. It finishes on every
 * onStop, and in onResume whenever AppConstants.sharedFlag is set. onSubmit posts an "ADD_RESULT"
 * MessageEvent on the default EventBus and then closes. The public webView is torn down in
 * onDestroy only if something has assigned it.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.constant.AppConstants;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

public class WeChatPayActivity extends RxAppCompatActivity {
    /**
     * The field is public and may stay null, which is why onDestroy checks it.
     */
    public WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View result = null;
        // Tag names are compared case-insensitively, and at most one of the three can match. Any
        // other tag, or a null result, is handled by super.onCreateView.
        if (name.equalsIgnoreCase("FrameLayout")) {
            result = new AutoFrameLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("LinearLayout")) {
            result = new AutoLinearLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("RelativeLayout")) {
            result = new AutoRelativeLayout(context, attrs);
        }
        return result != null ? result : super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped, its children removed, then destroyed, and the field is nulled so
        // it is not reused after destruction.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When sharedFlag is set, coming back to this screen closes it at once.
        if (AppConstants.sharedFlag) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every onStop means that any time the screen leaves view, for example when
        // another activity covers it, it is closed rather than kept on the back stack.
        finish();

    }

    public void onSubmit(View view) {
        // The event carries type "ADD_RESULT" with an empty second argument; it is posted before
        // finish so subscribers receive it while this activity is still alive.
        MessageEvent messageEvent = new MessageEvent("ADD_RESULT", "");
        EventBus.getDefault().post(messageEvent);
        finish();
    }
}
