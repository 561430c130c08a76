/*
 * Shows a full-screen animated splash while a background thread loads shared data, then opens
 * MainActivity and finishes itself. The thread sets up ad keys and builds the per-line station
 * arrays in MetroUtils from the database. It then creates the intermediate-search instance from
 * those arrays, caches all stations sorted by name and writes app settings to shared preferences.
 * The order matters, because IntermediateSearchUtil reads MetroUtils.ALL_METRO_LINES, which
 * BuildRouteLine fills first.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

import java.util.List;

public class SplashScreen extends AppCompatActivity {

    public ImageView iv;
    public TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        tv = findViewById(R.id.appTv);
        iv = findViewById(R.id.appIv);

        // One animation object drives both the text and the image.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splashtransition);

        tv.setAnimation(animation);
        iv.setAnimation(animation);

        Thread thread =  new Thread(){
            @Override
            public void run()
            {
                try
                {
                    AdMobUtils.InitAdMobKeys();
                    BuildRouteLine();
                    // Receives the array built just above; if BuildRouteLine returned early on a
                    // null database result, this gets null.
                    IntermediateSearchUtil.getInstance(MetroUtils.ALL_METRO_LINES);
                    MetroUtils.stationList = DBHelper.getInstance().getAllStationsOrderByName();

                    UtilSharedPreferences.writeToPreferences(SplashScreen.this, AppConstants.DB.getAppSettings());

                    // A short 200 ms pause after loading, before switching screens.
                    sleep(200);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run()
                        {
                            Intent SplashIntent = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(SplashIntent);
                        }
                    });
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally {
                    // Runs whether loading finished or was interrupted, so the splash is finished
                    // either way and not left behind MainActivity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SplashScreen.this.finish(); // destroy current activity
                        }
                    });
                }
            }
        };

        thread.start();
    }

    /**
     * Runs once per process: after ALL_METRO_LINES is set it returns at once. Each line record's
     * comma-separated station list is split into an array chosen by record id 1 to 5, and other
     * ids are ignored; for example "A,B,C" with id 2 becomes GREEN_LINE {"A","B","C"}.
     */
    private void BuildRouteLine()
    {
        if(MetroUtils.ALL_METRO_LINES != null)
            return;

        List<MetroLine> routeLines = DBHelper.getInstance().getAllMetroLines();

        if(routeLines == null)
        {
            return;
        }

        for (int i = 0; routeLines.size() > i; i++ ){

            String line = routeLines.get(i).get_metroStations();

            switch (routeLines.get(i).get_id()) {

                case 1:
                    MetroUtils.RED_LINE = line.split(",");
                    break;
                case 2:
                    MetroUtils.GREEN_LINE = line.split(",");
                    break;
                case 3:
                    MetroUtils.TRAM_LINE = line.split(",");
                    break;
                case 4:
                    MetroUtils.ROUTE_2020_LINE = line.split(",");
                    break;
                case 5:
                    MetroUtils.MONO_RAIL_LINE = line.split(",");
                    break;
                default:
                    break;
            }
        }

        // The slot order is fixed as red, green, tram, Route 2020, monorail; an id absent from the
        // database leaves its slot as whatever that field already held.
        MetroUtils.ALL_METRO_LINES = new String[][]{ MetroUtils.RED_LINE, MetroUtils.GREEN_LINE, MetroUtils.TRAM_LINE, MetroUtils.ROUTE_2020_LINE, MetroUtils.MONO_RAIL_LINE};
    }
}
