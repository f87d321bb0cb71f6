package com.example.administrator.hangzhoudongzhan.net.api;

/**
 * 所有接口的请求 URl 都在此进行管理
 */
public class ApiConstants {
    /** 获取用户反馈板块评论数据 */
    public static final String GET_SERVIE_COMMENT ="/api/serve/comment";
    /** 添加用户反馈*/
    public static final String ADD_COMMENT ="/api/serve/comment/add";
    /** 添加用户追问*/
    public static final String ADD_REPLY ="/api/serve/reply/add";
    /** 获取用户追问数据 */
    public static final String GET_REPLY ="/api/serve/reply";
    /** 商城web跳转地址 */
    public static final String MALL_WEB =System.getProperty("station.mall", "http://mall.example") + "/Web/view/index.html";
    /** 商城搜索地址，后接搜索关键字 */
    public static final String WEB_SEARCH =System.getProperty("station.mall", "http://mall.example") + "/Web/view/search.html?keyword=";
}
