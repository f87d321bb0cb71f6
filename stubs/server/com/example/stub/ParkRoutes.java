/*
 * Backend stand-in routes for parking and the party service centre: the smart-parking and find-car page addresses
 * (GET /api/traffic/park/setcar, /findcar), the two pages themselves (/park/setcar, /park/findcar?plate=) and the party
 * centre's content (GET /api/app/service/list). Data: stubs/server/data/park.json.
 */
package com.example.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * Parking pages built from the park data file, so free and total spaces are fixed counts that
 * never change between requests. The find-car lookup is an exact match on the trimmed plate.
 */
public class ParkRoutes {

    ParkRoutes(Backend b) {
        b.route("/api/traffic/park/setcar", req -> Collections.singletonMap("url", b.url() + "park/setcar?lang=" + req.lang()));
        b.route("/api/traffic/park/findcar", req -> Collections.singletonMap("url", b.url() + "park/findcar?lang=" + req.lang()));
        b.route("/api/app/service/list", req -> {
            JsonObject party = b.data("park").getAsJsonObject().getAsJsonObject("party");
            return party.has(req.lang()) ? party.get(req.lang()) : party.get("zh");
        });
        b.route("/park/setcar", req -> {
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : b.data("park").getAsJsonObject().getAsJsonArray("lots")) {
                JsonObject lot = e.getAsJsonObject();
                rows.append("<tr><td>").append(lot.get("name").getAsString()).append("</td><td>")
                        .append(lot.get("place").getAsString()).append("</td><td>")
                        .append(lot.get("free").getAsInt()).append('/').append(lot.get("total").getAsInt()).append("</td></tr>");
            }
            return page("智慧停车", "<table><tr><th>停车场</th><th>位置</th><th>空余/总车位</th></tr>" + rows + "</table>");
        });
        b.route("/park/findcar", req -> {
            String plate = req.param("plate");
            String form = "<form><input name=\"plate\" placeholder=\"车牌号\"><button>寻车</button></form>";
            if (plate == null || plate.trim().isEmpty()) {
                return page("反向寻车", form);
            }
            JsonElement spot = b.data("park").getAsJsonObject().getAsJsonObject("cars").get(plate.trim());
            return page("反向寻车", form + "<p id=\"result\">" + escape(plate.trim()) + "："
                    + (spot == null ? "未找到该车辆的停车记录" : spot.getAsString()) + "</p>");
        });
    }

    private static Backend.Raw page(String title, String body) {
        return new Backend.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
