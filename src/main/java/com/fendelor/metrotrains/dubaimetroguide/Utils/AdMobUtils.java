/*
 * Builds AdMob ad requests and fills the AdMob ID fields, choosing between real and sample values
 * with one flag. GetAdRequestInstance and InitAdMobKeys both branch on READY_TO_PRODUCTION, so
 * switching the flag changes the request and the IDs together. The ID fields are empty until
 * InitAdMobKeys runs, so it must be called before they are read.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class AdMobUtils {

    public static final  String TAG = "AdMobUtils";
    /**
     * Final and true, so both methods take their production branch: requests carry no test device
     * and the real IDs are assigned.
     */
    public  static  final  Boolean READY_TO_PRODUCTION = true;

    /**
     * Reassigned by InitAdMobKeys on every call; any reader before that sees an empty string.
     */
    public  static  String ADMOB_APP_ID                 = "";
    public  static  String AD_UNIT_ID                   = "";
    public  static  String AD_UNIT_ID_INTERSTITIAL      = "";

    /**
     * Builds a new request on each call rather than reusing one.
     */
    public static AdRequest GetAdRequestInstance(){
        AdRequest adRequest;

        if(READY_TO_PRODUCTION){
            adRequest = new AdRequest.Builder().build();
        }
        else{
            // Registers this single test device on the request, so that device receives test ads.
            adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            Log.i(TAG,  "DEV Environment " + Boolean.toString(!READY_TO_PRODUCTION));
         }

        return adRequest;
     }

    /**
     * Overwrites all three IDs; in the production branch the interstitial ID stays empty.
     */
    public static void InitAdMobKeys(){
        if(READY_TO_PRODUCTION)
        {
            // Admob (Real) application id
            ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
            // Admob (Real) ads unit id
            AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            // Admob (Real) ads unit id -> Interstitial
            AD_UNIT_ID_INTERSTITIAL = "";
        }
        else
        {
            // Sample Admob application id
            ADMOB_APP_ID = "ca-app-pub-3940256099942544~3347511713";
            // Sample Admob ads unit id -> Banner
            AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
            // Sample Admob ads unit id -> Interstitial
            AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

            // Logging happens only in the sample branch.
            Log.i(TAG,  "Sample App ID " + ADMOB_APP_ID);
            Log.i(TAG,  "Sample Ad UnitID -> (B)" + AD_UNIT_ID);
            Log.i(TAG,  "Sample Ad UnitID -> (I)" + AD_UNIT_ID_INTERSTITIAL);

        }
    }
}
