/* Stand-in for AMap search SDK's GeocodeSearch: reverse geocoding through AMap's web service (geocode/regeo). */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.net.Uri;

import com.amap.api.services.core.WebService;

import org.json.JSONObject;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Uri.Builder params = new Uri.Builder()
                .appendQueryParameter("location", query.point.getLongitude() + "," + query.point.getLatitude())
                .appendQueryParameter("radius", String.valueOf((int) query.radius));
        WebService.get("/geocode/regeo", params, new WebService.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (listener == null)
                    return;
                if (json == null)
                    listener.onRegeocodeSearched(null, WebService.FAILURE);
                else
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(json.optJSONObject("regeocode"))),
                            WebService.SUCCESS);
            }
        });
    }
}
