/*
 * Runs the app's home screen. A navigation drawer and four dashboard tiles open the other screens,
 * a horizontal list of metro lines loaded from the database scrolls by itself for a moment, and an
 * ad banner is loaded. The nearby feature follows a fixed chain: CallUserPermissions asks for
 * location access, a grant shows a progress dialog and calls CallGpsAccess, and that starts
 * high-accuracy updates with the callback built in InitLocationCallBack. The first fix stops the
 * updates and stores the position in current_lat and current_long. It then either opens the Nearby
 * screen or, when the position is far from the city, asks the user to confirm first. BACK has to
 * be pressed twice within two seconds to leave.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.fendelor.metrotrains.dubaimetroguide.Adapters.MetrolinesHorizontalListAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.EmailConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.GeoUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public RecyclerView rvMetroLines;
    /**
     * Starts as an empty list and is replaced by the database result in
     * InitMetroLinesVerticalList.
     */
    public List<MetroLine> metroLines = new ArrayList<>();
    public MetrolinesHorizontalListAdapter metroLineAdapter;

    /**
     * Set by the first BACK press and cleared two seconds later; while it is set, BACK leaves the
     * screen.
     */
    public boolean doubleBackToExitPressedOnce = false;

    public LinearLayout llPlanJourney, llMap, llNearby, llFare;

    public ProgressDialog progressDialog;
    public FusedLocationProviderClient fusedLocationProviderClient;
    public LocationRequest locationRequest;
    public AdView mAdView;

    /**
     * Built in onCreate before any tile or menu item can start location updates. CallGpsAccess and
     * StopLocationUpdates both pass it to the client, so it must be set by then.
     */
    public LocationCallback locationCallback = null;
    /**
     * Stays 0.0 until the first fix arrives. The Continue button of the out-of-range alert reuses
     * whatever values were stored last.
     */
    public double current_lat = 0.0;
    public double current_long = 0.0;

    /**
     * Runs AutoScrollTask on its own background thread, and the task cancels it.
     */
    public Timer timer = new Timer();
    /**
     * Index the list was last scrolled to; scrollingBackward flips at either end of the list.
     */
    public int currentPosition = 0;
    public boolean scrollingBackward = false;

    /**
     * Starts updates only when both coarse and fine location are granted. Otherwise it falls back
     * to the permission request, whose grant handler calls back here.
     */
    public void CallGpsAccess() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            fusedLocationProviderClient = new FusedLocationProviderClient(MainActivity.this);

            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates are asked for every 14 seconds and accepted as often as every 12 seconds.
            // The callback removes them after its first result, though, so only one fix is ever
            // used per request.
            locationRequest.setFastestInterval(12000);
            locationRequest.setInterval(14000);

            // Results arrive on the main looper, so the callback can touch the progress dialog and
            // start activities directly.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
        } else {
            CallUserPermissions();
        }
    }

    public void CallUserPermissions() {

        String[] permissionsArray = new String[]{
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION};

        Permissions.Options options = new Permissions.Options()
                .setSettingsDialogTitle("Warning")
                .setRationaleDialogTitle("Gps Access");

        // On a grant, the progress dialog is shown before updates start, so the user sees a wait
        // until the first fix dismisses it.
        Permissions.check(MainActivity.this, permissionsArray, "location permission is required to run this application.", options, new PermissionHandler() {
            @Override
            public void onGranted() {
                progressDialog.setMessage(getString(R.string.prgbar_nearby_msg));
                progressDialog.show();
                // BACK cancels the wait for a fix and stops the location updates.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        StopLocationUpdates();
                    }
                });
                // Both permissions are granted by now, so CallGpsAccess takes the branch that
                // requests updates.
                CallGpsAccess();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // A denial asks again at once, until the user refuses for good.
                super.onDenied(context, deniedPermissions);
                // Only the first denied permission is checked to decide whether to ask again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, deniedPermissions.get(0)))
                    CallUserPermissions();
            }

        });
    }

    private void InitAd() {
        // Load ADs
        mAdView = findViewById(R.id.adView);

        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest adRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(adRequest);
    }

    /**
     * On first run the nearby-station preference is empty, so it is set to "1", which makes
     * OpeNearbyScreen search within NEAR_BY_VICINITY_KM. Any non-empty stored value is left as it
     * is.
     */
    private void InitAppSettings(){
        String nearbyStation = UtilSharedPreferences.getPreferenceValue(MainActivity.this, AppConstants.KEY_NEAR_STATION);
        if (nearbyStation == null || nearbyStation.isEmpty()) {
            UtilSharedPreferences.writeToPreference(MainActivity.this, AppConstants.KEY_NEAR_STATION, "1");
        }
    }

    private void InitLocationCallBack() {

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // Only the last location in the result is used.
                current_lat = locationResult.getLastLocation().getLatitude();
                current_long = locationResult.getLastLocation().getLongitude();

                // Stopping here makes the request one-shot; without it every later result would
                // run this handler again and open another screen or alert.
                StopLocationUpdates();

                // cancel also fires the dialog's cancel listener set in CallUserPermissions, which
                // calls StopLocationUpdates a second time.
                progressDialog.cancel();
                progressDialog.dismiss();

                // A fix within APP_UNDER_VICINITY_KM of the city point opens the nearby screen at
                // once. A farther fix shows the two-button alert, whose Continue opens the same
                // screen with this position.
                if (GeoUtils.distanceInKm(current_lat, current_long,
                        AppConstants.CITY_LATITUDE,
                        AppConstants.CITY_LONGITUDE, 'K') < AppConstants.APP_UNDER_VICINITY_KM) {
                    OpeNearbyScreen(current_lat, current_long);
                } else {
                    showAlertTwoButton();
                }
            }
        };
    }

    /**
     * The list runs horizontally, as the layout manager and divider orientation show, and the
     * divider drawable is drawn between the line items.
     */
    private void InitMetroLinesVerticalList() {
        rvMetroLines = findViewById(R.id.rv_horizontal);
        metroLines = DBHelper.getInstance().getMetroLines();

        metroLineAdapter = new MetrolinesHorizontalListAdapter(metroLines, MainActivity.this);
        LinearLayoutManager horizontalLayoutManage = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);

        DividerItemDecoration verticalDecoration = new DividerItemDecoration(MainActivity.this, DividerItemDecoration.HORIZONTAL);
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.divider);
        verticalDecoration.setDrawable(verticalDivider);
        rvMetroLines.addItemDecoration(verticalDecoration);

        rvMetroLines.setLayoutManager(horizontalLayoutManage);
        rvMetroLines.setAdapter(metroLineAdapter);
    }

    /**
     * Shares through any app that accepts text/html, offered in a chooser. For example, the text
     * is the feedback message, two spaces, then the store URL.
     */
    private void InviteFriendOrShare() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, EmailConstants.feedback_send_subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format("%1$s  %2$s", EmailConstants.feedback_send_msg, EmailConstants.application_live_play_store_url));
        startActivity(Intent.createChooser(sharingIntent, "Send Email"));
    }

    /**
     * The stored preference picks the search radius: any non-empty value other than "0" passes
     * NEAR_BY_VICINITY_KM, while "0" passes -1 instead. A non-empty result goes to Nearby together
     * with the coordinates, and an empty one shows the not-found alert.
     */
    private void OpeNearbyScreen(double lat, double lan) {
        String nearbyStation = UtilSharedPreferences.getPreferenceValue(MainActivity.this, AppConstants.KEY_NEAR_STATION);
        double range = -1;
        if (!nearbyStation.isEmpty() && !nearbyStation.equals("0")) {
            range = AppConstants.NEAR_BY_VICINITY_KM;
        }

        List<Stations> nearbyUniqueStations = DBHelper.getInstance().GetNearByUniqueStations(lat, lan, range);

        if (nearbyUniqueStations.size() > 0) {
            Intent intent = new Intent(MainActivity.this, Nearby.class);
            intent.putExtra("key_lat", lat);
            intent.putExtra("key_lan", lan);
            // The cast requires the returned list to implement Serializable for it to travel as an
            // intent extra.
            intent.putExtra("key_nearby_stations", (Serializable) nearbyUniqueStations);
            startActivity(intent);
        } else {
            showAlertOneButton();
        }
    }

    /**
     * The market: URI opens a store app directly. NO_HISTORY keeps it off the back stack, and
     * NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
     */
    private void RateAppInPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            String link_to_give = EmailConstants.application_live_play_store_url;
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link_to_give)));
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to e-mail apps and fills in the address,
     * subject and body.
     */
    private void SendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto",EmailConstants.feedback_email, null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, EmailConstants.feedback_subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, EmailConstants.feedback_mail_body);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    private void SetupDashboardItemsClickEvents() {
        llPlanJourney = findViewById(R.id.ll_journey);
        llMap = findViewById(R.id.ll_map);
        llNearby = findViewById(R.id.ll_nearby);
        llFare = findViewById(R.id.ll_fare);

        llPlanJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PlanJourney.class);
                startActivity(intent);
            }
        });

        llMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MapView.class);
                startActivity(intent);
            }
        });

        // The Nearby tile starts the permission chain rather than an activity, because that screen
        // opens only after a location fix.
        llNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallUserPermissions();
            }
        });

        llFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Fare.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Removing the callback ends the one-shot request, both after the first fix and when the wait
     * is cancelled. It needs fusedLocationProviderClient, which is created only in CallGpsAccess.
     */
    private void StopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onBackPressed() {
        // Trace: the first BACK with the drawer closed sets the flag and shows a toast, and a
        // second BACK within 2000 ms reaches super and leaves. After 2000 ms the Handler clears
        // the flag and the cycle starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, BACK only closes it and does not set the flag.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Created before the tiles and menu are wired, because both the permission grant and the
        // location callback use this dialog.
        progressDialog = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);
        InitAd();
        // Has to run before anything can reach CallGpsAccess, or the update request would carry a
        // null callback.
        InitLocationCallBack();
        SetupDashboardItemsClickEvents();
        // The adapter is set before the timer below starts, because AutoScrollTask reads its item
        // count.
        InitMetroLinesVerticalList();

        // Horizontal ListView Auto Scroll Timer
        timer.scheduleAtFixedRate(new AutoScrollTask(), 2000, 2000);

        InitAppSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent = null;

        // Items that open a screen only set intent. Nearby, feedback, invite and rate act at once
        // and leave intent null, so only the first group reaches startActivity below.
        switch (id) {
            case R.id.nav_plan_journey:
                intent = new Intent(MainActivity.this, PlanJourney.class);
                break;
            case R.id.nav_nearby:
                CallUserPermissions();
                break;
            case R.id.nav_route:
                intent = new Intent(MainActivity.this, Routes.class);
                // The drawer always opens Routes for metro_id 1.
                intent.putExtra("metro_id", 1);
                break;
            case R.id.nav_metro_map:
                intent = new Intent(MainActivity.this, MapView.class);
                break;
            case R.id.nav_fare:
                intent = new Intent(MainActivity.this, Fare.class);
                break;
            case R.id.nav_help_line:
                intent = new Intent(MainActivity.this, HelpLine.class);
                break;
            case R.id.nav_about_us:
                intent = new Intent(MainActivity.this, AboutUs.class);
                break;
            case R.id.nav_credits:
                intent = new Intent(MainActivity.this, Credits.class);
                break;
            case R.id.nav_feedback:
                SendFeedback();
                break;
            case R.id.nav_privacy_policy:
                intent = new Intent(MainActivity.this, PrivacyPolicy.class);
                break;
            case R.id.nav_invite_friends:
                InviteFriendOrShare();
                break;
            case R.id.nav_rate_app:
                RateAppInPlayStore();
                break;
            case R.id.nav_version:
                intent = new Intent(MainActivity.this, VersionHistory.class);
                break;
            case R.id.nav_settings:
                intent = new Intent(MainActivity.this, AppSettings.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.app_name);
    }

    @Override
    public void onDestroy() {
        // A request still waiting for its first fix is removed with the screen.
        if (fusedLocationProviderClient != null)
            StopLocationUpdates();
        super.onDestroy();
    }

    /**
     * Not cancellable, so only OK closes it; OK has no listener and only dismisses the dialog.
     */
    public void showAlertOneButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.msg_not_found);
        builder.setPositiveButton(R.string.btn_ok, null);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Continue runs the nearby search with the stored fix even though it lies outside
     * APP_UNDER_VICINITY_KM; Cancel only closes the alert.
     */
    public void showAlertTwoButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.msg_out_range);
        builder.setPositiveButton(R.string.btn_Continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                OpeNearbyScreen(current_lat, current_long);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, null);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Moves the metro-line strip one item per timer tick, going back and forth between the ends.
     */
    private class AutoScrollTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Direction turns backward at the last index and forward at index 0.
            if (currentPosition == MainActivity.this.metroLineAdapter.getItemCount() - 1)
                scrollingBackward = true;
            else if (currentPosition == 0)
                scrollingBackward = false;
            if (!scrollingBackward)
                currentPosition++;
            else
                currentPosition--;

            // The timer runs on its own thread, so the list is scrolled on the UI thread.
            final int position = currentPosition;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvMetroLines.smoothScrollToPosition(position);
                }
            });
            // Trace with three or more lines: starting at 0, the first run moves to 1 and the
            // second to 2, which cancels the timer, so the strip moves twice and stops.
            if(currentPosition == 2)
                timer.cancel();
        }
    }
}
