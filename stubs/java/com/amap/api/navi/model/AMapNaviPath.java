/* Stand-in for AMap navigation SDK's AMapNaviPath: a path planned by the stand-in AMapNavi, made of its steps. */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<AMapNaviStep> steps;

    public AMapNaviPath(List<AMapNaviStep> steps) {
        this.steps = steps;
    }

    /** Metres. */
    public int getAllLength() {
        int length = 0;
        for (AMapNaviStep step : steps) {
            length += step.getLength();
        }
        return length;
    }

    /** Seconds. */
    public int getAllTime() {
        int time = 0;
        for (AMapNaviStep step : steps) {
            time += step.getTime();
        }
        return time;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }
}
