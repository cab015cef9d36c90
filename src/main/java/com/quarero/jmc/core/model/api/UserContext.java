package com.quarero.jmc.core.model.api;

/**
 * Session state of the signed-in user and the selected vehicle.
 */
public class UserContext {

    public enum LoginType {
        COMMON, MOCK
    }

    public enum SeriesCode {
        Default, JH476, N352, N520BEV, N600
    }

    public enum ModelShortCode {
        Default, MT4X2, MT6X4, MT8X4
    }

    public static LoginType loginType = LoginType.COMMON;

    public static SeriesCode seriesCode = SeriesCode.Default;

    public static ModelShortCode modelShortCode = ModelShortCode.Default;

    public static String token;

    public static String aid;

    public static String accType;

    public static String headPicPath;

    public static String phoneNumber;

    public static String userName;

    public static String nickName;

    public static String sex;

    public static String vehicleNumber;

    /**
     * Simple class name of the screen that started the current remote command.
     */
    public static String remoteType;
}
