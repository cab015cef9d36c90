/*
 * A Button whose background is a StateListDrawable built from XML attributes: a pressed shape and
 * a two-layer normal shape, both tinted and given the same corner radius. Construction runs init,
 * which reads attributes only when an AttributeSet is given, records the initial text and installs
 * the background while keeping the padding. The protected load and obtain helpers are the only way
 * it reads resources, so a subclass can override them.
 */
package com.dorlavia.dvr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.dorlavia.landwind.dvr.R;

/**
 * @describe 扁平化Button
 */
public class FlatButton extends Button {

    /**
     * Holds no states when the button is built without attributes, so the background then draws
     * nothing.
     */
    private StateListDrawable stateDrawable;
    /**
     * Stays 0 unless readAttributes runs. Both builders read it through getCornerRadius, so it
     * must be set before they are called.
     */
    private float cornerRadius;
    private CharSequence normalText;

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 创建正常背景的Layer Drawable
     *
     * @param attrs XML属性集
     * @return drawable LayerDrawable
     */
    private LayerDrawable buildNormalDrawable(TypedArray attrs) {

        // mutate() gives this button its own copy, so changing the radius and colours does not
        // alter other drawables loaded from the same resource.
        LayerDrawable layerDrawable = (LayerDrawable) loadDrawable(R.drawable.rect_normal).mutate();

        // Layer 0 gets the pressed colour and layer 1 the normal colour, each with the pb_
        // attribute value or the blue resource colour as the fallback.
        GradientDrawable topDrawable = (GradientDrawable) layerDrawable.getDrawable(0).mutate();
        topDrawable.setCornerRadius(getCornerRadius());
        topDrawable.setColor(attrs.getColor(R.styleable.FlatButton_pb_colorPressed, loadColor(R.color.blue_pressed)));

        GradientDrawable bottomDrawable = (GradientDrawable) layerDrawable.getDrawable(1).mutate();
        bottomDrawable.setCornerRadius(getCornerRadius());
        bottomDrawable.setColor(attrs.getColor(R.styleable.FlatButton_pb_colorNormal, loadColor(R.color.blue_normal)));

        return layerDrawable;
    }

    /**
     * 初始化
     *
     * @param attrs XML属性集
     */
    private void init(Context context, AttributeSet attrs) {

        stateDrawable = new StateListDrawable();

        if (attrs != null) {
            readAttributes(context, attrs);
        }

        // Captures the text as it stands at construction. Later setText calls do not update
        // normalText.
        normalText = getText().toString();

        setBackgroundCompat(stateDrawable);
    }

    /**
     * 创建被按下的Drawable
     *
     * @param attrs XML属性集
     * @return drawable GradientDrawable
     */
    private Drawable buildPressedDrawable(TypedArray attrs) {

        GradientDrawable drawable = (GradientDrawable) loadDrawable(R.drawable.rect_pressed).mutate();

        drawable.setCornerRadius(getCornerRadius());

        drawable.setColor(attrs.getColor(R.styleable.FlatButton_pb_colorPressed, loadColor(R.color.blue_pressed)));

        return drawable;
    }

    /**
     * XML属性集
     *
     * @param attrs XML属性集
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray attributeArray = obtainAttributes(context, attrs, R.styleable.FlatButton);

        if (attributeArray == null) {
            return;
        }

        try {

            float defaultRadius = loadDimension(R.dimen.corner_radius);
            cornerRadius = attributeArray.getDimension(R.styleable.FlatButton_pb_cornerRadius, defaultRadius);

            // The pressed state is added first because a StateListDrawable uses the first matching
            // entry. The empty state set matches every state, so adding it first would hide the
            // pressed shape.
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, buildPressedDrawable(attributeArray));
            stateDrawable.addState(new int[]{}, buildNormalDrawable(attributeArray));

        } finally {
            // recycle() in finally returns the TypedArray even if a cast in a builder throws.
            attributeArray.recycle();
        }
    }

    /**
     * Uses no default style attribute and no default style resource, so only the given
     * AttributeSet and the theme supply values.
     */
    protected TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styles) {
        return context.obtainStyledAttributes(attrs, styles, 0, 0);
    }

    protected Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    protected float loadDimension(int id) {
        return getResources().getDimension(id);
    }

    protected int loadColor(int id) {
        return getResources().getColor(id);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public StateListDrawable getNormalDrawable() {
        return stateDrawable;
    }

    public CharSequence getNormalText() {
        return normalText;
    }

    @SuppressLint("NewApi")
    public void setBackgroundCompat(Drawable drawable) {

        // Setting the background resets the padding, so it is saved and restored
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        // setBackground exists from API 16. Older devices use setBackgroundDrawable, which does
        // the same job.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }

        setPadding(left, top, right, bottom);

    }
}
