/*
 * Drives the main screen as a user would: the tiles and the line carousel, every drawer entry with
 * its intent, rate-app's choice between the store app and the web store, and BACK's two-press
 * exit. Each test starts the app through AppTestBase.startApp and reads started activities from
 * the shadow's queue. Every call to getNextStartedActivity consumes one intent, so checks must
 * follow the order in which activities were started.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Utils.EmailConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its drawer and BACK. */
public class MainScreenTest extends AppTestBase {

    /**
     * Pops the next started intent and returns its target class name; an empty queue makes
     * getNextStartedActivity return null, which then throws here.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndTheLineListScrollsAndOpensRoutes() throws Exception {
        MainActivity main = startApp();
        // Each click's intent is consumed right after it, so the next tile is checked against its
        // own intent.
        int[] tiles = {R.id.ll_journey, R.id.ll_map, R.id.ll_fare};
        Class<?>[] screens = {PlanJourney.class, MapView.class, Fare.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(main));
        }

        RecyclerView lines = main.findViewById(R.id.rv_horizontal);
        assertEquals(5, lines.getAdapter().getItemCount());
        String[] names = {"Red Line", "Green Line", "Dubai Tram", "Route 2020", "The Palm Monorail"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) row(lines, i).findViewById(R.id.idProductName)).getText().toString());
            assertNotNull(((ImageView) row(lines, i).findViewById(R.id.idProductImage)).getBackground());
        }
        // The first row's details show the station count and the two end stations of the Red line.
        assertEquals("29 stations, Centrepoint - UAE Exchange",
                ((TextView) row(lines, 0).findViewById(R.id.idProductDetails)).getText().toString());

        // Synchronized because the timer's callback may run off the main thread; the test records
        // each caller's thread to check that scrolling always reaches the main looper.
        final List<Thread> scrollThreads = Collections.synchronizedList(new ArrayList<Thread>());
        // Replaces the layout manager with one that only records the calling thread of each
        // smoothScrollToPosition and does not scroll.
        lines.setLayoutManager(new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                scrollThreads.add(Thread.currentThread());
            }
        });
        lines.scrollToPosition(0);
        // Real time for the main screen's timer to fire, then a second of main-looper time to run
        // what it posted.
        Thread.sleep(4500);
        idle(1000);
        // After that time the carousel has advanced to position 2.
        assertEquals(2, main.currentPosition);
        assertFalse(scrollThreads.isEmpty());
        for (Thread thread : scrollThreads) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }

        // Tapping the row at position 1 opens Routes with metro_id 1, the position and not the
        // line's id from db.dat.
        row(lines, 1).findViewById(R.id.idProductImage).performClick();
        Intent routes = shadowOf(main).getNextStartedActivity();
        assertEquals(Routes.class.getName(), routes.getComponent().getClassName());
        assertEquals(1, routes.getIntExtra("metro_id", -1));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_plan_journey, R.id.nav_route, R.id.nav_metro_map, R.id.nav_fare, R.id.nav_help_line,
                R.id.nav_about_us, R.id.nav_credits, R.id.nav_privacy_policy, R.id.nav_version, R.id.nav_settings};
        Class<?>[] screens = {PlanJourney.class, Routes.class, MapView.class, Fare.class, HelpLine.class,
                AboutUs.class, Credits.class, PrivacyPolicy.class, VersionHistory.class, AppSettings.class};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so each item starts from a fully open drawer.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(items[i], 0);
            // Without settling, the close animation would not finish and isDrawerOpen would not
            // turn false.
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The drawer's Routes entry always passes metro_id 1.
            if (items[i] == R.id.nav_route) {
                assertEquals(1, intent.getIntExtra("metro_id", -1));
            }
        }

        // Feedback starts a chooser that wraps an ACTION_SENDTO mailto intent; the mailto URI's
        // scheme-specific part is the address.
        menu.performIdentifierAction(R.id.nav_feedback, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(EmailConstants.feedback_email, mail.getData().getSchemeSpecificPart());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(EmailConstants.feedback_subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(EmailConstants.feedback_mail_body, mail.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.nav_invite_friends, 0);
        // The invite text is the send message, two spaces, then the store URL.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(EmailConstants.feedback_send_msg + "  " + EmailConstants.application_live_play_store_url,
                share.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.nav_nearby, 0);
        // Without location permission, Nearby first opens the permissions library's activity.
        assertEquals("com.nabinbhandari.android.permissions.PermissionsActivity", startedClass(main));
    }

    @Test
    public void rateAppOpensTheStoreAppOrFallsBackToTheWebStore() throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Makes Robolectric check that a started intent resolves to an activity, so rate-app's
        // first choice fails while only the web intent is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(EmailConstants.application_live_play_store_url));
        register(web, "browser");
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        // With no store app registered, rate-app falls back to the web store URL.
        assertEquals(EmailConstants.application_live_play_store_url, shadowOf(main).getNextStartedActivity().getDataString());

        register(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName())), "store");
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        // Once a market: handler is registered, rate-app opens the store app's URI for this
        // package.
        assertEquals("market://details?id=com.fendelor.metrotrains.dubaimetroguide", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Runs the drawer's slide to its end, as frames would on a phone. */
    private static void settle(DrawerLayout drawer) {
        // 100 frames of 16 ms, about 1.6 s of looper time, with computeScroll each frame advancing
        // the drawer's scroller.
        for (int i = 0; i < 100; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /**
     * Registers a ResolveInfo and an activity named packageName + ".Main", so the package manager
     * resolves the intent to it.
     */
    private static void register(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, packageName + ".Main"));
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksForASecondBackWithinTwoSeconds() throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, BACK only closes it: no toast, and the exit timer is not armed.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next BACK counts as a first press again.
        idle(2100);
        main.onBackPressed();
        // This press only re-arms the window; the press right after it, within two seconds,
        // finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
