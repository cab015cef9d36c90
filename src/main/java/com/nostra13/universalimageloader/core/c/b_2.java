/*
 * Specializes d for an ImageView: bitmaps and drawables are set directly on the view, and animated
 * drawables are started. When the inherited size lookups give no positive value, the ImageView's
 * mMaxWidth or mMaxHeight is read by reflection as a fallback.
 */
package com.nostra13.universalimageloader.core.c;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.common.util.log.ErrorLog;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public class b_2 extends d
{
    public b_2(ImageView imageview)
    {
        super(imageview);
    }

    // Reads a private int field of ImageView by reflection; returns 0 when unset or unreadable.
    private static int a(Object obj, String s)
    {
        int i;
        try
        {
            Field field = ImageView.class.getDeclaredField(s);
            field.setAccessible(true);
            // Only values strictly between 0 and Integer.MAX_VALUE pass, so a max width left at
            // Integer.MAX_VALUE yields 0. A missing field or a failed cast is logged and also
            // yields 0.
            i = ((Integer)field.get(obj)).intValue();
            if (i > 0 && i < 0x7fffffff)
            {
                return i;
            }
        }
        catch (Exception exception)
        {
            ErrorLog.log(exception);
            return 0;
        }
        return 0;
    }

    @Override
    public int a()
    {
        // Falls back only when super.a() returns 0 or less and an ImageView is available; with
        // mMaxWidth=300 this returns 300, and with no view the inherited value is kept.
        int j = super.a();
        int i = j;
        if (j <= 0)
        {
            ImageView imageview = (ImageView)a_4.get();
            i = j;
            if (imageview != null)
            {
                i = a(imageview, "mMaxWidth");
            }
        }
        return i;
    }

    @Override
    protected void a(Bitmap bitmap, View view)
    {
        ((ImageView)view).setImageBitmap(bitmap);
    }

    @Override
    protected void a(Drawable drawable, View view)
    {
        ((ImageView)view).setImageDrawable(drawable);
        // An AnimationDrawable does not run just by being set, so it is started after assignment.
        if (drawable instanceof AnimationDrawable)
        {
            ((AnimationDrawable)drawable).start();
        }
    }

    @Override
    public int b()
    {
        int j = super.b();
        int i = j;
        if (j <= 0)
        {
            ImageView imageview = (ImageView)a_4.get();
            i = j;
            if (imageview != null)
            {
                i = a(imageview, "mMaxHeight");
            }
        }
        return i;
    }

    @Override
    public ViewScaleType c()
    {
        ImageView imageview = (ImageView)a_4.get();
        if (imageview != null)
        {
            return ViewScaleType.a(imageview);
        } else
        {
            return super.c();
        }
    }

    @Override
    public View d()
    {
        return g();
    }

    public ImageView g()
    {
        return (ImageView)super.d();
    }
}
