package com.example.administrator.hangzhoudongzhan.net;

/**
 * ApiSubscriber passes the response's error message here.
 */
public interface SubscriberOnErrorListener<T> {
  void onError(T t);
}
