package com.dorlavia.dvr;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one row of the download queue. */
class ViewHolder {
    LinearLayout itemLayout;
    TextView nameText;
    TextView loadedText;
    TextView sizeText;
    ProgressBar progressBar;
    ImageView showImage;
    ImageView pauseImage;
    CheckBox checkBox;
}
