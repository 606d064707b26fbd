/*
 * Integer codes shared with the CDK layer: frame types, resolution choices, login results,
 * resource operations and file types, audio stream and codec selectors, and message ids. The
 * fields are static but not final, so an assignment anywhere changes them for all readers.
 */
package com.welroLix.util;

public class Constant {

    /**
     * Fields without an initializer, such as this one, LOGINSTATUS_CONERR and _XLOUDRES_OPT_READ,
     * hold 0 as the first value of their series.
     */
    public static int XCLOUDEFRM_IMP;
    /**
     * The decode loop dequeues FRAMEI frames at once and drops FRAMEP frames from a backlog, and
     * recorded audio is sent with YLOST.
     */
    public static int XCLOUDEFRM_FRAMEI = 1;
    public static int XCLOUDEFRM_FRAMEP = 2;
    public static int XCLOUDEFRM_YLOST = 3;
    public static int HIDEOVIDEO = 20;
    public static int MIDDLEVIDEO = 21;
    public static int LOGINSTATUS_CONERR;//连接失败
    public static int LOGINSTATUS_UNKNOWERR = 1;//服务器异常
    public static int LOGINSTATUS_DBERR = 2;//用户不存在
    public static int LOGINSTATUS_PSSWDERR = 3;//密码错误
    public static int _XLOUDRES_OPT_READ;
    public static int _XLOUDRES_OPT_WRITE = 1;
    public static int _XCLOUDRES_FILE_6 = 55; //历史录像

    /**
     * The recording path opens its session with VIDEO as the stream type, and alaw is the codec
     * selector for both encode and decode.
     */
    public static int  VIDEO = 12;
    public static int  ulaw =1;
    public static int  alaw =0;
    public static String deviceToken="";
    /**
     * 连接消息:
     * 服务器连接成功消息值
     */
    public static int XCLOUDMSG_ALLDEVICE  = 110;
    /**
     * 服务器连接失败
     */
    public static int XCLOUDMSG_LOGINFAIL  = 111;
    /**
     * 服务器已经连接消息:
     * 数据分别为 0(表示主机) 1(XHOST)
     */
    public static int XCLOUDMSG_LOGINSUCCESS  = 112;
    public static int XCLOUDMSG_MANOFFLINE  = 113;
    /**
     * 直接控制设备端的连通消息
     */
    public static int XCLOUDMSG_MANONLINE  = 114;
    /**
     * 预约会话设备端失败信息
     */
    public static int XCLOUDMSG_SESSIONFAIL  = 115;
    /**
     * 申请会话设备端的成功信息
     */
    public static int XCLOUDMSG_SESSIONSUCCESS  = 116;
    /**
     * 请求服务器分配数据会话通道
     */
    public static int XCLOUDMSG_OPENSESSION  = 117;
    /**
     * 关闭会话
     */
    public static int XCLOUDMSG_CLOSESESSION  = 118;
    public static int XCLOUDMSG_TRANSALT  = 119;
    public static int XCLOUDMSG_TRANSALT_BIN  = 128;
    public static int XCLOUDMSG_ALARM  = 120;
    public static int XCLOUDMSG_CONTROL  = 121;
    public static int XCLOUDMSG_ONLY_TRANSALT  = 131;
    /**
     * Copies ONLY_TRANSALT's value when the class loads, so it stays 131 even if that field is
     * reassigned later.
     */
    public static int XCLOUDMSG_TRANSALT_COMB  = XCLOUDMSG_ONLY_TRANSALT;
    public static int XCLOUDMSG_SESSION_WRITE_START  = 122;
    public static int XCLOUDMSG_SESSION_WRITE_STOP  = 123;
    public static int XCLOUDMSG_SESSION_READ_START  = 124;
    public static int XCLOUDMSG_SESSION_READ_STOP  = 125;
    public static int XCLOUDMSG_SUBSCRIBEFAIL  = 126;
    /**
     * 主题订阅成功消息,
     * 数据指针为2字节的(服务类型id)
     */
    public static int XCLOUDMSG_SUBSCRIBESUCCESS  = 127;

    public static int _XCLOUDRES_FILE_VIDEO = 58;
    public static int _XCLOUDRES_FILE_VODVIDEO = 59;
    public static int XCLOUDMSG_MODIFY_DEVICE_PASSWORD = 133;
    public  static  int XCLOUDMSG_MESSAGE_PUSH = 132;
}
