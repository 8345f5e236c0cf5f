/*
 * Holds the endpoint addresses as mutable statics; destroy stops every queued and running call on
 * the shared client, whose listeners then receive onError.
 */
package com.elvitro.earthquake.http;

/**
 * 接口地址，启动时由远程配置（appInfo.html、json.html）写入
 */
public class HttpApiManager {

    public static String DZYJ_API = "";
    public static String TQ_REAL_TIME_API = "";
    public static String TQ_MANY_DAYS_API = "";
    public static String TQ_SCENIC_SPOT_API = "";
    public static String TQ_CALENDAR_API = "";
    public static String TQ_RANK_API = "";

    /**
     * 取消还在进行的请求
     */
    public static void destroy() {
        HttpAsyncTaskRequest.cancelAll();
    }
}
