/*
 * Stand-in for the map SDK's route service (InOutDoorConfig.mRouteService, /RouteService/route on the "daxi.server" host).
 * It joins the indoor and outdoor parts of a route between the requested start and target from the building's data in
 * data/route.json (entrances, lifts, parking, taxi stand, bus and subway lines), in the shape DXNaviPathFactory reads:
 * {"code":0,"message":"","route":{"paths":[...]}}, or a non-zero code with the reason. A route between the building and
 * a place outside has a path through each entrance, the one nearest the building's end first (an entrance without a
 * route is left out).
 */
package com.example.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds every path from straight lines between known points (entrances, lifts, parking, taxi
 * stand, stops) rather than from a road or floor network. Each path is timed by one fixed speed
 * per trip mode.
 */
public class RouteRoutes {
    /** Trip modes by TripModeType ordinal. */
    private static final int DRIVE = 0, BUS = 1, WALK = 2, INDOOR = 3, TAXI = 4, SUBWAY = 5, AB = 6;
    /** Metres per second, by trip mode. */
    private static final double[] SPEED = {10, 6, 1.2, 1, 10, 12, 1.2};
    private static final int MAX_WALK = 5000;
    private static final String NO_ROUTE = "无可通行路线，请选择其他交通方式。";

    private final Backend backend;

    RouteRoutes(Backend backend) {
        this.backend = backend;
        backend.route("/RouteService/route", this::route);
    }

