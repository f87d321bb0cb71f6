/*
 * Sends one HTTP GET per search to the route service, with the building, trip mode, start and
 * target taken from DXMapAPI, and passes the reply to the listener as an ARoute. The request runs
 * on an OkHttp background thread. deliver posts the result to the main looper, so the listener
 * always runs on the UI thread. Success and every failure go through the same
 * OnJointSearchSuccessed call and are told apart by code.
 */
package com.evvavio.service;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velsanix.foundation.utils.AppConfig;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.mapstate.DXMapAPI;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 室内外联合路线搜索：把DXMapAPI中的起点、终点和出行方式发给路线服务(InOutDoorConfig.mRouteService，主机按设置"daxi.server")，
 * 应答{"code":0,"message":"","route":{...}}转为ARoute，在主线程交给RouteSearchListener。
 */
public class DXJointSearchService {

    public interface RouteSearchListener {
        void OnJointSearchSuccessed(ARoute aRoute);
    }

    private static DXJointSearchService instance = null;

    public static DXJointSearchService getInstance() {
        if (instance == null) {
            instance = new DXJointSearchService();
        }
        return instance;
    }

    /** 出行方式，由路线选择页面设置 */
    public TripModeType mTripMode = TripModeType.TripModeTypeDrive;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * DXMapAPI is read when this method is called, so the start and target must be set first. Null
     * texts are sent as empty parameters. mode is sent as the enum ordinal, so reordering
     * TripModeType changes what the server receives.
     */
    public void searchARouteVarStartAndStopLocation(final RouteSearchListener listener) {
        DXMapAPI api = DXMapAPI.getInstance();
        String url = Uri.parse(AppConfig.getServerUrl(InOutDoorConfig.getInstance().mRouteService)).buildUpon()
                .appendQueryParameter("bdid", text(api.bdid))
                .appendQueryParameter("mode", String.valueOf(mTripMode.ordinal()))
                .appendQueryParameter("startLon", String.valueOf(api.startPosLon))
                .appendQueryParameter("startLat", String.valueOf(api.startPosLat))
                .appendQueryParameter("startFloorId", text(api.startFLID))
                .appendQueryParameter("startName", text(api.startPoiName))
                .appendQueryParameter("targetLon", String.valueOf(api.targetPoiLon))
                .appendQueryParameter("targetLat", String.valueOf(api.targetPoiLat))
                .appendQueryParameter("targetFloorId", text(api.targetFLID))
                .appendQueryParameter("targetName", text(api.targetPoiName))
                .build().toString();
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error reaches the listener as code -1 with no route.
                deliver(listener, -1, "网络连接失败，请稍后重试。", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing code reads as -1, and a missing or non-object route reads as null.
                    // Reading the body as a string also closes it.
                    deliver(listener, json.optInt("code", -1), json.optString("message"), json.optJSONObject("route"));
                } catch (Exception e) {
                    // A body that cannot be read or is not JSON becomes code -1 with an empty
                    // message.
                    deliver(listener, -1, "", null);
                }
            }
        });
    }

    private void deliver(final RouteSearchListener listener, int code, String message, Object routeData) {
        final ARoute aRoute = new ARoute();
        aRoute.code = code;
        aRoute.message = message;
        aRoute.routeData = routeData;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnJointSearchSuccessed(aRoute);
            }
        });
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
