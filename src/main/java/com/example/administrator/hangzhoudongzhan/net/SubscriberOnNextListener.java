/*
 * Receives the data of a response whose error code is 0, from ApiSubscriber.onNext.
 */
package com.example.administrator.hangzhoudongzhan.net;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
