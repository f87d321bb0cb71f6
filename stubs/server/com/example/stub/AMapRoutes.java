/*
 * Stand-in for AMap's web service (restapi.amap.com/v3, which AMap's search SDK 6.9.2 asks; AMapHosts sends the
 * SDK's requests here): reverse geocoding (/v3/geocode/regeo: the district whose box holds the point) and places
 * around a point (/v3/place/around: the places of the asked kind within the radius, nearest first), from
 * data/amap.json, in the JSON the SDK parses. A request without a key (the app's manifest com.amap.api.v2.apikey)
 * gets the service's INVALID_USER_KEY answer.
 */
package com.example.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMapRoutes {
    private final Backend backend;

    AMapRoutes(Backend backend) {
        this.backend = backend;
        AMapHosts.install(backend.url());
        backend.route("/v3/geocode/regeo", this::regeo);
        backend.route("/v3/place/around", this::around);
    }

    private Object regeo(Backend.Req req) {
        double[] point = location(req);
        Map<String, Object> answer = answer(req);
        // a point in none of the districts: an answer without an address
        for (JsonElement element : backend.data("amap").getAsJsonObject().getAsJsonArray("districts")) {
            JsonObject district = element.getAsJsonObject();
            double[] box = backend.gson.fromJson(district.get("box"), double[].class);
            if (point[0] >= box[0] && point[1] >= box[1] && point[0] <= box[2] && point[1] <= box[3]) {
                JsonObject component = district.getAsJsonObject("addressComponent");
                String address = "";
                for (String part : new String[]{"province", "city", "district", "township"}) {
                    address += component.get(part).getAsString();
                }
                Map<String, Object> regeocode = new LinkedHashMap<>();
                regeocode.put("formatted_address", address);
                regeocode.put("addressComponent", component);
                answer.put("regeocode", regeocode);
                break;
            }
        }
        return json(answer);
    }

    private Object around(Backend.Req req) {
        double[] center = location(req);
        double radius = Double.parseDouble(req.param("radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.data("amap").getAsJsonObject().getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            String types = req.param("types");
            if (distance(center, place) <= radius && (types == null || types.isEmpty()
                    || place.get("type").getAsString().equals(types))) {
                found.add(place);
            }
        }
        found.sort((a, b) -> Double.compare(distance(center, a), distance(center, b)));
        int offset = Integer.parseInt(req.param("offset"));
        Map<String, Object> answer = answer(req);
        answer.put("count", String.valueOf(found.size()));
        answer.put("pois", found.subList(0, Math.min(offset, found.size())));
        return json(answer);
    }

    /** The answer's status: OK, or INVALID_USER_KEY for a request without a key. */
    private static Map<String, Object> answer(Backend.Req req) {
        boolean keyed = req.param("key") != null && !req.param("key").isEmpty();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", keyed ? "1" : "0");
        answer.put("info", keyed ? "OK" : "INVALID_USER_KEY");
        answer.put("infocode", keyed ? "10000" : "10001");
        return answer;
    }

    private static double[] location(Backend.Req req) {
        String[] parts = req.param("location").split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static double distance(double[] point, JsonObject place) {
        String[] parts = place.get("location").getAsString().split(",");
        double east = (Double.parseDouble(parts[0]) - point[0]) * 111320 * Math.cos(Math.toRadians(point[1]));
        double north = (Double.parseDouble(parts[1]) - point[1]) * 110540;
        return Math.sqrt(east * east + north * north);
    }

    private Backend.Raw json(Map<String, Object> answer) {
        return new Backend.Raw("application/json; charset=utf-8", backend.gson.toJson(answer));
    }
}
