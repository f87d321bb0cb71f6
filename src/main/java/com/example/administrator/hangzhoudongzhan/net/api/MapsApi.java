/*
 * Declares one Retrofit GET to /api/traffic/park that sends ak, genre and lang as query parameters
 * and emits the reply as a ResponseEntity holding a MapsDataBean list.
 */
package com.example.administrator.hangzhoudongzhan.net.api;

import com.example.administrator.hangzhoudongzhan.bean.MapsDataBean;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The request is sent only on subscription.
 */
public interface MapsApi {

    /** 东站之东路线图相关地址*/
    @GET("/api/traffic/park") Observable<ResponseEntity<List<MapsDataBean>>> mapsData(@Query("ak") String ak,
                                                                                       @Query("genre") String genre,
                                                                                       @Query("lang") String lang);
}
