package com.example.administrator.hangzhoudongzhan.net.api;

import com.example.administrator.hangzhoudongzhan.bean.UrlBean;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 票务中心接口
 */

public interface TicketApi {
    /** 用票规则 */
    @GET("/api/traffic/map/take") Observable<ResponseEntity<UrlBean>> the_Ticket(@Query("ak") String ak,
                                                                                  @Query("lang") String lang);
    /** 售票规则 */
    @GET("/api/traffic/map/buy") Observable<ResponseEntity<UrlBean>> sell_Ticket(@Query("ak") String ak,
                                                                                  @Query("lang") String lang);
    /** 改签规则 */
    @GET("/api/traffic/map/change") Observable<ResponseEntity<UrlBean>> change_back(@Query("ak") String ak,
                                                                               @Query("lang") String lang);
    /** 取票窗口 */
    @GET("/api/traffic/map/window") Observable<ResponseEntity<UrlBean>> crad_windows(@Query("ak") String ak,
                                                                               @Query("lang") String lang);
}
