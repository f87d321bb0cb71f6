package com.example.administrator.hangzhoudongzhan.net.api;

import com.example.administrator.hangzhoudongzhan.bean.AdvertisementBean;
import com.example.administrator.hangzhoudongzhan.bean.BigScreenContentBean;
import com.example.administrator.hangzhoudongzhan.bean.CityBean;
import com.example.administrator.hangzhoudongzhan.bean.EastStationBean;
import com.example.administrator.hangzhoudongzhan.bean.NewsBean;
import com.example.administrator.hangzhoudongzhan.bean.PartyBean;
import com.example.administrator.hangzhoudongzhan.bean.ServiceBean;
import com.example.administrator.hangzhoudongzhan.bean.SplashBean;
import com.example.administrator.hangzhoudongzhan.bean.VersionBean;
import com.example.administrator.hangzhoudongzhan.bean.WebBean;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 首页接口
 */
public interface HomeApi {
    /** 获取信息列表 */
    @GET("/api/news") Observable<ResponseEntity<List<NewsBean>>> getNews(@Query("ak") String ak,
                                                                         @Query("lang") String lang);
    /** 获取广告列表 */
    @GET("/api/trade/ad") Observable<ResponseEntity<List<AdvertisementBean>>> getAdver(@Query("ak") String ak,
                                                                                       @Query("boardId") String boardId,
                                                                                       @Query("lang") String lang);
    /** 获取城市列表*/
    @GET("/api/traffic/train/railwaylist") Observable<ResponseEntity<List<CityBean>>> getCityList(@Query("ak") String ak,
                                                                            @Query("lang") String lang);
    /** 获取列表式火车站点数据 */
    @GET("/api/traffic/train/ticketsample") Observable<ResponseEntity<List<BigScreenContentBean>>> getTableData(@Query("ak") String ak,
                                                                                  @Query("cate") String cate,
                                                                                  @Query("lang") String lang);
    /** 启动页图片地址 */
    @GET("/api/trade/start-page") Observable<ResponseEntity<SplashBean>> splash_img(@Query("ak") String ak);
    /** 服务页数据 */
    @GET("/api/app/service") Observable<ResponseEntity<ServiceBean>> service_img(@Query("ak") String ak);
    /** 党建服务图片 */
    @GET("/api/app/service/list") Observable<ResponseEntity<PartyBean>> party(@Query("ak") String ak,
                                                                              @Query("lang") String lang);
    /** 东站图片列表*/
    @GET("/api/traffic/todz") Observable<ResponseEntity<List<EastStationBean>>> east_station(@Query("ak") String ak);
    /** 版本更新 */
    @GET("/api/app/version") Observable<ResponseEntity<VersionBean>>version_check(
            @Query("ak") String ak,
            @Query("app_cate") int app_cate,
            @Query("version") int version);
    /** 获取web_Url */
    @GET("/api/traffic/link") Observable<ResponseEntity<WebBean>>getWebUrl(@Query("ak") String ak,
                                                                           @Query("cateId") String cateId);
}
