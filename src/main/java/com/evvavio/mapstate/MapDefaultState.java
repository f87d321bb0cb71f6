package com.evvavio.mapstate;

/**
 * The main page is open: the map does not follow the indoor/outdoor switch.
 */
public class MapDefaultState extends MapStateClass {
}
