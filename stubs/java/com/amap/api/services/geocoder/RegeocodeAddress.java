/* Stand-in for AMap search SDK's RegeocodeAddress: the address parts of a reverse geocode. */
package com.amap.api.services.geocoder;

import org.json.JSONObject;

public class RegeocodeAddress {
    private final JSONObject json;

    RegeocodeAddress(JSONObject regeocode) {
        json = regeocode;
    }

    public String getFormatAddress() {
        return json.optString("formatted_address", null);
    }

    public String getProvince() {
        return json.optJSONObject("addressComponent").optString("province");
    }

    public String getCity() {
        return json.optJSONObject("addressComponent").optString("city");
    }

    public String getDistrict() {
        return json.optJSONObject("addressComponent").optString("district");
    }

    public String getTownship() {
        return json.optJSONObject("addressComponent").optString("township");
    }
}