    private Object route(Backend.Req req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            JsonElement building = backend.data("route").getAsJsonObject().get(req.param("bdid"));
            if (building == null) {
                throw new IllegalArgumentException("没有该建筑的路线数据");
            }
            Map<String, Object> start = point(req, "start"), target = point(req, "target");
            boolean startIndoor = !"".equals(start.get("floorId")), targetIndoor = !"".equals(target.get("floorId"));
            List<Map<String, Object>> entrances = points(building.getAsJsonObject().getAsJsonArray("entrances"));
            entrances.sort(Comparator.comparingDouble(entrance -> distance(entrance, startIndoor ? start : target)));
            List<Map<String, Object>> paths = new ArrayList<>();
            for (Map<String, Object> entrance : startIndoor != targetIndoor ? entrances : entrances.subList(0, 1)) {
                List<Map<String, Object>> steps;
                try {
                    steps = plan(building.getAsJsonObject(), Integer.parseInt(req.param("mode")), start, target, entrance);
                } catch (IllegalArgumentException e) {
                    if (paths.isEmpty()) {
                        throw e;
                    }
                    continue;
                }
                double distance = 0, duration = 0;
                for (Map<String, Object> step : steps) {
                    distance += (Double) step.get("distance");
                    duration += (Double) step.get("duration");
                }
                Map<String, Object> path = new LinkedHashMap<>();
                path.put("distance", Math.round(distance));
                path.put("duration", Math.round(duration));
                path.put("steps", steps);
                paths.add(path);
            }
            answer.put("code", 0);
            answer.put("message", "");
            answer.put("route", map("paths", paths));
        } catch (IllegalArgumentException e) {
            answer.put("code", 1);
            answer.put("message", e.getMessage());
        }
        return new Backend.Raw("application/json; charset=utf-8", backend.gson.toJson(answer));
    }

    /** Indoor to indoor; otherwise the outdoor part in the trip mode, joined at the given entrance. */
    private List<Map<String, Object>> plan(JsonObject building, int mode, Map<String, Object> start, Map<String, Object> target,
                                           Map<String, Object> entrance) {
        boolean startIndoor = !"".equals(start.get("floorId"));
        boolean targetIndoor = !"".equals(target.get("floorId"));
        List<Map<String, Object>> steps = new ArrayList<>();
        if (startIndoor && targetIndoor) {
            steps.add(indoor(building, start, target));
        } else if (mode == INDOOR) {
            throw new IllegalArgumentException(NO_ROUTE);
        } else if (!startIndoor && !targetIndoor) {
            steps.addAll(outdoor(building, mode, start, target, null));
        } else if (!startIndoor) {
            steps.addAll(outdoor(building, mode, start, outside(entrance), true));
            steps.add(indoor(building, entrance, target));
        } else {
            steps.add(indoor(building, start, entrance));
            steps.addAll(outdoor(building, mode, outside(entrance), target, false));
        }
        return steps;
    }

    /** Cars stop at the parking lot or taxi stand, walked from or to as an A-to-B step when the building is one end. */
    private List<Map<String, Object>> outdoor(JsonObject building, int mode, Map<String, Object> from, Map<String, Object> to,
                                              Boolean toBuilding) {
        if (mode == WALK) {
            // Walking is refused past a fixed 5000 metres of straight-line distance, whatever lies
            // between the two ends.
            if (distance(from, to) > MAX_WALK) {
                throw new IllegalArgumentException("步行距离过远，请选择其他交通方式。");
            }
            return Arrays.asList(step(WALK, from, to, Arrays.asList(from, to), ""));
        }
        if (mode == BUS || mode == SUBWAY) {
            return Arrays.asList(bus(building, mode, from, to));
        }
        if (mode != DRIVE && mode != TAXI) {
            throw new IllegalArgumentException(NO_ROUTE);
        }
        if (toBuilding == null) {
            return Arrays.asList(step(mode, from, to, Arrays.asList(from, to), ""));
        }
        Map<String, Object> hub = point(building.getAsJsonObject(mode == DRIVE ? "parking" : "taxi"));
        return toBuilding
                ? Arrays.asList(step(mode, from, hub, Arrays.asList(from, hub), ""),
                step(AB, hub, to, Arrays.asList(hub, to), "步行前往" + to.get("name")))
                : Arrays.asList(step(AB, from, hub, Arrays.asList(from, hub), "步行前往" + hub.get("name")),
                step(mode, hub, to, Arrays.asList(hub, to), ""));
    }

    /** Through the lift nearest the start when the floors differ. */
    private Map<String, Object> indoor(JsonObject building, Map<String, Object> from, Map<String, Object> to) {
        List<Map<String, Object>> line = new ArrayList<>(Arrays.asList(from, to));
        if (!from.get("floorId").equals(to.get("floorId"))) {
            line.add(1, nearest(building.getAsJsonArray("lifts"), from));
        }
        return step(INDOOR, from, to, line, "前往" + to.get("name"));
    }

    /** Walk to the stop nearest the start, ride the line of the mode that walks least, walk from the stop nearest the end. */
    private Map<String, Object> bus(JsonObject building, int mode, Map<String, Object> from, Map<String, Object> to) {
        List<Map<String, Object>> best = null;
        String bestName = null;
        double bestWalk = Double.MAX_VALUE;
        for (JsonElement element : building.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("type").getAsInt() != mode) {
                continue;
            }
            List<Map<String, Object>> stops = points(line.getAsJsonArray("stops"));
            int board = stops.indexOf(nearest(stops, from));
            int alight = stops.indexOf(nearest(stops, to));
            double walk = distance(from, stops.get(board)) + distance(stops.get(alight), to);
            if (board != alight && walk < bestWalk) {
                bestWalk = walk;
                bestName = line.get("name").getAsString();
                best = new ArrayList<>(stops.subList(Math.min(board, alight), Math.max(board, alight) + 1));
                if (board > alight) {
                    Collections.reverse(best);
                }
            }
        }
        if (best == null) {
            throw new IllegalArgumentException(NO_ROUTE);
        }
        Map<String, Object> board = best.get(0), alight = best.get(best.size() - 1);
        List<Map<String, Object>> segments = Arrays.asList(
                segment(null, from, board, Arrays.asList(from, board), 0),
                segment(bestName, board, alight, best, best.size() - 1),
                segment(null, alight, to, Arrays.asList(alight, to), 0));
        List<Map<String, Object>> line = new ArrayList<>(best);
        line.add(0, from);
        line.add(to);
        Map<String, Object> step = step(mode, from, to, line, "");
        double walk = distance(from, board) + distance(alight, to);
        double ride = length(best);
        // Bus and subway time leaves out waiting and stops: the walk is timed at 1.2 m/s and the
        // ride at the mode's fixed speed. For example, 600 m on foot plus 6000 m by subway gives
        // 500 + 500 = 1000 seconds.
        step.put("duration", walk / SPEED[WALK] + ride / SPEED[mode]);
        step.put("bus", map("distance", Math.round(walk + ride), "duration", Math.round(walk / SPEED[WALK] + ride / SPEED[mode]),
                "walkDistance", Math.round(walk), "segments", segments));
        return step;
    }

    private Map<String, Object> segment(String name, Map<String, Object> from, Map<String, Object> to,
                                        List<Map<String, Object>> line, int stations) {
        Map<String, Object> segment = map("from", from.get("name"), "to", to.get("name"), "stations", stations,
                "distance", Math.round(length(line)), "points", coordinates(line));
        if (name != null) {
            segment.put("name", name);
        }
        return segment;
    }

    private Map<String, Object> step(int type, Map<String, Object> from, Map<String, Object> to,
                                     List<Map<String, Object>> line, String buttonText) {
        double length = length(line);
        return map("type", type, "view", type == INDOOR ? "indoor" : "outdoor", "start", from, "end", to,
                "buttonText", buttonText, "line", coordinates(line), "distance", length, "duration", length / SPEED[type]);
    }

    private static Map<String, Object> point(Backend.Req req, String end) {
        return map("lon", Double.parseDouble(req.param(end + "Lon")), "lat", Double.parseDouble(req.param(end + "Lat")),
                "name", req.param(end + "Name"), "floorId", req.param(end + "FloorId"), "targetId", "");
    }

    private static Map<String, Object> point(JsonObject json) {
        return map("lon", json.get("lon").getAsDouble(), "lat", json.get("lat").getAsDouble(),
                "name", json.get("name").getAsString(),
                "floorId", json.has("floorId") ? json.get("floorId").getAsString() : "", "targetId", "");
    }

    private static List<Map<String, Object>> points(JsonArray array) {
        List<Map<String, Object>> points = new ArrayList<>();
        for (JsonElement element : array) {
            points.add(point(element.getAsJsonObject()));
        }
        return points;
    }

    private static Map<String, Object> nearest(JsonArray array, Map<String, Object> to) {
        return nearest(points(array), to);
    }

    private static Map<String, Object> nearest(List<Map<String, Object>> points, Map<String, Object> to) {
        Map<String, Object> best = points.get(0);
        for (Map<String, Object> point : points) {
            if (distance(point, to) < distance(best, to)) {
                best = point;
            }
        }
        return best;
    }

    private static Map<String, Object> outside(Map<String, Object> point) {
        Map<String, Object> copy = new LinkedHashMap<>(point);
        copy.put("floorId", "");
        return copy;
    }

    private static List<double[]> coordinates(List<Map<String, Object>> line) {
        List<double[]> coordinates = new ArrayList<>();
        for (Map<String, Object> point : line) {
            coordinates.add(new double[]{(Double) point.get("lon"), (Double) point.get("lat")});
        }
        return coordinates;
    }

    private static double length(List<Map<String, Object>> line) {
        double length = 0;
        for (int i = 1; i < line.size(); i++) {
            length += distance(line.get(i - 1), line.get(i));
        }
        return length;
    }

    /** Metres, on the local flat approximation. */
    private static double distance(Map<String, Object> a, Map<String, Object> b) {
        // Uses fixed metres per degree on a flat approximation. For example, 0.001 degrees of
        // latitude gives 110.54 m, and 0.001 degrees of longitude at latitude 60 gives about 55.66
        // m.
        double east = ((Double) b.get("lon") - (Double) a.get("lon")) * 111320 * Math.cos(Math.toRadians((Double) a.get("lat")));
        double north = ((Double) b.get("lat") - (Double) a.get("lat")) * 110540;
        return Math.sqrt(east * east + north * north);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
