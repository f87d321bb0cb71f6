package com.example.administrator.hangzhoudongzhan.net;

/**
 * ApiSubscriber passes the response's error message here, or that of a failed request.
 */
public interface SubscriberOnErrorListener<T> {
  void onError(T t);
}
