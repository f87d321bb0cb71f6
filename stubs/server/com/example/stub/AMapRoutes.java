/*
 * Stand-in for AMap's web service (restapi.amap.com/v3, the "amap.api" setting the AMap search stand-in reads):
 * reverse geocoding (/v3/geocode/regeo: the district whose box holds the point) and places around a point
 * (/v3/place/around: the places of the asked kind within the radius, nearest first), from data/amap.json.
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
        System.setProperty("amap.api", backend.url() + "v3");
        backend.route("/v3/geocode/regeo", this::regeo);
        backend.route("/v3/place/around", this::around);
    }

    private Object regeo(Backend.Req req) {
        double[] point = location(req);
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
                return answer("regeocode", regeocode);
            }
        }
        return answer("regeocode", null);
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
        return answer("pois", found.subList(0, Math.min(offset, found.size())));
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

    private Backend.Raw answer(String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", value == null ? "0" : "1");
        answer.put("info", value == null ? "NO_DATA" : "OK");
        answer.put(key, value);
        return new Backend.Raw("application/json; charset=utf-8", backend.gson.toJson(answer));
    }
}
