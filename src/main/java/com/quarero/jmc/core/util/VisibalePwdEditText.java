/*
 * Password field with a right-side icon that toggles between masked and plain text when tapped.
 * setPasswordDrawables installs the hide icon. Each tap on the icon then flips passwordVisible,
 * the transformation method and the icon together. toggleEnabled can block only the step from
 * hidden to visible.
 */
package com.quarero.jmc.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/*
* 图形密码输入框
* */
@SuppressLint("AppCompatCustomView")
public class VisibalePwdEditText extends EditText {
    public Drawable currentDrawable;//当前显示图片
    public Drawable showDrawable;//显示密码图片
    public Drawable hideDrawable;//隐藏密码图片
    /**
     * Assumes the field starts masked; only onTouchEvent keeps this flag and the icon in step.
     */
    private boolean passwordVisible = false;//初始密码不可见
    public boolean toggleEnabled = true;//是否允许切换为密码可见
    Context context;
    AttributeSet attributeSet;

    public VisibalePwdEditText(Context context) {
        this(context, null);
    }

    public VisibalePwdEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
    }

    public VisibalePwdEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        this.attributeSet = attributeSet;
    }

    /*
    * 设置显示隐藏密码图片
    * */
    public void setPasswordDrawables(Drawable hideDrawable, Drawable showDrawable) {
        this.showDrawable = showDrawable;
        this.hideDrawable = hideDrawable;
        currentDrawable = this.hideDrawable;
        // With a null hide icon, no right drawable is set, so onTouchEvent never enters the toggle
        // branch.
        if (currentDrawable != null) {
            currentDrawable.setBounds(0, 0, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], currentDrawable, getCompoundDrawables()[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Same hit test as the clear-icon field: x must fall between the drawable's left edge,
            // width minus totalPaddingRight, and width minus paddingRight.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {//点击在图片上
                if (passwordVisible) {//当前密码可见
                    // Going back to masked is always allowed, even when toggleEnabled is false.
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    currentDrawable = hideDrawable;
                    passwordVisible = false;
                } else {
                    // Returns false without calling super, so the text field does not handle this
                    // tap at all.
                    if (!toggleEnabled) return false;
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    currentDrawable = showDrawable;
                    passwordVisible = true;
                }
                // Bounds are reset for whichever icon is now current before it goes back into slot
                // 2.
                currentDrawable.setBounds(0, 0, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], currentDrawable, getCompoundDrawables()[3]);
            }
        }
        return super.onTouchEvent(event);
    }
}
