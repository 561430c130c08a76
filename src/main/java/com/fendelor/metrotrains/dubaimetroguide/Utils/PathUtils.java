/*
 * Returns the app's private databases directory, always ending in a slash so a file name can be
 * appended directly. The path comes from one shared instance.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class PathUtils  {
    public static final String TAG = "PathUtils";

    public static final PathUtils mInstance = new PathUtils();

    public static PathUtils getInstance(){
        return mInstance;
    }

    public String getDBPath(Context context){

        String DB_PATH = "";
        // On API 17 and above the path is taken from the application's dataDir. Earlier versions
        // build it under /data/data from the package name.
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        Log.w(TAG, "DB_PATH: " + DB_PATH);
        return DB_PATH;
    }


}
