/*
 * Builds fixed floor outlines from hard-coded longitude/latitude vertices and answers whether a
 * location result lies inside the outline for its floor. Initialize must run first: it fills
 * m_IndoorPolygonMap, keyed by floor value, with one IndoorFloorPolygon per floor. The key-0 entry
 * also carries one hole polygon. LocatedInStation then picks the entry by the result's Z and tests
 * its longitude and latitude as a point's x and y.
 */
package com.velsanix.bean;

import android.annotation.SuppressLint;

import com.soldalix.DXLocationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationPolygonMap {

	/**
	 * Maps a floor value to its outline; only keys 3 and 0 are filled.
	 */
	HashMap< Integer, IndoorFloorPolygon > m_IndoorPolygonMap;


	//F2多区域
	List< Vector2dCoords > m_Vector2dList_F2;

	//B2多区域
	List< Vector2dCoords > m_Vector2dList_B2;
	/**
	 * Kept as fields, and each SimplePolygon stores the very same list, so changing one of these
	 * lists changes that outline.
	 */
	List< Vector2dCoords > m_Vector2dList_B2_b2;

	@SuppressLint("UseSparseArrays")
	public void Initialize(){
		// The map and lists are created afresh on each call, so calling Initialize again rebuilds
		// them rather than appending duplicate vertices.
		m_IndoorPolygonMap = new HashMap< Integer, IndoorFloorPolygon >(  );
		//----------F2----------
		m_Vector2dList_F2 = new ArrayList< Vector2dCoords >(  );
		//----------B2----------
		m_Vector2dList_B2 = new ArrayList< Vector2dCoords >(  );
		m_Vector2dList_B2_b2 = new ArrayList< Vector2dCoords >(  );

		SimplePolygon _polygonF2 = new SimplePolygon(  );
		// Vertices are (x, y) = (longitude, latitude), matching the point LocatedInStation builds.
		// The ring ends by repeating its first vertex, which adds only a zero-length edge that the
		// ray test never counts.
		m_Vector2dList_F2.add( new Vector2dCoords(116.37811735760488,39.86613807189690) );
		m_Vector2dList_F2.add( new Vector2dCoords(116.37851409967473,39.866132013211754) );
		m_Vector2dList_F2.add( new Vector2dCoords(116.3788398,39.8660054) );

		m_Vector2dList_F2.add( new Vector2dCoords(116.3802986,39.8648273) );

		m_Vector2dList_F2.add( new Vector2dCoords(116.38044032121915,39.86464080228876) );
		m_Vector2dList_F2.add( new Vector2dCoords(116.38053606828927,39.86423762251728) );

		m_Vector2dList_F2.add( new Vector2dCoords(116.37989766963415,39.86373072220386) );
		m_Vector2dList_F2.add( new Vector2dCoords(116.37939143365675,39.86379843064807) );

		m_Vector2dList_F2.add( new Vector2dCoords(116.379078,
				39.863994) );

		m_Vector2dList_F2.add(new Vector2dCoords(116.377738, 39.865148));

		m_Vector2dList_F2.add(new Vector2dCoords(116.37753340441631 , 39.86571104599038));
		m_Vector2dList_F2.add( new Vector2dCoords(116.37811735760488,39.86613807189690) );
		_polygonF2.Initialize( m_Vector2dList_F2 );

		IndoorFloorPolygon _indoorFloorPolygonF2 = new IndoorFloorPolygon();
		// Passes no hole list for this entry, unlike the key-0 entry below.
		_indoorFloorPolygonF2.Initialize( _polygonF2,null );
		// Stored under key 3, so only a location whose Z is 3 is tested against this outline.
		m_IndoorPolygonMap.put(3,_indoorFloorPolygonF2);

		//-----------------------------------------------------------
		IndoorFloorPolygon _indoorFloorPolygonB2 = new IndoorFloorPolygon();
		SimplePolygon _polygonB2 = new SimplePolygon(  );

		m_Vector2dList_B2.add( new Vector2dCoords(116.37889340491373,39.86342491050693) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37706902614073,39.86501972254619) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37760358526948,39.86546217631618) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37757626269557,39.86597590076773) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37790541614835,39.86619749002839) );

		m_Vector2dList_B2.add( new Vector2dCoords(116.37864149008814,39.86610294472195) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37916651840717,39.86648879271797) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.38103229891776,39.86489449881198) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.38059155883116,39.86457571032368) );

		m_Vector2dList_B2.add( new Vector2dCoords(116.38061931902658,39.86422405073033) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.38046702554418,39.86397520206008) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.38013625793658,39.86375703575944) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37983247736862,39.86365445838867) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37932090416899,39.86372804789465) );
		m_Vector2dList_B2.add( new Vector2dCoords(116.37889340491373,39.863424910506936) );

		_polygonB2.Initialize( m_Vector2dList_B2 );

		SimplePolygon _polygonB2_b2 = new SimplePolygon(  );

		// Second ring, handed to the key-0 entry as its only hole polygon; like the key-3 ring, it
		// closes on its first vertex.
		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37892267223741,39.86542134213350) );
		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37844434732956,39.86509305529600) );
		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37860364891141,39.86492724691980) );
		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37887722515462,39.86469794153590) );

		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37913173819880,39.86449807392732) );
		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37960400474653,39.86482861418040) );
		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37944634248862,39.86501853939950) );

		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37921747928671,39.8652197982083) );

		m_Vector2dList_B2_b2.add( new Vector2dCoords(116.37892267223741,39.86542134213350) );

		_polygonB2_b2.Initialize( m_Vector2dList_B2_b2 );

		List< SimplePolygon> _holeB2Polygons = new ArrayList< SimplePolygon >(  );
		_holeB2Polygons.add( _polygonB2_b2 );
		_indoorFloorPolygonB2.Initialize( _polygonB2, _holeB2Polygons );
		// Key 0 is the only other key, so Z values other than 3 and 0 find no entry.
		m_IndoorPolygonMap.put(0,_indoorFloorPolygonB2);
	}

	public boolean LocatedInStation( DXLocationResult _locationResult){
		Integer _indoorFloor = _locationResult.Z;

		// The entry is chosen by Z alone. A missing entry returns false without testing the point;
		// otherwise the answer is whatever PointInFloorPolygon returns for (longitude, latitude).
		IndoorFloorPolygon _indoorFloorPolygon = m_IndoorPolygonMap.get( _indoorFloor );
		if ( _indoorFloorPolygon != null
				&& _indoorFloorPolygon.PointInFloorPolygon( new Vector2dCoords( _locationResult.longitude,_locationResult.latitude )) ){
			return true;
		}

		return false;
	}
}
