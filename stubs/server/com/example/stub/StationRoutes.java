/*
 * Stand-in for the station backend's home and transport paths (HomeApi news, adverts, big-screen trains, cities,
 * service, web links; TicketApi rule and pick-up window pages; TrafficApi subway, bus, coach, airport shuttle, taxi).
 * Data comes from stubs/server/data/station.json, one block per language ("zh" when lang is missing or unknown);
 * "{base}" in it becomes this server's URL. Images are plain PNGs drawn per name under /img/.
 */
package com.example.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StationRoutes {

    private final JsonObject data;

    public StationRoutes(Backend backend) {
        data = JsonParser.parseString(backend.data("station").toString().replace("{base}", backend.url())).getAsJsonObject();
        backend.route("/api/news", req -> get(req, "news"));
        backend.route("/api/trade/ad", req -> filter(get(req, "ad"), o -> field(o, "boardId").equals(req.param("boardId"))));
        backend.route("/api/traffic/train/railwaylist", req -> get(req, "railwaylist"));
        backend.route("/api/traffic/train/ticketsample", req -> filter(get(req, "ticketsample"), o -> field(o, "cate").equals(req.param("cate"))));
        backend.route("/api/app/service", req -> get(req, "service"));
        backend.route("/api/traffic/link", req -> link(backend.url() + "web/link?lang=" + req.lang() + "&cateId=" + URLEncoder.encode(String.valueOf(req.param("cateId")), "UTF-8")));
        backend.route("/api/traffic/map/", req -> link(backend.url() + "web/map?lang=" + req.lang() + "&page=" + req.path.substring(req.path.lastIndexOf('/') + 1)));
        backend.route("/web/", this::page);
        backend.route("/img/", req -> new Backend.Raw("image/png", png(req.path)));
        backend.route("/api/traffic/subway/stationlist", req -> filter(get(req, "subway"), o -> contains(o, req.param("keyword"), "lineName")
                || !filter(o.getAsJsonArray("stationList"), s -> contains(s, req.param("keyword"), "railwayName")).isEmpty()));
        backend.route("/api/traffic/subway/show", req -> {
            JsonElement rows = get(req, "subwayShow").getAsJsonObject().get(String.valueOf(req.param("subwayId")));
            return rows == null ? new JsonArray() : rows;
        });
        backend.route("/api/traffic/bus/station", req -> withTargets(get(req, "bus").getAsJsonArray()));
        backend.route("/api/traffic/bus/search", req -> withTargets(filter(get(req, "busLines"),
                o -> contains(o, req.param("keyword"), "name", "floorName", "startStation", "endStation"))));
        backend.route("/api/traffic/daba/station", req -> get(req, "daba"));
        backend.route("/api/traffic/plane/station", req -> get(req, "plane"));
        backend.route("/api/traffic/taxi", req -> get(req, "taxi"));
    }

    /** The section of the request's language, or of "zh". */
    private JsonElement get(Backend.Req req, String name) {
        JsonObject lang = data.getAsJsonObject(req.lang());
        return (lang == null ? data.getAsJsonObject("zh") : lang).get(name).deepCopy();
    }

    private static JsonArray filter(JsonElement list, Predicate<JsonObject> keep) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            if (keep.test(e.getAsJsonObject())) {
                kept.add(e);
            }
        }
        return kept;
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    /** An empty keyword matches everything. */
    private static boolean contains(JsonObject o, String keyword, String... names) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String name : names) {
            if (field(o, name).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each item carries the map targets of the whole answer, in its order (the app picks its own by position); an item
     * without a place on the map adds none.
     */
    private static JsonArray withTargets(JsonArray items) {
        JsonArray targets = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().has("target")) {
                targets.add(e.getAsJsonObject().get("target"));
            }
        }
        for (JsonElement e : items) {
            e.getAsJsonObject().add("targetArr", targets);
        }
        return items;
    }

    private static JsonObject link(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    /** web/link: the departures to the chosen station; web/map and web/ad: a ticket rule or advert page by its title. */
    private Backend.Raw page(Backend.Req req) {
        StringBuilder html = new StringBuilder("<html><body>");
        if (req.path.endsWith("/link")) {
            html.append("<h3>").append(req.param("cateId")).append("</h3>");
            for (JsonElement e : filter(get(req, "ticketsample"), o -> field(o, "terminus").equals(req.param("cateId")))) {
                html.append("<p>").append(field(e.getAsJsonObject(), "train")).append(' ').append(field(e.getAsJsonObject(), "timePoint")).append("</p>");
            }
        } else {
            html.append("<h3>").append(field(get(req, "pages").getAsJsonObject(), String.valueOf(req.param("page")))).append("</h3>");
        }
        return new Backend.Raw("text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** A 32x32 PNG in one colour taken from the path, so every image name looks different. */
    private static byte[] png(String path) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 32, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
