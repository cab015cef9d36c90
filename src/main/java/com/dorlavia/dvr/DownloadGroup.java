package com.dorlavia.dvr;

import java.util.List;

/** The device files of one day in the download list. */
public class DownloadGroup {
    public String date;
    public List<DownLoadModel> items;
}
