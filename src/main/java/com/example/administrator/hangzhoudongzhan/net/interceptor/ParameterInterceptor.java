/*
 * Rewrites POST requests before they are sent by adding shared fields to the body. Other methods,
 * and POST bodies that are neither FormBody nor MultipartBody, pass through unchanged. A form body
 * is rebuilt from its original encoded pairs plus app_token from LoginHelper. A multipart body
 * keeps its original parts and gains time_stamp, app_token from AppUser, and a sign built from the
 * URL and that timestamp.
 */
package com.example.administrator.hangzhoudongzhan.net.interceptor;

import com.example.administrator.hangzhoudongzhan.AppUser;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.utils.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 添加时间戳，签名等参数信息和用户信息
 */
public class ParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest;

        //判断请系类型是否为post请求
        if (originalRequest.method().equals("POST")) {

            if (originalRequest.body() instanceof FormBody) {
                // 添加公共参数,添加到FormBody
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) originalRequest.body();
                //把原来的参数添加到新的构造接接口,再把新的参数接口添加进去
                for (int i = 0; i < formBody.size(); i++) {
                    // addEncoded copies names and values as they already stand, so they are not
                    // encoded a second time.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                //添加app_token
                try {
                    // If getting the token throws, formBody still refers to the original body, so
                    // the request goes out with its original fields and no app_token.
                    formBody = bodyBuilder
                            .addEncoded("app_token", LoginHelper.getToken())
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //新的请求信息
                request = originalRequest.newBuilder()
                        .post(formBody)
                        .build();
            }
            //是否是 MultipartBody类型
            else if (originalRequest.body() instanceof MultipartBody) {
                // 添加公共参数,添加到MultipartBody

                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                MultipartBody multipartBody = (MultipartBody) originalRequest.body();
                // An empty string stands in for a null token, so RequestBody.create below gets a
                // value and the app_token part is sent empty.
                if (AppUser.getInstance().getApp_token() == null){
                    AppUser.getInstance().setApp_token("");
                }
                //再把原有的参数拷贝到新的request中
                for (int i = 0; i < multipartBody.size(); i++) {
                    // The original parts come first and keep their order; the new fields are
                    // appended after them.
                    bodyBuilder.addPart(multipartBody.part(i));
                }
                try {
                    //时间戳
                    String time_stamp = String.valueOf(System.currentTimeMillis());

                    //app_token
                    String app_token = AppUser.getInstance().getApp_token();


                    // request is still the original at this point, so the string is the full
                    // original URL, then the millisecond timestamp, then a fixed suffix; it goes
                    // to Utils.md5, and the same time_stamp string is sent as its own part.
                    String unSignStr = request.url().toString() + time_stamp + "YOUR_SIGN_SALT";
                    //签名
                    String sign = Utils.md5(unSignStr);
                    //request body
                    RequestBody requestBodyTime =RequestBody.create(MediaType.parse("multipart/form-data"),time_stamp );
                    RequestBody requestBodySign =RequestBody.create(MediaType.parse("multipart/form-data"),sign );
                    RequestBody requestBodyApp_token =RequestBody.create(MediaType.parse("multipart/form-data"),app_token );

                    //构造fileparts
                    MultipartBody.Part timefilePart = MultipartBody.Part.create(
                            Headers.of("Content-Disposition", "form-data; name=\"" + "time_stamp" + "\"", "Content-Transfer-Encoding", "binary"), requestBodyTime);
                    MultipartBody.Part signfilePart = MultipartBody.Part.create(
                            Headers.of("Content-Disposition", "form-data; name=\"" + "sign" + "\"", "Content-Transfer-Encoding", "binary"), requestBodySign);
                    MultipartBody.Part app_tokenfilePart = MultipartBody.Part.create(
                            Headers.of("Content-Disposition", "form-data; name=\"" + "app_token" + "\"", "Content-Transfer-Encoding", "binary"), requestBodyApp_token);
                    // All three parts are added in this one call, so if anything above throws,
                    // none of them is added and only the original parts are sent.
                    bodyBuilder.addPart(timefilePart).addPart(app_tokenfilePart).addPart(signfilePart);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 指定为form表单类型
                bodyBuilder.setType(MultipartBody.FORM);
                // FORM makes the rebuilt body multipart/form-data; a new builder otherwise
                // defaults to multipart/mixed and also creates its own boundary.
                MultipartBody multipartBody1 = bodyBuilder.build();
                request = originalRequest.newBuilder().post(multipartBody1).build();

            }
        }

        // Requests that were not rebuilt are forwarded as the original object.
        return chain.proceed(request);
    }
}
