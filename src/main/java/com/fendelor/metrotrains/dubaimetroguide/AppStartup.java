/*
 * Runs DbFileReader.ReadAll once when the process starts. Any failure is rethrown unchecked, which
 * stops startup.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.app.Application;

import com.fendelor.metrotrains.dubaimetroguide.Helpers.DbFileReader;

public class AppStartup extends Application {

    @Override
    public void onCreate(){
        super.onCreate();
        try{

            DbFileReader reader= new DbFileReader();
            reader.ReadAll(this);

        }

        catch(Exception e){
            throw new RuntimeException(e);
        }
    }
}
