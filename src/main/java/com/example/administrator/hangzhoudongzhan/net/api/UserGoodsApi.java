package com.example.administrator.hangzhoudongzhan.net.api;

/**
 * 用户积分->商品服务器API映射
 */

public interface UserGoodsApi {
}
