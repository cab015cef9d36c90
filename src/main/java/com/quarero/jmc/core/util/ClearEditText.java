/*
 * Text field that shows a clear icon on its right side while it has focus and holds text, and
 * empties itself when that icon is tapped. Nothing happens until setClearIcon is called, since
 * that is where the focus and text listeners are attached.
 */
package com.quarero.jmc.core.util;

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
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {
    private Drawable clearIcon;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setClearIcon(Drawable drawable) {
        clearIcon = drawable;
        // Bounds must be set, because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws with the drawable's own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        updateClearIcon(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    protected void updateClearIcon(boolean visible) {
        Drawable icon = visible ? clearIcon : null;
        // Slot 2 is the right drawable; the other three slots are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null) {
            // The hit area runs from the left edge of the right drawable to the inside of the
            // right padding. With width 300, paddingRight 10 and totalPaddingRight 60, x must be
            // above 240 and below 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                // Emptying the text fires onTextChanged, which hides the icon while the field has
                // focus.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        updateClearIcon(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            updateClearIcon(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

}
