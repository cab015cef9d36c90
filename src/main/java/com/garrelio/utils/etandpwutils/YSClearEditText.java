/*
 * Adds a tap-to-clear icon on an EditText's right side. setClearDrawable must run first, since it
 * stores the icon and registers the view as its own focus and text listener. Both callbacks show
 * the icon only while the field is focused and its text is non-empty, and onTouchEvent empties the
 * field when a release lands on the icon.
 */
package com.garrelio.utils.etandpwutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class YSClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    //Clear button Drawable
    private Drawable clearDrawable;
    //Whether the view has focus
    private boolean hasFocus;




    public YSClearEditText(Context context) {
        this(context, null);
    }

    public YSClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public YSClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setClearDrawable(Drawable clearDrawable) {
        this.clearDrawable = clearDrawable;
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds,
        // not its intrinsic size.
        this.clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        updateClearIcon(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    //设置删除图标
    protected void updateClearIcon(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged.
        this.setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            updateClearIcon(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean focuseState) {
        this.hasFocus = focuseState;
        updateClearIcon(hasFocus && getText().length() > 0);
    }


    /**
     * Drawable click事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon area runs from the start of the right compound padding to the inner
                // padding edge; e.g. width 400, paddingRight 16 and a 48px icon with no drawable
                // padding give a total right padding of 64, so x is accepted between 336 and 384.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Emptying the text triggers onTextChanged, which hides the icon.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }


}
