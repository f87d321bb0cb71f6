/*
 * Builds a Retrofit instance for the station API from settings collected by NetworkApiBuilder.
 * build() fills any gaps: the base URL comes from the station.api system property or a fixed
 * address, the call adapter from RxJava and the converter from Gson. getRetrofit then puts the
 * interceptors and 120-second timeouts on the OkHttp builder, attaches the client and builds
 * Retrofit. Both builders are static and replaced by each NetworkApiBuilder constructor, so a
 * Novate configures whichever builders the latest constructor made. Interceptors are appended on
 * every getRetrofit call.
 */
package com.example.administrator.hangzhoudongzhan.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.example.administrator.hangzhoudongzhan.net.interceptor.DynamicParameterInterceptor;
import com.example.administrator.hangzhoudongzhan.net.interceptor.LogInterceptor;
import com.example.administrator.hangzhoudongzhan.net.interceptor.ParameterInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Novate {
  /**
   * Static and shared by every Novate; each new NetworkApiBuilder replaces this and the Retrofit
   * builder below.
   */
  private static OkHttpClient.Builder okhttpBuilder;
  private static Retrofit.Builder retrofitBuilder;
  private final String baseUrl;
  private final Converter.Factory converterFactory;
  private final CallAdapter.Factory callFactory;
  private final Map<String, String> dynamicParameterMap;
  private boolean isAddParameter;

  Novate(String baseUrl, CallAdapter.Factory callFactory,
         Map<String, String> dynamicParameterMap,
         Converter.Factory converterFactory, boolean isAddParameter) {
    this.baseUrl = baseUrl;
    this.callFactory = callFactory;
    this.dynamicParameterMap = dynamicParameterMap;
    this.converterFactory = converterFactory;
    this.isAddParameter = isAddParameter;
  }

  /**
   * Sets the base URL, adds interceptors and timeouts to the shared OkHttp builder, then builds
   * the client and the Retrofit instance from them.
   */
  public Retrofit getRetrofit() {
    retrofitBuilder.baseUrl(baseUrl);
    //Provides default parameters
    if (isAddParameter) {
      okhttpBuilder.addInterceptor(new ParameterInterceptor());
    }
    //Supports dynamic interception parameters
    if (dynamicParameterMap != null) {
      // OkHttp runs application interceptors in the order added: ParameterInterceptor, then
      // DynamicParameterInterceptor, then LogInterceptor.
      okhttpBuilder.addInterceptor(new DynamicParameterInterceptor(dynamicParameterMap));
    }
    //Set timeouts
    okhttpBuilder.connectTimeout(120, TimeUnit.SECONDS);
    // Connect, read and write each allow 120 seconds.
    okhttpBuilder.readTimeout(120, TimeUnit.SECONDS);
    okhttpBuilder.writeTimeout(120, TimeUnit.SECONDS);
    //Add okhttp log interceptor
    okhttpBuilder.addInterceptor(new LogInterceptor());
    retrofitBuilder.addConverterFactory(converterFactory);
    // The client is built only now, so every interceptor and timeout above is included in it.
    retrofitBuilder.addCallAdapterFactory(callFactory)
        .client(okhttpBuilder.build());
    return retrofitBuilder.build();
  }

  /**
   * Provides a factory for NetworkApiBuilder of networkApi.
   */
  public static class NetworkApiBuilder {
    private String baseUrl = null;
    /**
     * No method sets this, so build always falls back to RxJavaCallAdapterFactory.
     */
    private CallAdapter.Factory callFactory = null;
    private HashMap addDynamicParameterMap = null;
    /**
     * Default parameters are added unless addParameter(false) is called.
     */
    private boolean isAddParameter = true;
    private Converter.Factory convertFactory = null;
    private Context context = null;

    /**
     * Replaces both static builders; an Activity is swapped for its application context.
     */
    public NetworkApiBuilder(Context context) {
      Novate.okhttpBuilder = new OkHttpClient.Builder();
      Novate.retrofitBuilder = new Retrofit.Builder();
      if (context instanceof Activity) {
        this.context = ((Activity) context).getApplicationContext();
      } else {
        this.context = context;
      }
    }

    public NetworkApiBuilder addBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    public NetworkApiBuilder addConvertFactory(Converter.Factory convertFactory) {
      this.convertFactory = convertFactory;
      return this;
    }

    public NetworkApiBuilder addParameter(boolean isAddParameter) {
      this.isAddParameter = isAddParameter;
      return this;
    }

    public NetworkApiBuilder addDynamicParameter(HashMap addDynamicParameterMap) {
      this.addDynamicParameterMap = addDynamicParameterMap;
      return this;
    }


    /**
     * @return a factory for networkApi.
     */
    public Novate build() {
      // A null or empty base URL takes the station.api system property, or the fixed address when
      // that property is unset.
      if (TextUtils.isEmpty(baseUrl)) {
        baseUrl = System.getProperty("station.api", "http://www.station-service.example/");
      }
      if (callFactory == null) {
        callFactory = RxJavaCallAdapterFactory.create();
      }
      if (convertFactory == null) {
        convertFactory = GsonConverterFactory.create();
      }

      return new Novate(baseUrl, callFactory, addDynamicParameterMap, convertFactory, isAddParameter);
    }
  }
}
