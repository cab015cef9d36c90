// Stand-in for the MuPDF viewer (com.artifex.mupdfdemo; native, not on Maven Central): minimal, to compile
// UserHelp; it reads the page count of the PDF but renders no page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ReaderView extends AdapterView<Adapter> {
    private Adapter adapter;

    public ReaderView(Context context) {
        super(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public View getSelectedView() {
        return null;
    }

    public void setSelection(int position) {
    }
}
