package com.quamevo.zhaoyixia.map;

import android.os.Environment;

/**
 * 全局变量
 */

public class GlobalConstants {

    /**
     * sd卡根目录
     */
    public static final String ZHAOYIXIA_SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhaoyixia/";

    /**
     * 地图文件存放目录
     */
    public static final String MAP_PATH = ZHAOYIXIA_SDPATH + "map/";
}
