// Stand-in for the MuPDF viewer's page adapter (com.artifex.mupdfdemo; native, not on Maven Central):
// one view per page of the document, showing that page's text.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    public int getCount() {
        return core.countPages();
    }

    public Object getItem(int position) {
        return core.pageText(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView page = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        page.setBackgroundColor(Color.WHITE);
        page.setTextColor(Color.BLACK);
        page.setPadding(48, 48, 48, 48);
        page.setText(core.pageText(position));
        return page;
    }
}
