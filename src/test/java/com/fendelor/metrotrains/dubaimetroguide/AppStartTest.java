/*
 * Starts the app through its launcher intent and checks what the resulting main screen has: an
 * action bar, its title, a drawer holding all fourteen menu entries, the four tiles and the
 * horizontal line list. It then prints how many lines that list shows.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's start: launcher, splash, main screen. Run alone, it is the README's start command. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensMainScreenWithItsLines() throws Exception {
        // Fails unless the splash screen finishes and starts MainActivity within five seconds.
        MainActivity main = startApp();

        assertNotNull(main.getSupportActionBar());
        assertEquals("Dubai Metro Guide", main.getTitle().toString());
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_plan_journey, R.id.nav_nearby, R.id.nav_route, R.id.nav_metro_map,
                R.id.nav_fare, R.id.nav_help_line, R.id.nav_about_us, R.id.nav_credits, R.id.nav_feedback,
                R.id.nav_privacy_policy, R.id.nav_invite_friends, R.id.nav_rate_app, R.id.nav_version, R.id.nav_settings}) {
            assertNotNull(drawer.findItem(id));
        }
        for (int id : new int[]{R.id.ll_journey, R.id.ll_map, R.id.ll_nearby, R.id.ll_fare}) {
            assertNotNull(main.findViewById(id));
        }
        RecyclerView lines = main.findViewById(R.id.rv_horizontal);
        System.out.println("Start: '" + main.getTitle() + "' shows " + lines.getAdapter().getItemCount() + " metro lines");
        // Stops the main screen's timer before the test ends; MainScreenTest shows this timer
        // scrolling the line list.
        main.timer.cancel();
    }
}
