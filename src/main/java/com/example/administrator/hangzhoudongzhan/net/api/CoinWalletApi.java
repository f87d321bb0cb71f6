package com.example.administrator.hangzhoudongzhan.net.api;

/**
 * 虚拟货币钱包API映射
 * */

public interface CoinWalletApi {
}
