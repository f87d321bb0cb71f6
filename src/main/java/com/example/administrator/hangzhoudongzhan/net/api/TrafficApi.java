package com.example.administrator.hangzhoudongzhan.net.api;

import com.example.administrator.hangzhoudongzhan.bean.ParkingBean;
import com.example.administrator.hangzhoudongzhan.bean.SubwayBean;
import com.example.administrator.hangzhoudongzhan.bean.SubwayTableDataBean;
import com.example.administrator.hangzhoudongzhan.bean.TaxiBean;
import com.example.administrator.hangzhoudongzhan.bean.TransitBigBusBean;
import com.example.administrator.hangzhoudongzhan.bean.TransitBusBean;
import com.example.administrator.hangzhoudongzhan.bean.TransitDetailBean;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 交通相关接口
 */

public interface TrafficApi{
    /** 出租车列表 */
    @GET("/api/traffic/taxi") Observable<ResponseEntity<List<TaxiBean>>> taxi_list(@Query("ak") String ak,
                                                                                   @Query("lang") String lang);
    /** 大巴车列表 */
    @GET("/api/traffic/daba/station") Observable<ResponseEntity<TransitBigBusBean>> bigbus_list(@Query("ak") String ak,
                                                                                                @Query("lang") String lang);
    /** 地铁站点列表 */
    @GET("/api/traffic/subway/stationlist") Observable<ResponseEntity<List<SubwayBean>>> subway_list(@Query("ak") String ak,
                                                                                                     @Query("keyword") String keyword,
                                                                                                     @Query("lang") String lang);
    /** 地铁时刻表数据 */
    @GET("/api/traffic/subway/show") Observable<ResponseEntity<List<SubwayTableDataBean>>> subway_table(@Query("ak") String ak,
                                                                                              @Query("subwayId") String subwayId,
                                                                                              @Query("lang") String lang);
    /** GET /api/traffic/park/setcar 智能泊车链接 */
    @GET("/api/traffic/park/setcar") Observable<ResponseEntity<ParkingBean>> intelligentParkUrl(@Query("ak") String ak,
                                                                                                @Query("lang") String lang);
    /** GET /api/traffic/park/findcar 寻车服务链接 */
    @GET("/api/traffic/park/findcar") Observable<ResponseEntity<ParkingBean>> findCarUrl(@Query("ak") String ak,
                                                                                                @Query("lang") String lang);
    /** GET /api/traffic/bus/station 公交车站点列表 */
    @GET("/api/traffic/bus/station") Observable<ResponseEntity<List<TransitBusBean>>>transit_list(@Query("ak") String ak,
                                                                                                   @Query("lang") String lang);
    /** GET /api/traffic/bus/search 获取公交车站点详情 */
    @GET("/api/traffic/bus/search") Observable<ResponseEntity<List<TransitDetailBean>>>transit_list_msg(@Query("ak") String ak,
                                                                                                         @Query("keyword") String keyword,
                                                                                                         @Query("lang") String lang);
    /** 机场车站列表 */
    @GET("/api/traffic/plane/station") Observable<ResponseEntity<TransitBigBusBean>>terminal_list(@Query("ak") String ak,
                                                                                                    @Query("lang") String lang);
}
