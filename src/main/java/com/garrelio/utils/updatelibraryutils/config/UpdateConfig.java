package com.garrelio.utils.updatelibraryutils.config;

import java.io.File;

/**
 * @description: 配置类
 */
public class UpdateConfig {

    /**
     * @description：下载安装包保存路径
     */
    public static final String DOWNLOAD_PATH = "/sdcard/download" + File.separator + "download.apk";
}
