/*
 * Map tab of the nearby screen, drawn once the Google map is ready. It marks every station from
 * Nearby.nearbyStations in its line colour, adds a "You are here!" marker at Nearby.userLocation
 * and draws a 3 km circle around that point. onCreateView asks the child SupportMapFragment for
 * the map asynchronously, and onMapReady does all the drawing. The map is kept in the static mMap,
 * which the static markAllStations and drawMarkerWithCircle use, so neither may run before
 * onMapReady has stored it.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;

import java.util.List;

public class NearbyMapFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Null until the first onMapReady; each later onMapReady, from any instance, replaces it.
     */
    public static GoogleMap mMap;

    /**
     * Reset to null in onCreateView and set in onMapReady, so each new view gets its own user
     * marker.
     */
    public Marker mUserLocationMarker;
    public Circle mCircle;

    public SupportMapFragment mapFragment;
    /**
     * Zoom used for both camera moves onto the user's position.
     */
    public final float zoomLevel = 12;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";


    //station list to place all makers on Google Map.
    public static List<Stations> mStationList;

    public OnFragmentInteractionListener mListener;

    public String mParam1;
    public String mParam2;

    public NearbyMapFragment() {

    }

    private void drawMarkerWithCircle(LatLng position){
        int strokeColor = Color.parseColor("#4968b4"); //blue outline
        // ARGB with alpha 0x12, which is 18 of 255, so the fill only lightly darkens the map.
        int shadeColor = 0x12000000; //translucent black fill

        // The radius is in metres, so the circle covers 3 km around the position; the stroke width
        // is 8 pixels.
        CircleOptions circleOptions = new CircleOptions().center(position).radius(3000).fillColor(shadeColor)
                .strokeColor(strokeColor).strokeWidth(8);
        mCircle = mMap.addCircle(circleOptions);

        MarkerOptions markerOptions = new MarkerOptions().position(position);
        // A plain default marker is added here as well, and the camera then jumps straight to the
        // position at zoomLevel.
        mMap.addMarker(markerOptions);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
    }

    public static BitmapDescriptor getMarkerColor(String lineName) {

        float markerColor = -1;
        // Matching ignores case because the name is upper-cased first, so "Tram" and "TRAM" both
        // give violet; lineName must not be null. Any name not listed, including an empty one,
        // falls through to magenta.
        switch (lineName.toUpperCase()) {
            case "RED":
                markerColor = BitmapDescriptorFactory.HUE_RED;
                break;
            case "GREEN":
                markerColor = BitmapDescriptorFactory.HUE_GREEN;
                break;
            // Uses the same red hue as the Red line.
            case "ROUTE 2020":
                markerColor = BitmapDescriptorFactory.HUE_RED;
                break;
            case "TRAM":
                markerColor = BitmapDescriptorFactory.HUE_VIOLET;
                break;
            case "THE PALM MONORAIL":
                markerColor = BitmapDescriptorFactory.HUE_BLUE;
                break;
            default:
                markerColor = BitmapDescriptorFactory.HUE_MAGENTA;
                break;
        }
        return BitmapDescriptorFactory.defaultMarker(markerColor);
    }

    public static void markAllStations() {
        // Reads the static mMap, so it must only run after onMapReady has set it; with a null or
        // empty list it adds nothing.
        if (mStationList != null
                && mStationList.size() > 0) {
            for (int i = 0; i < mStationList.size(); i++) {
                //create lat long for google marker
                LatLng latLng = new LatLng(mStationList.get(i).getLatitude(),
                        mStationList.get(i).getLongitude());
                String lineName = mStationList.get(i).getLineName();
                //create markers and set the values.
                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .icon(getMarkerColor(lineName))
                        .title(mStationList.get(i).getStationName());
                // Each station gets one marker, titled with its station name and coloured by
                // getMarkerColor.
                mMap.addMarker(markerOptions);

            }
        }
    }

    /**
     * Stores both strings in the fragment arguments, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static NearbyMapFragment newInstance(String param1, String param2) {
        NearbyMapFragment fragment = new NearbyMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the plain constructor, as Nearby does, there are no
        // arguments and both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_nearby_map, container, false);
        // The map lives in a child fragment of this layout. onMapReady is called later and
        // asynchronously, not before this method returns.
        // A new view brings a new map, so onMapReady adds the user marker to it again.
        mUserLocationMarker = null;
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.gglMap);
        mapFragment.getMapAsync(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onButtonPressed does nothing while no host is attached.
        mListener = null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng dubai = new LatLng(AppConstants.CITY_LATITUDE, AppConstants.CITY_LONGITUDE);
        // Keeps the user from zooming out past level 9.
        mMap.setMinZoomPreference(9.0f);
        // Taken from the static list that Nearby fills in onCreate, so the activity must have run
        // its onCreate before the map is ready.
        mStationList = Nearby.nearbyStations;
        markAllStations();
        // This jump to the city centre is followed at once by the jump to the user in
        // drawMarkerWithCircle and by the animated move below, so the view ends up centred on the
        // user.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(dubai));
        // The marker is kept for this view's map, so a repeat onMapReady moves it instead of
        // adding another.
        if (mUserLocationMarker != null) {
            //if already set, then this marker will move to a new position.
            mUserLocationMarker.setPosition(Nearby.userLocation);
        } else {
            mUserLocationMarker = mMap.addMarker(new MarkerOptions()
                    .position(Nearby.userLocation)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA))
                    .title("You are here!"));
        }
        //call radius
        drawMarkerWithCircle(Nearby.userLocation);
        // Animates to the same position and zoom that the circle step has already jumped to.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Nearby.userLocation, zoomLevel));
        // Opens the title bubble so "You are here!" shows without a tap; the marker is set by one
        // of the two branches above, so it is not null here.
        mUserLocationMarker.showInfoWindow();
    }

    /**
     * Callback through which an interaction in this fragment can be
     * communicated to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
