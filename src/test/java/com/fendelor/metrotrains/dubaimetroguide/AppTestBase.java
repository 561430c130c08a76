package com.fendelor.metrotrains.dubaimetroguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.dubaimetroguide.Models.FendeLorDB;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and resets the statics that outlive Robolectric's
 * per-test Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The activity started last, waiting up to five seconds for a background thread to start it. */
    public static Intent nextStartedActivity() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Launches SplashScreen from the launcher intent and returns the MainActivity it opens. */
    public static MainActivity startApp() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashScreen.class, launcher).setup();
        Intent main = nextStartedActivity();
        assertNotNull(main);
        return start(MainActivity.class, main);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @After
    public void resetStatics() {
        AppConstants.DB = new FendeLorDB();
        MetroUtils.stationList = null;
        MetroUtils.ALL_METRO_LINES = null;
        MetroUtils.RED_LINE = MetroUtils.GREEN_LINE = MetroUtils.TRAM_LINE = null;
        MetroUtils.ROUTE_2020_LINE = MetroUtils.MONO_RAIL_LINE = null;
        IntermediateSearchUtil.instance = null;
        Nearby.nearbyStations = new java.util.ArrayList<>();
        Nearby.mNearbyStationListAdapter = null;
        NearbyMapFragment.mMap = null;
        NearbyMapFragment.mStationList = null;
    }
}
