package com.pelvorix.utils.http;

public class HttpConstant {

    // test is true, release is false
    public static final boolean isTest = false;

    // 服务器地址: host[:port], from the system property "server.address"
    public static final String SERVER_ADDRESS = System.getProperty("server.address", "app-server.example");

    // URL地址
    public static final String URL_PATH = "http://" + SERVER_ADDRESS + "/merchant/";

    public static final String CMD_UPLOAD_CHAT_PIC = "http://";

    public static final String CMD_UPLOAD_FILE = "http://" + SERVER_ADDRESS + "/public/uploadFile";

    //每页显示的条数
    public static final int PAGE_SIZE_VALUE = 20;
}
