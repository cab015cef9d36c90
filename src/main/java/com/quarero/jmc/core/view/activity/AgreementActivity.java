/*
 * Shows the agreement page with a back arrow that closes it, and swaps plain FrameLayout,
 * LinearLayout and RelativeLayout tags for their auto-layout versions while inflating. The
 * activity finishes itself whenever it stops.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quarero.jmc.core.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class AgreementActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ImageView back = (ImageView) findViewById(R.id.iv_title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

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
        if (view != null) return view;
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onStop() {
        // Finishing on stop means the page is never kept in the background to return to.
        super.onStop();
        finish();
    }
}
