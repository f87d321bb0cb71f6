/*
 * Backend stand-in routes for going to the station: the station's places by group (GET /api/traffic/todz) and the
 * trip planner's end points for a travel genre (GET /api/traffic/park?genre=1 walk/ride, 2 transit, 3 car; lang).
 * Data: stubs/server/data/gdz.json.
 */
package com.example.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GdzRoutes {

    GdzRoutes(Backend b) {
        b.route("/api/traffic/todz", req -> b.data("gdz").getAsJsonObject().get("todz"));
        b.route("/api/traffic/park", req -> {
            JsonObject ends = b.data("gdz").getAsJsonObject().getAsJsonObject("park");
            JsonObject byGenre = ends.getAsJsonObject(ends.has(req.lang()) ? req.lang() : "zh");
            String genre = String.valueOf(req.param("genre"));
            return byGenre.has(genre) ? byGenre.get(genre) : new JsonArray();
        });
    }
}
