package com.example.administrator.hangzhoudongzhan.net.api;

/**
 * 聚合API映射
 * */

public interface PoolApi {
}
