/*
 * Shows the stations passed in by the launching screen as a nearby list and a map, ordered by
 * distance from the user's position. onCreate reads the position and the stations from the intent
 * extras and builds sorted list models in getNearby. It then sets up a two-tab pager with a list
 * fragment and a map fragment. The raw stations, the user position and the list adapter are kept
 * in static fields. The map fragment reads Nearby.nearbyStations and Nearby.userLocation from
 * there instead of receiving them as arguments, so both must be set before the fragments use them.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.model.LatLng;
import com.fendelor.metrotrains.dubaimetroguide.Adapters.NearbyStationListAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Adapters.ViewPagerAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Models.NearbyStopsListModel;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Nearby extends AppCompatActivity{
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public AdView mAdView;

    //user location
    public double current_lat = 0;
    /**
     * Both coordinates stay 0 when the intent has no extras or lacks the keys, so distances are
     * then measured from latitude 0, longitude 0.
     */
    public double current_long = 0;

    //static reference to all Nearby values
    public static LatLng userLocation;
    public static NearbyStationListAdapter mNearbyStationListAdapter;

    /**
     * Replaced by the intent's station list in onCreate, and read by NearbyMapFragment to place
     * its station markers.
     */
    public static List<Stations> nearbyStations = new ArrayList<>();
    public static List<NearbyStopsListModel> _nearbyStations = new ArrayList<>();

    //ad
    private void InitAd(){
        mAdView = this.findViewById(R.id.adView);
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest mAdRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(mAdRequest);
    }

    //build the station list with metro link info and distance to the user, sorted by distance.
    private List<NearbyStopsListModel> getNearby(List<Stations> nearbyStations,String userLat,String userLong) {
        List<NearbyStopsListModel> nearbyMetroStops = new ArrayList<>();
        // Republishes the given list statically, so the map marks exactly the stations listed
        // here.
        Nearby.nearbyStations = nearbyStations;

        for (Stations station : nearbyStations) {
            String lineText = "";
            String distanceText = "";

            //metro link bus available at this station.
            if (station.isMetroLinkBus()) {
                lineText = "Metro Link available";
            } else {
                lineText = "No Metro Link available";
            }

            // The user coordinates arrive as strings built from doubles in onCreate and are parsed
            // back to doubles here.
            double distance = GeoUtils.distanceInKm(Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()), Double.valueOf(userLat), Double.valueOf(userLong), 'K');

            // Two decimals in the default locale, so 1.4567 becomes "1.46 Km"; the raw distance is
            // kept as well, for sorting.
            distanceText = String.format("%.2f", distance) + " " + "Km";

            nearbyMetroStops.add(new NearbyStopsListModel(station.getStationName(), lineText, distanceText, distance));
        }

        //sort by distance.
        Collections.sort(nearbyMetroStops, new Comparator<NearbyStopsListModel>() {
            @Override
            public int compare(NearbyStopsListModel o1, NearbyStopsListModel o2) {
                // Ascending by raw distance, so stations at 2.3 and 0.8 km come out as 0.8 then
                // 2.3; equal distances compare as 0 and keep their order, because Collections.sort
                // is stable.
                return Double.compare(o1.getDistanceValue(), o2.getDistanceValue());
            }
        });

        return nearbyMetroStops;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby);
        setTitle(R.string.nearby);

        viewPager = this.findViewById(R.id.pager);
        tabLayout = this.findViewById(R.id.tabs);
        InitAd();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            current_lat = extras.getDouble("key_lat",current_lat);
            // The longitude is read under the key "key_lan"; a missing key keeps the current value
            // of 0.
            current_long = extras.getDouble("key_lan",current_long);
            nearbyStations = (List<Stations>) getIntent().getSerializableExtra("key_nearby_stations");
        }

        // Set before the pager is filled, because the map fragment reads it in onMapReady.
        userLocation = new LatLng(current_lat,current_long);

        _nearbyStations = getNearby(nearbyStations, String.valueOf(current_lat), String.valueOf(current_long));
        tabLayout.setupWithViewPager(viewPager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPagerAdapter.addFragment(new NearbyListFragment(), "List View");
        viewPagerAdapter.addFragment(new NearbyMapFragment(), "Map View");
        viewPager.setAdapter(viewPagerAdapter);

        // Holds the sorted models; stored statically so other classes can reach it, and cleared
        // again in onDestroy.
        mNearbyStationListAdapter = new NearbyStationListAdapter(this,_nearbyStations);
    }

    @Override
    protected void onDestroy() {
        // The shared adapter holds this screen, so it is let go with it, unless a newer screen
        // has already replaced it.
        if (mNearbyStationListAdapter != null && mNearbyStationListAdapter.context == this)
            mNearbyStationListAdapter = null;
        super.onDestroy();
    }
}
