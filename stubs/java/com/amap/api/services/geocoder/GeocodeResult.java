/* Stand-in for AMap search SDK's GeocodeResult: the type of a listener callback the stand-in never sends (no forward geocoding). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
