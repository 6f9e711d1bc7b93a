package com.norsavel.cms.net;

/**
 * 连接响应参数错误
 */
public class NetResponseError {

    /**服务器异常*/
    public static String netError = "服务器异常";
    /**数据解析异常*/
    public static String analyticalAnomaly = "数据解析异常";
}
