/*
 * Lets the user pick one of two car options, shown as a pair of check boxes that act like radio
 * buttons. On submit it records a result code and the application-wide skin and debug fields, then
 * closes. onCreateView swaps three plain layout tags for auto-scaling variants during inflation.
 * onResume and onStop clear the debug flag and close the screen whenever it leaves view.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SelectCarActivity extends Activity {

    CheckBox cbE33;
    CheckBox cbE315;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);

        cbE33 = (CheckBox) findViewById(R.id.cb_e33);
        cbE315 = (CheckBox) findViewById(R.id.cb_e315);

        // Each click forces the clicked box on and the other off. Clicking a box that is already
        // checked toggles it off first, and the listener turns it back on, so one box always ends
        // up checked.
        cbE33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbE33.setChecked(true);
                cbE315.setChecked(false);
            }
        });
        cbE315.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbE33.setChecked(false);
                cbE315.setChecked(true);
            }
        });
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The layout inflater calls this for each tag. A FrameLayout, LinearLayout or
        // RelativeLayout tag (case-insensitive) becomes its auto-layout counterpart, built with
        // the same attributes. Any other tag falls through to the default so normal widgets still
        // inflate. At most one of the three checks can match a given name.
        ViewGroup view = null;
        if (name.equalsIgnoreCase("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equalsIgnoreCase("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }

        if (name.equalsIgnoreCase("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }

        if (view != null) {
            return view;
        }

        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        // The debug flag is cleared every time this screen comes into view; only onSubmit_e315
        // sets it back to true.
        WEApplication.debugMode = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop means the screen does not survive being covered by another activity
        // or sent to the background.
        finish();
    }

    /**
     * Closes without calling setResult, so the caller receives the default canceled result.
     */
    public void onSubmit_e33(View view) {
        finish();
    }

    /**
     * Sets result code 315 when the second box is checked and 33 otherwise, with no data intent.
     * It then stores the skin name in the shared application field and sets the debug flag before
     * closing.
     */
    public void onSubmit_e315(View view) {

        String skin = "";
        if (cbE315.isChecked()) {
            skin = "";
            setResult(315, null);
        } else {
            skin = "";
            setResult(33, null);
        }
        WEApplication.skinName = skin;

        WEApplication.debugMode = true;
        finish();
    }
}
