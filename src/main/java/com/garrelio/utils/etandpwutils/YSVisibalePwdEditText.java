/*
 * Toggles an EditText between masked and plain text when a release lands on its right compound
 * drawable. A right drawable must already be present for taps to count, and hiddenIcon and
 * visibleIcon must be set before the first tap, since the chosen one is sized and installed as the
 * new right drawable. passwordVisible starts false, so the first tap unmasks; toggleAllowed only
 * blocks unmasking, never re-masking.
 */
package com.garrelio.utils.etandpwutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class YSVisibalePwdEditText extends EditText {

    Context context;
    AttributeSet attributeSet;

    public boolean toggleAllowed = true;

    public Drawable hiddenIcon;
    public Drawable visibleIcon;
    public Drawable currentDrawable;
    private boolean passwordVisible = false;

    public YSVisibalePwdEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);

    }

    public YSVisibalePwdEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        this.attributeSet = attributeSet;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Accepts x from the width minus the total right padding up to the width minus the
                // plain right padding, which is the span of the drawable and its padding.
                boolean tappedX = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (tappedX) {
                    if (passwordVisible) {
                        this.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        currentDrawable=hiddenIcon;
                        passwordVisible = false;
                    } else {
                        if (toggleAllowed) {
                            this.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            currentDrawable=visibleIcon;
                            passwordVisible = true;
                        }else {
                            // A blocked unmask returns false without passing the event to super.
                            return false;
                        }

                    }
                    // setCompoundDrawables uses the existing bounds, so the icon is first sized to
                    // its intrinsic size.
                    currentDrawable.setBounds(0, 0, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
                    this.setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], currentDrawable, getCompoundDrawables()[3]);
                }

            }
        }
        return super.onTouchEvent(event);
    }

}
