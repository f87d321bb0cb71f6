/*
 * Copies a database bundled as a raw resource into the app's databases folder when the file is
 * missing, then opens it and keeps the handle until closeDatabase. Set the package name, database
 * name and resource id before openDatabase. The names are static, so they are shared by all
 * DBManager instances and by nothing else.
 */
package com.obrilio.beaconsdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
    public static String DB_PATH = "";
    public static String DB_NAME = "";
    public static String PACKAGE_NAME = "";
    private final int BUFFER_SIZE = 400000;
    /**
     * Null until openDatabase succeeds, and set back to null if a later open fails.
     */
    private SQLiteDatabase database;
    private Context context;
    private int ResourceId = 0;

    public DBManager(Context context){
        this.context = context;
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

    /**
     * Returns true only when a handle was obtained. The databases directory must already exist for
     * a first copy; otherwise FileOutputStream throws FileNotFoundException and false is returned.
     */
    public boolean openDatabase(){
        // If getDataDirectory() gives "/data" and the package is "com.x", this yields
        // "/data/data/com.x/databases", and DB_NAME is joined with one more slash.
        DB_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath()+"/"+PACKAGE_NAME+"/databases";
        database = openDatabase(DB_PATH+"/"+DB_NAME);
        return database != null;
    }

    /**
     * The copy happens only when the file is missing, so a changed resource has no effect while
     * the old file exists. Returns null after logging on I/O failure; a partial copy is deleted.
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
     * Does nothing when openDatabase failed.
     */
    public void closeDatabase(){
        if (database != null)
            database.close();
    }
}
