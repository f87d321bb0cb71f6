/*
 * Stand-in for the map SDK's servers at 203.0.113.10 (the "daxi.server" setting points there): the config
 * server (/configServer/appConfig for a token, /configServer/buildings near a position), the map data
 * server (/mapData/<bdid>/info and <bdid>.zip, packed from stubs/server/data/map/<bdid>/), and the UDP
 * track receiver, which keeps every track packet it gets in `tracks`.
 */
package com.example.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MapRoutes {
    public static final List<String> tracks = Collections.synchronizedList(new ArrayList<String>());
    private final Backend backend;
    private final DatagramSocket trackSocket;

    MapRoutes(Backend backend) throws java.io.IOException {
        this.backend = backend;
        String url = backend.url();
        System.setProperty("daxi.server", url.substring(0, url.length() - 1));
        trackSocket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread receiver = new Thread(this::receiveTracks, "track-receiver");
        receiver.setDaemon(true);
        receiver.start();
        backend.route("/configServer/appConfig", this::appConfig);
        backend.route("/configServer/buildings", this::buildings);
        backend.route("/mapData/", this::mapData);
    }

    private JsonObject data() {
        return backend.data("map").getAsJsonObject();
    }

    private Object appConfig(Backend.Req req) {
        JsonObject data = data();
        if (!data.getAsJsonArray("tokens").toString().contains("\"" + req.param("token") + "\"")) {
            throw new Backend.ApiError(401, "token invalid");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("logLevel", data.get("logLevel").getAsInt());
        config.put("trackServer", "127.0.0.1");
        config.put("trackServerPort", trackSocket.getLocalPort());
        config.put("sessionId", req.param("userId") + "-" + System.currentTimeMillis());
        return config;
    }

    // the buildings within 3 km of lon/lat, all of them without a position
    private Object buildings(Backend.Req req) {
        double lon = Double.parseDouble(req.param("lon"));
        double lat = Double.parseDouble(req.param("lat"));
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("buildings")) {
            JsonObject building = element.getAsJsonObject();
            JsonArray center = building.getAsJsonArray("center");
            double dx = (center.get(0).getAsDouble() - lon) * 111000 * Math.cos(Math.toRadians(lat));
            double dy = (center.get(1).getAsDouble() - lat) * 111000;
            if (lon == 0 || Math.hypot(dx, dy) < 3000) {
                Map<String, String> info = new LinkedHashMap<>();
                info.put("bdid", building.get("bdid").getAsString());
                info.put("cn_name", building.get("cn_name").getAsString());
                list.add(info);
            }
        }
        return list;
    }

    // /mapData/<bdid>/info: the data version; /mapData/<bdid>/<bdid>.zip: the data; 404 for a building without data
    private Object mapData(Backend.Req req) throws Exception {
        String[] parts = req.path.split("/");
        String bdid = parts[2];
        File dir = new File(System.getProperty("basedir", "."), "stubs/server/data/map/" + bdid);
        String version = null;
        for (JsonElement element : data().getAsJsonArray("buildings")) {
            JsonObject building = element.getAsJsonObject();
            if (building.get("bdid").getAsString().equals(bdid) && building.has("version") && dir.isDirectory()) {
                version = building.get("version").getAsString();
            }
        }
        if (version == null) {
            return new Backend.Raw("text/plain", (byte[]) null);
        }
        if (parts[3].equals("info")) {
            return new Backend.Raw("text/plain", version);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (File file : dir.listFiles()) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
            }
        }
        return new Backend.Raw("application/zip", zip.toByteArray());
    }

    private void receiveTracks() {
        byte[] buffer = new byte[65536];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                trackSocket.receive(packet);
                tracks.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                return;
            }
        }
    }
}
