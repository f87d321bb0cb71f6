/*
 * Seven trip modes, with ordinals running from 0 (TripModeTypeDrive) to 6 (TripModeTypeAB).
 */
package com.velsanix.map.interfaces;

/**
 * 出行方式。序号与InOutDoorConfig.mTripModesNameList一致（驾车、公交、步行、室内、打车、地铁），路线数据的mRouteType按序号取值。
 */
public enum TripModeType {
    TripModeTypeDrive,
    TripModeTypeBus,
    TripModeTypeWalk,
    TripModeTypeIndoor,
    TripModeTypeTaxi,
    TripModeTypeSubway,
    TripModeTypeAB
}
