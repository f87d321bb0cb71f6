/*
 * Collects seventeen DXFragmentFactory subclasses, one for each map screen. Each createInstance
 * builds a new fragment of its screen's type, hands it the factory's mbundle as its arguments and
 * returns it. Whatever the caller puts in mbundle before that call is what the fragment later
 * reads from getArguments. The nested classes are static, so each one can be created without an
 * enclosing instance.
 */
package com.evvavio.views;

import android.support.v4.app.Fragment;

import com.velsanix.map.factory.DXFragmentFactory;

public class DXAmapFragmentFactory {

    // 地图选点
    public static class SelectStartPointFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            // Builds the map picker, whose list rows report start-point choices back to the
            // fragment itself.
            AMapSelectStartPointFragment amapSelectStartPointFragment = new AMapSelectStartPointFragment();
            // Arguments are set before the fragment is returned, which is while it is still
            // unattached, the only time Android allows setArguments.
            amapSelectStartPointFragment.setArguments(mbundle);
            return amapSelectStartPointFragment;
        }
    }

    // POI 位置显示
    public static class ShowPoiMapFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapShowPoiFragment amapShowPoiFragment = new AMapShowPoiFragment();
            // AMapShowPoiFragment reads targetPoiLat, targetPoiLon, targetPoiName and
            // targetPoiAddress from these arguments in runCommand, so those keys in mbundle set
            // its marker, its title and the takeToThere command.
            amapShowPoiFragment.setArguments(mbundle);
            return amapShowPoiFragment;
        }
    }

    // 路径选择
    public static class RouteSelectFragmentFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            RouteSelectFragment routeSelectFragment = new RouteSelectFragment();
            // Every call returns a separate fragment; nothing is cached between calls.
            routeSelectFragment.setArguments(mbundle);
            return routeSelectFragment;
        }
    }


    // 起始点选择
    public static class StartPositionnFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            // Builds the three-option start screen, whose third option sends the selectStartPoint
            // command.
            AMapStartPositionEditFragment startPositionEditFragment = new AMapStartPositionEditFragment();
            startPositionEditFragment.setArguments(mbundle);
            return startPositionEditFragment;
        }
    }

    // 地图浏览
    public static class ScanMapFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            // Same order as the other factories: construct the fragment, attach mbundle, return
            // it.
            AMapScanMapFragment mapScanFragment = new AMapScanMapFragment();
            mapScanFragment.setArguments(mbundle);
            return mapScanFragment;
        }
    }

    // AB 模拟漫游
    public static class ABConnectSimFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapABConnectSimulateFragment abConnectSimulateFragment = new AMapABConnectSimulateFragment();
            abConnectSimulateFragment.setArguments(mbundle);
            return abConnectSimulateFragment;
        }
    }

    // AB 点导航
    public static class ABConnectNaviFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapABConnectNaviFragment abConnectNaviFragment = new AMapABConnectNaviFragment();
            abConnectNaviFragment.setArguments(mbundle);
            return abConnectNaviFragment;
        }
    }

    // 公交模拟漫游
    public static class BusSimFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapBusSimulateFragment busSimulateFragment = new AMapBusSimulateFragment();
            busSimulateFragment.setArguments(mbundle);
            return busSimulateFragment;
        }
    }

    // 公交导航
    public static class BusNaviFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapBusNaviFragment busNaviFragment = new AMapBusNaviFragment();
            busNaviFragment.setArguments(mbundle);
            return busNaviFragment;
        }
    }

    // 开车模拟漫游
    public static class DriveSimFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapDriveSimulateFragment driveSimulateFragment = new AMapDriveSimulateFragment();
            driveSimulateFragment.setArguments(mbundle);
            return driveSimulateFragment;
        }
    }

    // 开车导航
    public static class DriveNaviFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapDriveNaviFragment driveNaviFragment = new AMapDriveNaviFragment();
            driveNaviFragment.setArguments(mbundle);
            return driveNaviFragment;
        }
    }

    // 步行模拟漫游
    public static class WalkSimFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapWalkSimulateFragment walkSimulateFragment = new AMapWalkSimulateFragment();
            walkSimulateFragment.setArguments(mbundle);
            return walkSimulateFragment;
        }
    }

    // 步行导航
    public static class WalkNaviFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapWalkNaviFragment walkNaviFragment = new AMapWalkNaviFragment();
            walkNaviFragment.setArguments(mbundle);
            return walkNaviFragment;
        }
    }

    // 地铁模拟漫游
    public static class SubwaySimFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapSubwaySimulateFragment subwaySimulateFragment = new AMapSubwaySimulateFragment();
            subwaySimulateFragment.setArguments(mbundle);
            return subwaySimulateFragment;
        }
    }

    // 地铁导航
    public static class SubwayNaviFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapSubwayNaviFragment subwayNaviFragment = new AMapSubwayNaviFragment();
            subwayNaviFragment.setArguments(mbundle);
            return subwayNaviFragment;
        }
    }

    // 打车模拟漫游
    public static class TaxiSimFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapTaxiSimulateFragment taxiSimulateFragment = new AMapTaxiSimulateFragment();
            taxiSimulateFragment.setArguments(mbundle);
            return taxiSimulateFragment;
        }
    }

    // 打车导航
    public static class TaxiNaviFactory extends DXFragmentFactory {

        @Override
        public Fragment createInstance() {
            AMapTaxiNaviFragment taxiNaviFragment = new AMapTaxiNaviFragment();
            taxiNaviFragment.setArguments(mbundle);
            return taxiNaviFragment;
        }
    }

}
