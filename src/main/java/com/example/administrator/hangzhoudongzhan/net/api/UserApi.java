/*
 * Declares the Retrofit endpoints for user accounts and feedback. Password and code login,
 * registration, password reset and the QQ and WeChat login, bind and unbind calls are form-encoded
 * POSTs. The two bind calls take a map built by the caller, so the caller decides every field
 * sent, while the other form calls include ak among their fields. Code requests, user details,
 * feedback and reply lists and the about text are GETs that send ak plus query parameters such as
 * token, mobile or type. Avatar upload and adding a comment or a reply are multipart POSTs that
 * return a Call rather than an Observable, and the caller assembles the whole part list itself.
 */
package com.example.administrator.hangzhoudongzhan.net.api;

import com.example.administrator.hangzhoudongzhan.bean.FeedbackBean;
import com.example.administrator.hangzhoudongzhan.bean.NineFeedBackBean;
import com.example.administrator.hangzhoudongzhan.bean.RegisterBean;
import com.example.administrator.hangzhoudongzhan.bean.TokenBean;
import com.example.administrator.hangzhoudongzhan.bean.UserBean;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {
    /** 用户登录 */
    @FormUrlEncoded
    @POST("/api/user/login") Observable<ResponseEntity<TokenBean>> login(@Field("ak") String ak,
                                                                         @Field("mobile") String mobile,
                                                                         @Field("password") String password);

    /** QQ登陆 */
    @FormUrlEncoded
    @POST("/api/third/qq/login") Observable<ResponseEntity<TokenBean>> qq_login(@Field("ak") String ak,
                                                                                @Field("openid") String openid);
    /** QQ绑定 */
    @FormUrlEncoded
    @POST("/api/third/qq/bind") Observable<ResponseEntity<Object>> qq_bind(@FieldMap Map<String, String> options);

    /** 微信登陆 */
    @FormUrlEncoded
    @POST("/api/third/wx/login") Observable<ResponseEntity<TokenBean>> wx_login(@Field("ak") String ak,
                                                                           @Field("openid") String openid);
    /** 微信绑定 */
    @FormUrlEncoded
    @POST("/api/third/wx/bind") Observable<ResponseEntity<Object>> wx_bind(@FieldMap Map<String, String> field);

    /** app手机版注册 */
    @FormUrlEncoded
    @POST("/api/user/regist") Observable<ResponseEntity<TokenBean>> mobile_register(@Field("ak") String ak,
                                                                            @Field("mobile") String mobile,
                                                                            @Field("password") String password,
                                                                            @Field("name") String name,
                                                                            @Field("sex") String sex,
                                                                            @Field("realname") String realname,
                                                                            @Field("yzm") String yzm);
    /** 手机注册获取验证码 */
    @GET("/api/user/yzm") Observable<ResponseEntity<RegisterBean>> register_verify(@Query("ak") String ak,
                                                                                   @Query("mobile") String mobile,
                                                                                   @Query("type") int type);
    /** APP手机版登陆 */
    @FormUrlEncoded
    @POST("/api/user/loginbymobile") Observable<ResponseEntity<TokenBean>> mobile_login(@Field("ak") String ak,
                                                                          @Field("mobile") String mobile,
                                                                          @Field("yzm") String yzm);
    /** 获取用户详细信息 */
    @GET("/api/user/showbytoken") Observable<ResponseEntity<UserBean>> getUserData(@Query("ak") String ak,
                                                                                   @Query("token") String token);
    /** 密码重置 */
    @FormUrlEncoded
    @POST("/api/user/setpwd") Observable<ResponseEntity<String>> psdReset(@Field("ak") String ak,
                                                                          @Field("mobile") String mobile,
                                                                          @Field("yzm") String yzm,
                                                                          @Field("password") String password,
                                                                          @Field("password2") String password2);
    /** 修改用户信息（上传头像） */
    @POST("/api/user/setinfo") @Multipart Call<ResponseEntity<Object>> updataIcon(@Part List<MultipartBody.Part> partList);

    /** 解除QQ绑定 */
    @FormUrlEncoded
    @POST("/api/third/qq/unbindbytoken") Observable<ResponseEntity<Object>> qq_unbind(@Field("ak") String ak,
                                                                                      @Field("token") String token);
    /** 解除微信绑定*/
    @FormUrlEncoded
    @POST("/api/third/wx/unbindbytoken") Observable<ResponseEntity<Object>> wx_unbind(@Field("ak") String ak,
                                                                                      @Field("token") String token);
    /** 获取反馈留言详情 */
    @GET("/api/serve/reply") Observable<ResponseEntity<List<FeedbackBean>>> getUserReply(@Query("ak") String ak,
                                                                                         @Query("token") String token);
    /** 获取反馈列表*/
    @GET("/api/serve/comment") Observable<ResponseEntity<List<NineFeedBackBean>>> getServeComment(@Query("ak") String ak,
                                                                                                  @Query("token") String token);

    /** 添加用户反馈 */
    @Multipart
    @POST("/api/serve/comment/add") Call<ResponseEntity<String>> addServeComment(@Part List<MultipartBody.Part> partList);

    /** 添加用户追问 */
    @Multipart
    @POST("/api/serve/reply/add") Call<ResponseEntity<String>> addUserReply(@Part List<MultipartBody.Part> partList);

    /** 获取用户追问列表 */
    @GET("/api/serve/reply") Observable<ResponseEntity<List<NineFeedBackBean>>>getFeedBackList(@Query("ak") String ak,
                                                                                                        @Query("token") String token);

    /**
     * 获取杭州东站介绍
     */
    @GET("/api/serve/about") Observable<ResponseEntity<String>>about(@Query("ak") String ak,
                                                                                     @Query("token") String token);
}
