/*
 * Shared constants for the update flow, storage paths and HTTP result and error codes.
 * VERSION_SERVICE_* values pick the action sent to the download service, MESSAGE_* values tag
 * update messages, and ERROR_* codes run from 9000 to 9006.
 */
package com.pelvorix.utils.base;

import android.os.Environment;

import java.io.File;

/**
 * Description: 常量类
 */
public class Constant {
    public static final int VERSION_SERVICE_INIT = 1;// 初始化下载文件
    public static final int VERSION_SERVICE_DOWN_APP = 2;// 下载应用
    public static final int VERSION_SERVICE_INSTALL_APP = 3;// 安装应用

    public static final int MESSAGE_HAVE_NEW_VERSION = 110;// 有新版本
    public static final int MESSAGE_NO_NEW_VERSION = 111;// 无新版本
    public static final int MESSAGE_FILE_DOWNLOAD_FAIL = 112;// 文件下载失败
    public static final int MESSAGE_FILE_DOWNLOAD_SUCCESS = 113;// 文件下载成功
    public static final int MESSAGE_FILE_IS_EXIST = 114;// 安装包已下载
    public static final int MESSAGE_FILE_IS_DOWNLOADING = 115;// 安装包下载中
    public static final int MESSAGE_NO_CONNECT = 116;// 检查无网络

    /**
     * Root folder on external storage, computed once when the class loads. The pic and app folders
     * below sit inside it.
     */
    public static final String PAHT_ROOT = Environment.getExternalStorageDirectory() + File.separator + "rabbit";

    public static final String PATH_APP_PIC = PAHT_ROOT + "/pic";
    public static final String PATH_APP_DOWNLOAD = PAHT_ROOT + "/app";

    public static final int HTTP_RESULT = 0x2710;// 网络请求结果
    public static final int GET_DATA_SUCCESS = 0x0000;// 请求成功
    public static final int GET_DATA_FAIL = 0x0001;// 请求失败

    /**
     * Shares value 0 with GET_DATA_SUCCESS; BaseUpdateActivity compares reply status against this
     * constant.
     */
    public static final int HTTP_SUCCESS = 0x0000;// 网络请求成功

    public static final int ERROR_NET_NOT_CONNECTEED = 9000; // 没有网络
    public static final int ERROR_OTHER = 9001; // 其他异常
    public static final int ERROR_SEND_PARAM = 9002; // 请求参数异常
    public static final int ERROR_HTTP_EXCEPTION = 9003; // 网络链接异常
    public static final int ERROR_JSON_EXCEPTION = 9004; // json解析异常
    public static final int ERROR_SQL_EXCEPTION = 9005;
    public static final int ERROR_NO_LOGIN = 9006;
}
