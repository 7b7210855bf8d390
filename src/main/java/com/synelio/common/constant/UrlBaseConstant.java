/*
 * Lists a base URL pair for each deployment environment: a URL_WEB_BASE_ value ending in '/app/'
 * and a URL_BASE_ value ending in '/gateway/'. Every value ends with '/', so a relative endpoint
 * from Constant can be appended with no separator. The suffixes RELEASE, DEVOPS, UAT_HTTPS, UAT,
 * SIT, DEV, DEV2, CIT and CIT2 match the ENV_ names in Constant one for one.
 */
package com.synelio.common.constant;

/**
 * description: (域名配置)<br>
 */
public class UrlBaseConstant {

    public static final String URL_WEB_BASE_RELEASE = "https://prod.example/app/";        // 生产api
    public static final String URL_BASE_RELEASE = "https://prod.example/gateway/";        // 生产base

    public static final String URL_WEB_BASE_DEVOPS = "http://devops.example/app/";        // 专有api
    public static final String URL_BASE_DEVOPS = "http://devops.example/gateway/";        // 专有base

    public static final String URL_WEB_BASE_UAT_HTTPS = "https://prod.example/uat/app/";       // uat_https库api
    public static final String URL_BASE_UAT_HTTPS = "https://prod.example/uat/gateway/";       // uat_https库base

    public static final String URL_WEB_BASE_UAT = "http://prod.example/uat/app/";        // uat库
    public static final String URL_BASE_UAT = "http://prod.example/uat/gateway/";        // uat库

    /**
     * For the hosts given as bare addresses, the gateway base adds port 8080, while the web base
     * uses the scheme's default port 80.
     */
    public static final String URL_WEB_BASE_SIT = "http://192.168.6.61/app/";        // sit库
    public static final String URL_BASE_SIT = "http://192.168.6.61:8080/gateway/";        // sit库

    public static final String URL_WEB_BASE_DEV = "http://192.168.6.24/app/";        // 开发库
    public static final String URL_BASE_DEV = "http://192.168.6.24:8080/gateway/";        // 开发库

    public static final String URL_WEB_BASE_DEV2 = "http://dev2.example/app/";     // 开发dev2api
    public static final String URL_BASE_DEV2 = "http://dev2.example/gateway/";     // 开发dev2库

    public static final String URL_WEB_BASE_CIT = "http://192.168.6.31/app/";        // cit库
    public static final String URL_BASE_CIT = "http://192.168.6.31:8080/gateway/";        // cit库

    public static final String URL_WEB_BASE_CIT2 = "http://192.168.6.165/app/";        // cit2api
    public static final String URL_BASE_CIT2 = "http://192.168.6.165:8080/gateway/";        // cit2库
}
