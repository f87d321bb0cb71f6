/*
 * Loads beacon records from an SQLite file, which is copied from a raw resource on first use. Scan
 * results are merged into per-beacon RSSI histories. A position is then estimated as a
 * distance-weighted centroid, and the floor as the one most qualifying beacons share. Set the
 * package name, database name, resource id, origin flag, queue number and limits first. Then call
 * getAllBeaconList, which fills the AllBeacons list that accumulateData, preprocessBeacons and
 * getCurrentFloorBeacons all read. CurrentFloorBeacons holds the same MyBeacon objects, so changes
 * through either list show in both.
 */
package com.obrilio.beaconsdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.obrilio.beaconsdk.Beacon;
import com.obrilio.beaconsdk.MyBeacon;
import com.obrilio.beaconsdk.PMPointConverter;
import com.obrilio.beaconsdk.Point3D;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Algorithm {

    /**
     * Static, so setting these through any instance changes them for every instance. DB_PATH is
     * rebuilt on each getAllBeaconList call.
     */
    public static String DB_PATH = "";
    public static String DB_NAME = "";
    public static String PACKAGE_NAME = "";
    private final int BUFFER_SIZE = 400000;
    /**
     * Replaced only when getAllBeaconList opens the database; otherwise it stays as it was,
     * initially empty.
     */
    private ArrayList<MyBeacon> AllBeacons = new ArrayList<MyBeacon>();
    private ArrayList<MyBeacon> CurrentFloorBeacons = new ArrayList<MyBeacon>();
    /**
     * Results of preprocessBeacons; they keep their old values when no beacon qualifies.
     */
    private double PositionX = 0;
    private double PositionY = 0;
    private int PositionFloor = 0;
    private Context context;

    private int ResourceId = 0;
    private SQLiteDatabase database;

    /**
     * Band for rssi minus measured power, with lowerLimit inclusive and upperLimit exclusive. Both
     * are 0 until setLimit is called, which rejects every reading.
     */
    private int upperLimit;
    private int lowerLimit;
    /**
     * Copied onto each MyBeacon as it loads, so it must be set before getAllBeaconList.
     */
    private int QueueNO = 0;
    /**
     * When true, the database file sits directly in the package folder; when false, in its
     * databases subfolder.
     */
    private boolean isOrigin = true;

    public Algorithm(Context context){
        this.context = context;
    }

    public void setLimit(int upper, int lower){
        this.upperLimit = upper;
        this.lowerLimit = lower;
    }

    public void setQueueNO(int num){
        this.QueueNO = num;
    }

    public void setOrigin(boolean isorigin){
        this.isOrigin = isorigin;
    }

    public void setDBName(String dbName){
        DB_NAME = dbName;
    }

    public void setPackageName(String name){
        PACKAGE_NAME = name;
    }

    public void setResourceID(int id){
        ResourceId = id;
    }


    public ArrayList<MyBeacon> getAllBeaconList(){
        if(isOrigin == true){
            DB_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath()+"/"+PACKAGE_NAME;
        }
        else{
            DB_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath()+"/"+PACKAGE_NAME+"/databases/";
        }
        // Copies the raw resource here if the file is missing, then opens it. The handle stays
        // open until closeDatabase.
        database = openDatabase(DB_PATH+"/"+DB_NAME);
        if (database != null)
            AllBeacons = getBeacons();
        return AllBeacons;
    }

    /**
     * Reads every row of the beacon table into a new list, decoding the geom blob into the
     * beacon's position with PMPointConverter. The database must already be open, otherwise the
     * rawQuery call throws NullPointerException.
     */
    public ArrayList<MyBeacon> getBeacons(){
        Cursor cursor = this.database.rawQuery("SELECT * FROM beacon", null);
        if(cursor != null){
            ArrayList<MyBeacon> ret = new ArrayList<MyBeacon>(cursor.getCount());
            if(cursor.moveToFirst()){
                do{
                    Point3D Loc = PMPointConverter.pointFromData(cursor.getBlob(cursor.getColumnIndex("geom")));
                    String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                    int major = cursor.getInt(cursor.getColumnIndex("major"));
                    int minor = cursor.getInt(cursor.getColumnIndex("minor"));
                    int floor = cursor.getInt(cursor.getColumnIndex("floor"));

                    MyBeacon b = new MyBeacon(uuid, major, minor, floor, Loc);
                    // Every loaded beacon gets the same queue number.
                    b.setQueueNO(QueueNO);
                    ret.add(b);
                }while(cursor.moveToNext());
            }
            cursor.close();
            return ret;
        }else{
            return null;
        }
    }

    /**
     * The raw resource is copied only when the file is missing. An existing file is never
     * replaced. Logs and returns null on I/O failure; a partial copy is deleted.
     */
    private SQLiteDatabase openDatabase(String databasePath){
        try{
            File file = new File(databasePath);
            if(!file.exists()){
                InputStream inputStream = context.getResources().openRawResource(this.ResourceId);
                FileOutputStream fileOutputStream = new FileOutputStream(databasePath);
                byte[] buffer = new byte[BUFFER_SIZE];
                int len = 0;
                while((len = inputStream.read(buffer)) > 0){
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.close();
                inputStream.close();
            }
            return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        }catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
            new File(databasePath).delete();
        }
        return null;
    }

    /**
     * Appends exactly one RSSI entry per known beacon per call, so all histories grow together.
     * The entry is the reading as a decimal string when a scanned beacon with the same major and
     * minor passes the filters, and the string "null" otherwise. Only the first passing scan
     * result counts, and uuid is not compared.
     */
    public void accumulateData(List<Beacon> beacons_Array) {
        for(int i = 0; i < AllBeacons.size(); i++){
            boolean isExist = false;
            for(int j = 0; j < beacons_Array.size(); j++){
                Beacon b = beacons_Array.get(j);
                if((AllBeacons.get(i).getMajor() == b.getMajor()) && (AllBeacons.get(i).getMinor() == b.getMinor()) &&
                        (b.getRssi() < 0) && (b.getRssi() - b.getMeasuredPower() >= lowerLimit ) && (b.getRssi() - b.getMeasuredPower() < upperLimit )){
                    // Overwritten by each accepted reading, so the latest one wins.
                    AllBeacons.get(i).setMeasuredPower(b.getMeasuredPower());
                    AllBeacons.get(i).add_RSSI(Integer.toString(b.getRssi()));
                    isExist = true;
                    break;
                }
            }
            if(isExist == false){
                AllBeacons.get(i).add_RSSI("null");
            }
        }

    }

    // Position is the centroid weighted by inverse squared distance; floor is the one most beacons report
    public void preprocessBeacons(){
        HashMap<String , Integer> mapFloor = new HashMap<String, Integer>();
        double X_up = 0, Y_up = 0, X_down = 0, Y_down = 0;
        for(int i = 0; i < AllBeacons.size(); i++){
            // Only beacons with nonzero distance and getEffectiveNo() of at least 4 take part;
            // skipping zero distance keeps the weights finite.
            if((AllBeacons.get(i).getDistance() != 0) && (AllBeacons.get(i).getEffectiveNo() >= 4)){
                // Each weight is 1/d². For example, beacons at x=0 with d=1 and at x=4 with d=2
                // give weights 1 and 0.25, so X = (0 + 1) / 1.25 = 0.8.
                X_up = X_up + (AllBeacons.get(i).getPosition().getX()/(AllBeacons.get(i).getDistance() * AllBeacons.get(i).getDistance()));
                Y_up = Y_up + (AllBeacons.get(i).getPosition().getY()/(AllBeacons.get(i).getDistance() * AllBeacons.get(i).getDistance()));
                X_down = X_down + (1/(AllBeacons.get(i).getDistance() * AllBeacons.get(i).getDistance()));
                Y_down = Y_down + (1/(AllBeacons.get(i).getDistance() * AllBeacons.get(i).getDistance()));

                // Floor counts are keyed by the floor number plus a trailing space, which is
                // stripped again before parsing.
                if(mapFloor.containsKey( AllBeacons.get(i).getFloor() + " ")){
                    int num = mapFloor.get(AllBeacons.get(i).getFloor() + " ") ;
                    mapFloor.put(AllBeacons.get(i).getFloor() + " ", new Integer(num + 1));
                }
                else{
                    System.out.println("====b===");
                    mapFloor.put(AllBeacons.get(i).getFloor() + " ", new Integer(1));
                }
            }
        }
        // When no beacon qualified, both sums are 0 and the previous position and floor are kept.
        if(X_down != 0 && Y_down != 0){
            PositionX = X_up/X_down;
            PositionY = Y_up/Y_down;
            if (mapFloor.size() != 0) {
                System.out.println("======mapFloor.size()======" + mapFloor.size());

                int maxCount = 0;
                int key = 0;
                for (Iterator it = mapFloor.keySet().iterator(); it.hasNext(); ) {
                    String floorKey = (String) it.next();
                    System.out.println("======key======" + floorKey);
                    int num = mapFloor.get(floorKey);
                    System.out.println("======num======" + num);
                    // With >=, a tie goes to whichever tied floor the HashMap iterates last, and
                    // that order is not defined.
                    if (num >= maxCount) {
                        key = Integer.parseInt(floorKey.replaceAll(" ", ""));
                        maxCount = num;
                    }
                }
                PositionFloor = key;
            } else {
                PositionFloor = 0;
            }
        }
    }

    /**
     * Returns the live list last filled by getCurrentFloorBeacons, not a copy; it is empty until
     * that method runs.
     */
    public ArrayList<MyBeacon> getUpdatedBeacons(){
        return CurrentFloorBeacons;
    }

    /**
     * Rebuilds the shared list in place, so any list returned earlier by this method or
     * getUpdatedBeacons changes too.
     */
    public ArrayList<MyBeacon> getCurrentFloorBeacons(int Floor){
        CurrentFloorBeacons.clear();
        for(int i = 0; i < AllBeacons.size(); i++){
            if(AllBeacons.get(i).getFloor() == Floor){
                CurrentFloorBeacons.add(AllBeacons.get(i));
            }
        }
        return CurrentFloorBeacons;
    }

    /**
     * Clears RSSI only for beacons of the last selected floor; other beacons in AllBeacons keep
     * their histories.
     */
    public void Clear_RSSI_Chain(){
        for(int j = 0; j < CurrentFloorBeacons.size(); j++){
            CurrentFloorBeacons.get(j).clear_RSSI();
        }
    }

    public double getPositionX(){
        return PositionX;
    }

    public double getPositionY(){
        return PositionY;
    }

    public int getPositionFloor(){
        return PositionFloor;
    }

    /**
     * Does nothing when getAllBeaconList could not open the database.
     */
    public void closeDatabase(){
        if (database != null)
            database.close();
    }
}
