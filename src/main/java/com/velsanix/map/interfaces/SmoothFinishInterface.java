/*
 * A one-method callback; implementers act when SmoothFinish is called.
 */
package com.velsanix.map.interfaces;

/**
 * 路段平滑移动完成的通知
 */
public interface SmoothFinishInterface {
    void SmoothFinish();
}
