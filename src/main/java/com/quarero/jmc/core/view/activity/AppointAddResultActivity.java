/*
 * Shows the outcome of an appointment submission and lets the user confirm it. onCreate looks up
 * every view, colours them with applyTheme, and then fills five value fields from string extras of
 * the launching intent. onSubmit posts an "ADD_RESULT" MessageEvent on the default EventBus and
 * closes the screen. The screen also closes itself whenever it stops. onCreateView swaps plain
 * layout tags for their auto-scaling counterparts.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.garrelio.utils.cache.BitmapCache;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

public class AppointAddResultActivity extends RxAppCompatActivity {
    TextView connectView;
    TextView dealerNameView;
    TextView userNameView;
    TextView typeView;
    TextView arriveDateView;
    TextView descView;
    Button submitButton;
    LinearLayout activityLayout;
    TextView showInfoView;
    TextView dealerNameLabel;
    TextView typeLabel;
    TextView arriveDateLabel;
    TextView nameLabel;
    TextView descLabel;

    /**
     * Picks one of two fixed colour schemes by comparing the application-wide skinName to "e315",
     * ignoring case. "e315" gives a white background, black80 text and the n_login_button
     * background. Any other value, including null (the literal's equalsIgnoreCase returns false
     * for it), gives the login_bg2 image background with white text. It dereferences every view
     * field, so it must run only after all of them are looked up.
     */
    private void applyTheme() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            activityLayout.setBackgroundColor(Color.WHITE);
            showInfoView.setTextColor(getResources().getColor(R.color.black80));
            connectView.setTextColor(getResources().getColor(R.color.black80));
            dealerNameLabel.setTextColor(getResources().getColor(R.color.black80));
            typeLabel.setTextColor(getResources().getColor(R.color.black80));
            arriveDateLabel.setTextColor(getResources().getColor(R.color.black80));
            nameLabel.setTextColor(getResources().getColor(R.color.black80));
            descLabel.setTextColor(getResources().getColor(R.color.black80));
            dealerNameView.setTextColor(getResources().getColor(R.color.black80));
            userNameView.setTextColor(getResources().getColor(R.color.black80));
            typeView.setTextColor(getResources().getColor(R.color.black80));
            arriveDateView.setTextColor(getResources().getColor(R.color.black80));
            descView.setTextColor(getResources().getColor(R.color.black80));
            submitButton.setBackgroundResource(R.mipmap.n_login_button);
        } else {
            // The background drawable comes from the BitmapCache singleton rather than being
            // decoded here.
            activityLayout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            showInfoView.setTextColor(getResources().getColor(R.color.white));
            connectView.setTextColor(getResources().getColor(R.color.white));
            dealerNameLabel.setTextColor(getResources().getColor(R.color.white));
            typeLabel.setTextColor(getResources().getColor(R.color.white));
            arriveDateLabel.setTextColor(getResources().getColor(R.color.white));
            nameLabel.setTextColor(getResources().getColor(R.color.white));
            descLabel.setTextColor(getResources().getColor(R.color.white));
            dealerNameView.setTextColor(getResources().getColor(R.color.white));
            userNameView.setTextColor(getResources().getColor(R.color.white));
            typeView.setTextColor(getResources().getColor(R.color.white));
            arriveDateView.setTextColor(getResources().getColor(R.color.white));
            descView.setTextColor(getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.mipmap.login_button);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_result);
        dealerNameView = (TextView) findViewById(R.id.et_dealerName);
        userNameView = (TextView) findViewById(R.id.et_userName);
        typeView = (TextView) findViewById(R.id.et_type);
        arriveDateView = (TextView) findViewById(R.id.et_arriveDate);
        descView = (TextView) findViewById(R.id.et_desc);
        submitButton = (Button) findViewById(R.id.btn_submit);
        activityLayout = (LinearLayout) findViewById(R.id.ll_activity_layout);
        showInfoView = (TextView) findViewById(R.id.tv_show_info);
        connectView = (TextView) findViewById(R.id.tv_connect);
        dealerNameLabel = (TextView) findViewById(R.id.tv_dealerName);
        typeLabel = (TextView) findViewById(R.id.tv_type);
        arriveDateLabel = (TextView) findViewById(R.id.tv_arriveDate);
        nameLabel = (TextView) findViewById(R.id.tv_name);
        descLabel = (TextView) findViewById(R.id.tv_desc);
        // Called only after every findViewById above, because applyTheme reaches all of these
        // fields.
        applyTheme();
        // Each extra is read as a Serializable and cast to String. A value of any other type under
        // one of these keys throws ClassCastException here.
        dealerNameView.setText((String) getIntent().getSerializableExtra("KORIYASU_RESULT_DEALERNAME"));
        userNameView.setText((String) getIntent().getSerializableExtra("KORIYASU_RESULT_USERNAME"));
        typeView.setText((String) getIntent().getSerializableExtra("KORIYASU_RESULT_TYPE"));
        arriveDateView.setText((String) getIntent().getSerializableExtra("KORIYASU_RESULT_ARRIVEDATE"));
        descView.setText((String) getIntent().getSerializableExtra("KORIYASU_RESULT_DESC"));
    }

    /**
     * Each tag the inflater builds passes through here. "FrameLayout", "LinearLayout" and
     * "RelativeLayout" (any case) become the matching Auto* layout with the same attributes. For
     * example, a LinearLayout tag yields an AutoLinearLayout, while a TextView tag leaves view
     * null and falls through to the default.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.equalsIgnoreCase("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        return view != null ? view : super.onCreateView(name, context, attrs);

    }

    /**
     * Finishing on stop means that once another screen covers this one or the app goes to the
     * background, this result screen is gone and is not shown again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * The event carries "ADD_RESULT" and an empty second value so that subscribers elsewhere can
     * react to the finished appointment. The post happens before finish, while this activity is
     * still alive.
     */
    public void onSubmit(View view) {
        MessageEvent messageEvent = new MessageEvent("ADD_RESULT", "");
        EventBus.getDefault().post(messageEvent);
        finish();
    }

}
