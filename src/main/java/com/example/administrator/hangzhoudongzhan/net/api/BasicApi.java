package com.example.administrator.hangzhoudongzhan.net.api;

/**
 * 基础API映射
 */

public interface BasicApi {
}
