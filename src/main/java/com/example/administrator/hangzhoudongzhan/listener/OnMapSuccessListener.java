/*
 * Callback that receives the list of TencentPoi results once a map lookup succeeds.
 */
package com.example.administrator.hangzhoudongzhan.listener;

import com.tencent.map.geolocation.TencentPoi;

import java.util.List;

public interface OnMapSuccessListener {
  void mapSuccess(List<TencentPoi> list);
}
