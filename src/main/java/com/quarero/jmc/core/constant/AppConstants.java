package com.quarero.jmc.core.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局 常量
 */

public class AppConstants {
    public static String accountMileageKey = "ACCOUNTVO_MILEAGE";
    public static float defaultRatio = 14.5f;

    /**
     * Activity跳转间标记
     */
    public static int REQUEST_CODE_1 = 10001,
            REQUEST_CODE_2 = 10002,
            REQUEST_CODE_3 = 10003,
            REQUEST_CODE_4 = 10004,
            REQUEST_CODE_5 = 10005,
            REQUEST_CODE_6 = 10006,
            REQUEST_CODE_7 = 10007,
    REQUEST_CODE_10 = 10010,
    REQUEST_CODE_11 = 10011,
    REQUEST_CODE_8 = 10008,
    REQUEST_CODE_9 = 10009;

    /**
     * The key is matched exactly, including its mixed-case spelling, so sender and receiver must
     * both use this constant.
     */
    public static String requestIntentExtraKey = "REQUESt_INTENT_EXTRA_KEY";
    //POI LOCATION
    public static String pathStartKey = "PATH_START";
    public static String pathMiddleKey = "PATH_MIDDLE";
    public static String pathEndKey = "PATH_END";

    public static String locationKey = "LOCATION";

    public static boolean sharedFlag = false;
    /**
     * A shared static map whose entries last for the life of the process.
     */
    public static Map<String, String> cache = new HashMap<String, String>();
    public static boolean cachedFlag = false;

    public static String cachedValue;

    /**
     * Names used by the input-tips screen and its callers for the values above.
     */
    public static String EXTRA_KEY_INPUT_TIPS_TYPE = requestIntentExtraKey;
    public static String INPUT_TIPS_TYPE_LOCATION = locationKey;
    public static int INPUT_TIPS_REQUEST_CODE = REQUEST_CODE_1;
    public static float MAP_ZOOM_LEVEL = defaultRatio;

    /**
     * Result codes of the input-tips screen: the picked place, or the car's or the phone's
     * position for the start, middle and end of a route.
     */
    public static int RESULT_CODE_LOCATION = REQUEST_CODE_1,
            RESULT_CODE_PATH_START = REQUEST_CODE_2,
            RESULT_CODE_PATH_MIDDLE = REQUEST_CODE_3,
            RESULT_CODE_PATH_END = REQUEST_CODE_4,
            RESULT_CODE_START_MY_POSITION = REQUEST_CODE_6,
            RESULT_CODE_START_CAR_POSITION = REQUEST_CODE_7,
            RESULT_CODE_END_MY_POSITION = REQUEST_CODE_8,
            RESULT_CODE_END_CAR_POSITION = REQUEST_CODE_9,
            RESULT_CODE_MIDDLE_MY_POSITION = REQUEST_CODE_10,
            RESULT_CODE_MIDDLE_CAR_POSITION = REQUEST_CODE_11;



}
