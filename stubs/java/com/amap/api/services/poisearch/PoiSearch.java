/* Stand-in for AMap search SDK's PoiSearch: places of a kind around a point, through AMap's web service (place/around). */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.WebService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** Keywords, kind of place, city. */
    public static class Query {
        final String keywords;
        final String types;
        final String city;
        boolean cityLimit;
        int pageSize = 20;

        public Query(String keywords, String types, String city) {
            this.keywords = keywords;
            this.types = types;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A circle around a point, metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        Uri.Builder params = new Uri.Builder()
                .appendQueryParameter("location", bound.center.getLongitude() + "," + bound.center.getLatitude())
                .appendQueryParameter("radius", String.valueOf(bound.radius))
                .appendQueryParameter("keywords", query.keywords)
                .appendQueryParameter("types", query.types)
                .appendQueryParameter("city", query.city)
                .appendQueryParameter("citylimit", String.valueOf(query.cityLimit))
                .appendQueryParameter("offset", String.valueOf(query.pageSize));
        WebService.get("/place/around", params, new WebService.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (listener == null)
                    return;
                if (json == null) {
                    listener.onPoiSearched(null, WebService.FAILURE);
                    return;
                }
                ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
                JSONArray array = json.optJSONArray("pois");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject poi = array.optJSONObject(i);
                    String[] location = poi.optString("location").split(",");
                    pois.add(new PoiItem(poi.optString("id"), new LatLonPoint(Double.parseDouble(location[1]),
                            Double.parseDouble(location[0])), poi.optString("name"), poi.optString("address")));
                }
                listener.onPoiSearched(new PoiResult(query, pois), WebService.SUCCESS);
            }
        });
    }
}
