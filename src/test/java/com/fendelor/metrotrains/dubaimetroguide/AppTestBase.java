package com.fendelor.metrotrains.dubaimetroguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.dubaimetroguide.Models.FendeLorDB;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what earlier screens started
        }
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        Intent main = nextStartedActivity();
        assertNotNull(main);
        assertTrue(splash.isFinishing());
        return start(MainActivity.class, main);
    }

    /**
     * Taps the caller's station field, then in the picker that opens searches the name and taps
     * its row; hands the picker's result back to the caller and returns the picker.
     */
    public static PopupStationList pick(Activity caller, int fieldId, String station) {
        caller.findViewById(fieldId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        PopupStationList popup = start(PopupStationList.class, request.intent);
        popup.findViewById(R.id.titleLayoutSearchBtn).performClick();
        ((EditText) popup.findViewById(R.id.stationSearchText)).setText(station);
        int row = 0;
        while (!popup.stationAdapter.Stations.get(row).getStationName().equals(station)) {
            row++;
        }
        row(popup.findViewById(R.id.stationList), row).performClick();
        assertTrue(popup.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        idle(300);
        return popup;
    }

    /** The laid-out row view at an adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A text view's text in a row of a list. */
    public static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
