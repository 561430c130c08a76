/*
 * Plans a trip between two stations picked in PopupStationList and shows the route as a timeline
 * list and on a Google map, with a banner ad. onActivityResult keeps each picked station's name in
 * the text of tvDeparture or tvArrival, its code in that view's tag and its zone in srcZone or
 * desZone. Once both codes are valid, RouteSearchAndDisplay runs the search, and DisplayResult
 * with CreateDisplayList fills the list, the summary and routeOnMapList before requesting the map,
 * whose onMapReady draws from routeOnMapList. BuildRouteLine must fill MetroUtils.ALL_METRO_LINES
 * before any search, and pathList holds the alternative paths the route buttons switch between.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fendelor.metrotrains.dubaimetroguide.Adapters.JourneyAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Models.RouteOnMapModel;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Models.TimeLineModel;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one planning session: the zones and station codes of the two ends, the
 * alternative paths in pathList, and the station list last handed to the map.
 */
public class PlanJourney extends AppCompatActivity implements OnMapReadyCallback {

    public static final String TAG = "PlanJourney";
    public AdView mAdView;
    public TextView tvJourneyTime, tvJourneyMinLabel, tvFare, tvFareLabel, tvInterChange, tvInterChangeLabel,
            tvStationsCountDisplay, tvStationsCountDisplayLabel;
    public TextView tvDeparture, tvArrival;
    public ImageView ivSwap;
    /**
     * Stations of the selected path split on commas; set by doFilterPathList and
     * UpdateListFromOptionButtonAction from the raw path entry, so it keeps any brackets that
     * entry carries.
     */
    public String[] currentPath;
    /**
     * Alternative paths from the last search, one comma separated string per entry; its size
     * decides how many route buttons SetSelection shows.
     */
    public List<String> pathList;
    /**
     * Station records for the displayed path, read from DBHelper in CreateDisplayList.
     */
    public List<Stations> pathRouteStationInfoList = null;
    /**
     * Map points of the displayed path in travel order; rebuilt by each CreateDisplayList call and
     * read by onMapReady, so it must be filled before the map callback fires.
     */
    public ArrayList<RouteOnMapModel> routeOnMapList = null;
    /**
     * Passed as the time of every timeline row; CreateDisplayList resets it to "00:00" and nothing
     * in this class changes it afterwards.
     */
    public String approximateTimeToReach = "00:00";

    /**
     * Both pickers use the same request code, so one of these keys travels as "senderKey" and
     * comes back in the result to tell onActivityResult which end was chosen.
     */
    public final String DEPARTURE = "Departure";
    public final String ARRIVAL = "Arrival";
    /**
     * Indexes into pathList for the first, second and third route buttons.
     */
    public final int ROUTE_NO_1 = 0;
    public final int ROUTE_NO_2 = 1;
    public final int ROUTE_NO_3 = 2;
    /**
     * Summary counts written by CreateDisplayList; INTERCHANGE_COUNT is reset at the start of
     * every call.
     */
    public int STATION_COUNT = 0;
    public int INTERCHANGE_COUNT = 0;
    /**
     * Fare zones of the two ends: 0 until a station is picked and -1 when the picker result
     * carries no zone; RouteSearchAndDisplay searches only when both are above 0.
     */
    public int srcZone = 0;
    public int desZone = 0;

    public GoogleMap mMap;
    public SupportMapFragment mapFragment;
    /**
     * Chooses the Hindi name over the Arabic name for the second name of each timeline row; set
     * from the sub-language setting in onCreate.
     */
    public boolean isHindiSubLanguage = false;
    /**
     * When set, picking a departure opens the arrival picker automatically.
     */
    public boolean isAutoSearch;
    public RecyclerView mRecyclerView;
    public JourneyAdapter mJourneyAdapter;
    public List<TimeLineModel> _rowItem;
    public TextView tvRoute1, tvRoute2, tvRoute3;
    public TextView tvJourneyMessage;
    public LinearLayout llMapView;
    public LinearLayout searchLayout;
    public TextView tvListButton, tvMapButton;

    /**
     * Finds the banner view and loads an ad into it; the SDK is initialized with the app id before
     * the request is sent.
     */
    private void InitAd() {
        mAdView = findViewById(R.id.adView);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest adRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(adRequest);
    }

    private void RouteUnitTesting() {
    }

    /**
     * Map markers take bitmaps, so the vector drawable is drawn at its intrinsic size onto a new
     * ARGB_8888 bitmap and that bitmap is wrapped as a marker icon; used for the start and end
     * flags.
     */
    private BitmapDescriptor getBitmapDescriptorFromVector(Context context, int vectorDrawableResourceId) {
        Drawable background = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Tints a default marker from a colour string: the colour is parsed, converted to HSV and only
     * the hue is kept, because defaultMarker takes a hue. For example "#00FF00" gives hue 120, a
     * green pin; saturation and brightness are dropped, and a string parseColor cannot read throws
     * IllegalArgumentException.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(android.graphics.Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Runs after CreateDisplayList calls getMapAsync. Applies the map style chosen in settings,
     * then redraws the whole route from routeOnMapList: one marker per station and one polyline
     * per run of stations sharing a line colour, and finally moves the camera to the first
     * station.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        try {
            // "S" selects the silver style and "R" the retro style; any other value applies no
            // style and leaves success false, so it reaches the log line below.
            String mapViewMode = GetSettingValue(AppConstants.KEY_MAP_VIEW);
            if (mapViewMode != null) {
                mapViewMode = mapViewMode.toUpperCase();
                boolean success = false;
                switch (mapViewMode) {
                    case "S":
                        // Silver
                        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.silver_map_style);
                        success = googleMap.setMapStyle(style);
                        break;
                    case "R":
                        // Retro
                        style = MapStyleOptions.loadRawResourceStyle(this, R.raw.retro_map_style);
                        success = googleMap.setMapStyle(style);
                        break;
                }
                if (!success) {
                    Log.e(TAG, "Style parsing failed.");
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing raw style resource is only logged and the route is still drawn.
            Log.e(TAG, "Can't find style. Error: ", e);
        }


        mMap = googleMap;
        LatLng latLng;
        // list gathers every station point for the camera; markerLinePath gathers the points of
        // the current same-colour run; preColor is the line colour key of that run.
        List<LatLng> list = new ArrayList<LatLng>();
        List<LatLng> markerLinePath = new ArrayList<LatLng>();
        String preColor = null;
        PolylineOptions polylineOptions;
        int i = 0;

        // Flag icons for the first and last stations are rebuilt on each call.
        BitmapDescriptor descEnd = getBitmapDescriptorFromVector(this, R.drawable.ap_flag_end);
        BitmapDescriptor descStart = getBitmapDescriptorFromVector(this, R.drawable.ap_flag_start);

        // Clears markers and lines of the previous search so only the current route shows.
        if(routeOnMapList != null)
            mMap.clear();

        for (RouteOnMapModel mObj : routeOnMapList) {

            latLng = new LatLng(mObj.getLatitude(), mObj.getLongitude());
            // The first station gets the start flag and the last the end flag; stations between
            // get a pin tinted with their line colour. A route of one station gets only the start
            // flag.
            if(i == 0) {
                mMap.addMarker(new MarkerOptions().position(latLng).title(mObj.getStationName()).snippet("Start")).setIcon(descStart);
            } else if( i == routeOnMapList.size() - 1) {
                mMap.addMarker(new MarkerOptions().position(latLng).title(mObj.getStationName()).snippet("End")).setIcon(descEnd);
            } else {
                String colorCode = MetroUtils.GetLineColor(mObj.getStationLineColor());
                BitmapDescriptor descIcon = getMarkerIcon(colorCode);
                mMap.addMarker(new MarkerOptions().position(latLng).title(mObj.getStationName()).snippet(mObj.getStationCode()).icon(descIcon));
            }

            // Same-colour points are collected; on a colour change the current station is appended
            // so the finished run reaches it, that run is drawn in the old colour, and a new run
            // starts at the current station. Trace with colours R, R, G, G for A, B, C, D: A and B
            // give [A, B]; C draws A-B-C in red and restarts as [C, C]; D makes [C, C, D], drawn
            // in green after the last station.
            String currentId = mObj.getStationLineColor();
            if(preColor == null || preColor.equals(currentId) == true){
                markerLinePath.add(latLng);
                preColor = currentId;
            } else if(preColor.equals(currentId) == false) {
                if(preColor.equals(currentId) == false) {
                    if(markerLinePath.size() > 0){
                        markerLinePath.add(latLng);
                        polylineOptions = new PolylineOptions().addAll(markerLinePath);
                        polylineOptions.width(6).color(MetroUtils.getColor(preColor));
                        mMap.addPolyline(polylineOptions);
                    }
                    // This is the point just appended, so the new run starts at the current
                    // station; the repeated point adds no length to the line.
                    LatLng replicateLatLng = markerLinePath.get(markerLinePath.size() - 1);
                    markerLinePath.clear();
                    markerLinePath.add(replicateLatLng);
                    markerLinePath.add(latLng);
                    preColor = currentId;
                }
            }
            list.add(latLng);
            i++;
            // After the last station the open run is drawn, since no colour change will close it.
            if(routeOnMapList.size() == i){
                if(markerLinePath.size() > 0){
                    polylineOptions = new PolylineOptions().addAll(markerLinePath);
                    polylineOptions.width(6).color(MetroUtils.getColor(preColor));
                    mMap.addPolyline(polylineOptions);
                }
            }
        }

        // The first call flies to the start station at zoom 12 over five seconds; the second
        // starts a new animation to the same target with tilt 90 and bearing 0, and Google Maps
        // cancels a running camera animation when a new one begins.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(0), 12), 5000, null);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(list.get(0)).zoom(12).bearing(0).tilt(90).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Swaps the backgrounds of the list and map toggles so the selected one uses its active
     * drawable; false marks the list as selected.
     */
    private void ListAndMapButtonActiveInActive(boolean isMapSelect) {
        int listButton = R.drawable.out_shp_chip0_left_active;
        int mapButton = R.drawable.out_shp_chip0_right;
        if(isMapSelect) {
            listButton = R.drawable.out_shp_chip0_left;
            mapButton = R.drawable.out_shp_chip0_right_active;
        }

        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            tvMapButton.setBackgroundDrawable(getResources().getDrawable(mapButton));
            tvListButton.setBackgroundDrawable(getResources().getDrawable(listButton));
        } else {
            tvMapButton.setBackground(getResources().getDrawable(mapButton));
            tvListButton.setBackground(getResources().getDrawable(listButton));
        }
    }

    /**
     * Loads the station sequence of each line from the database into static arrays in MetroUtils
     * once per process; the null check on ALL_METRO_LINES skips the work on later calls. Each line
     * stores its stations as one comma separated string, split here into an array.
     */
    private void BuildRouteLine() {

        if(MetroUtils.ALL_METRO_LINES == null ) {
            List<MetroLine> metroLineList = DBHelper.getInstance().getAllMetroLines();
            if(metroLineList != null) {
                for (int i = 0; metroLineList.size() > i; i++) {
                    String STATION_PATH = metroLineList.get(i).get_metroStations();
                    int lineId = metroLineList.get(i).get_id();
                    // Database ids 1 to 5 go to the red, green, tram, Route 2020 and monorail
                    // arrays; rows with any other id are ignored.
                    switch (lineId) {
                        case 1:
                            MetroUtils.RED_LINE = STATION_PATH.split(",");
                            break;
                        case 2:
                            MetroUtils.GREEN_LINE = STATION_PATH.split(",");
                            break;
                        case 3:
                            MetroUtils.TRAM_LINE = STATION_PATH.split(",");
                            break;
                        case 4:
                            MetroUtils.ROUTE_2020_LINE = STATION_PATH.split(",");
                            break;
                        case 5:
                            MetroUtils.MONO_RAIL_LINE = STATION_PATH.split(",");
                            break;
                    }
                }

                // The search graph receives the lines in this fixed order. A line absent from the
                // database leaves its slot with whatever MetroUtils already held, and a null query
                // result leaves ALL_METRO_LINES null so the next onCreate tries again.
                MetroUtils.ALL_METRO_LINES = new String[][]{MetroUtils.RED_LINE, MetroUtils.GREEN_LINE, MetroUtils.TRAM_LINE, MetroUtils.ROUTE_2020_LINE, MetroUtils.MONO_RAIL_LINE};
            }
        }
    }

    /**
     * Wires up the screen in order: layout, line data, views, ad, settings and click handlers,
     * ending with the result area hidden until a search succeeds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_journey);

        setTitle(R.string.plan_journey);
        // Must run before any search, because SearchResultNew builds its graph from
        // MetroUtils.ALL_METRO_LINES.
        BuildRouteLine();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.plan_journey_Map);

        mRecyclerView = findViewById(R.id.rv_plan_journey);
        tvJourneyMessage = findViewById(R.id.journeyMessage);
        llMapView = findViewById(R.id.llMapView);
        // The map panel starts hidden; the list is the default view.
        llMapView.setVisibility(View.INVISIBLE);
        searchLayout = findViewById(R.id.search_control);
        // set up ads
        InitAd();

        String autoSearch = GetSettingValue(AppConstants.KEY_AUTO_SEARCH);
        // The sub-language setting is stored in the shared AppConstants.APP_LANGUAGE; only the
        // Hindi value selects Hindi names, every other value falls back to Arabic.
        AppConstants.APP_LANGUAGE = GetSettingValue(AppConstants.KEY_SUB_LANGUAGE);
        if(AppConstants.APP_LANGUAGE.equals(AppConstants.APP_LANGUAGE_HINDI) == true) {
            isHindiSubLanguage = true; // Hindi
        } else {
            isHindiSubLanguage = false; // Arabic
        }

        // Only the exact value "1", after trimming, enables auto search.
        if(autoSearch.equals("1")) {
            isAutoSearch = true;  // open the arrival list right after a departure is chosen
        } else {
            isAutoSearch = false;
        }

        tvJourneyTime = findViewById(R.id.journeyMins);
        tvJourneyMinLabel = findViewById(R.id.journeyMinLabel);
        tvFare = findViewById(R.id.fareDisplay);
        tvFareLabel = findViewById(R.id.fareLabel);
        tvInterChange = findViewById(R.id.interChangeStationsCountDisplay);
        tvInterChangeLabel = findViewById(R.id.interchangeLabel);
        tvStationsCountDisplay = findViewById(R.id.stationsCountDisplay);
        tvStationsCountDisplayLabel = findViewById(R.id.stationsCountDisplayLabel);
        tvDeparture = findViewById(R.id.journeyDeparture);
        // Both pickers open PopupStationList with request code 1; the sender key tells
        // onActivityResult which end the pick belongs to.
        tvDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(PlanJourney.this, PopupStationList.class);
                intent1.putExtra("senderKey", DEPARTURE);
                startActivityForResult(intent1, 1);
            }
        });

        tvArrival = findViewById(R.id.journeyArrival);
        tvArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(PlanJourney.this, PopupStationList.class);
                intent1.putExtra("senderKey", ARRIVAL);
                startActivityForResult(intent1, 1);
            }
        });

        ivSwap = findViewById(R.id.journeySwapBtn);
        ivSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps only when both ends show real text; a view whose text came from a null
                // string would show "null", which is excluded here.
                String departureTxt = tvDeparture.getText().toString();
                String arrivalTxt = tvArrival.getText().toString();
                if(departureTxt != null && departureTxt.isEmpty() == false && departureTxt.equals("null") == false &&
                        arrivalTxt != null && arrivalTxt.isEmpty() == false && arrivalTxt.equals("null") == false
                        ) {

                    // Codes are read crosswise from the tags before any view changes, so the old
                    // arrival code becomes the new departure code and the reverse.
                    String departureStationCode = String.valueOf(tvArrival.getTag());
                    String arrivalStationCode = String.valueOf(tvDeparture.getTag());
                    String tempArrivalText = tvArrival.getText().toString();
                    String tempDepartureText = tvDeparture.getText().toString();

                    tvArrival.setText(tempDepartureText);
                    tvDeparture.setText(tempArrivalText);

                    tvArrival.setTag(arrivalStationCode);
                    tvDeparture.setTag(departureStationCode);

                    // The search runs only for different station names; equal names show the
                    // same-station message and hide the results, and RouteSearchAndDisplay
                    // compares the codes as well.
                    if (IsDataValidForSearch(departureStationCode, arrivalStationCode) == true) {
                        if(tempArrivalText.equals(tempDepartureText) == false) {
                            RouteSearchAndDisplay(departureStationCode, arrivalStationCode);
                            // The list view is switched on through a delayed click, and the first
                            // route button is highlighted.
                            ShowListViewByDefault();
                            SetSelection(ROUTE_NO_1);
                        } else {
                            hideAndShowLabels(true);
                            tvJourneyMessage.setVisibility(View.VISIBLE);
                            tvJourneyMessage.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME);
                        }
                    }
                }
            }
        });

        tvListButton = findViewById(R.id.journeyListBtn);
        // Shows the timeline list, hides the map panel and restores the normal font colour on the
        // summary values and labels.
        tvListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListAndMapButtonActiveInActive(false);
                mRecyclerView.setVisibility(View.VISIBLE);
                llMapView.setVisibility(View.INVISIBLE);
                tvJourneyTime.setTextColor(getResources().getColor(R.color.font_color));
                tvJourneyMinLabel.setTextColor(getResources().getColor(R.color.font_color));
                tvFare.setTextColor(getResources().getColor(R.color.font_color));
                tvFareLabel.setTextColor(getResources().getColor(R.color.font_color));
                tvInterChange.setTextColor(getResources().getColor(R.color.font_color));
                tvInterChangeLabel.setTextColor(getResources().getColor(R.color.font_color));
                tvStationsCountDisplay.setTextColor(getResources().getColor(R.color.font_color));
                tvStationsCountDisplayLabel.setTextColor(getResources().getColor(R.color.font_color));

            }
        });

        tvMapButton = findViewById(R.id.journeyMapBtn);
        // Shows the map panel in place of the list and turns the summary text black.
        tvMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListAndMapButtonActiveInActive(true);
                mRecyclerView.setVisibility(View.INVISIBLE);
                llMapView.setVisibility(View.VISIBLE);
                tvJourneyTime.setTextColor(getResources().getColor(R.color.black));
                tvJourneyMinLabel.setTextColor(getResources().getColor(R.color.black));
                tvFare.setTextColor(getResources().getColor(R.color.black));
                tvFareLabel.setTextColor(getResources().getColor(R.color.black));
                tvInterChange.setTextColor(getResources().getColor(R.color.black));
                tvInterChangeLabel.setTextColor(getResources().getColor(R.color.black));
                tvStationsCountDisplay.setTextColor(getResources().getColor(R.color.black));
                tvStationsCountDisplayLabel.setTextColor(getResources().getColor(R.color.black));
            }
        });

        tvRoute1 = findViewById(R.id.tv_r1);
        // Each route button displays the matching entry of pathList; buttons without an entry are
        // hidden by SetSelection.
        tvRoute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateListFromOptionButtonAction(ROUTE_NO_1);
            }
        });
        tvRoute2 = findViewById(R.id.tv_r2);
        tvRoute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateListFromOptionButtonAction(ROUTE_NO_2);
            }
        });
        tvRoute3 = findViewById(R.id.tv_r3);
        tvRoute3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateListFromOptionButtonAction(ROUTE_NO_3);
            }
        });

        // Nothing has been searched yet, so results, route buttons and toggles start hidden.
        hideAndShowLabels(true);
    }

    /**
     * Reads a saved setting with surrounding spaces trimmed; returns "" when the setting is not
     * stored.
     */
    private String GetSettingValue(String key) {
        String value = UtilSharedPreferences.getPreferenceValue(PlanJourney.this, key);
        if(value != null) {
            value = value.trim();
        }
        return value;
    }

    /**
     * Accepts a pair of station codes only if each is non-null, not the literal "null" that
     * String.valueOf gives for a view without a tag, and at least three characters long. For
     * example "ABC" passes while "AB" or "null" fails; equal codes pass, so callers check for that
     * separately.
     */
    private boolean IsDataValidForSearch(String departureStationCode, String arrivalStationCode) {
        boolean isValidToSearchAndShowResult = false;
        if (departureStationCode != null && !departureStationCode.isEmpty() && !departureStationCode.equals("null") && departureStationCode.length() >= 3 &&
                arrivalStationCode != null && !arrivalStationCode.isEmpty() && !arrivalStationCode.equals("null") && arrivalStationCode.length() >= 3
                ) {
            isValidToSearchAndShowResult = true;
        }
        return isValidToSearchAndShowResult;
    }

    /**
     * Searches and fills the screen only when both codes are valid, both zones are above 0 and the
     * codes differ, and returns true only then. Equal codes show the same-station message; invalid
     * codes or a zone of 0 or -1 show the empty-station message, with the results hidden in both
     * cases.
     */
    private boolean RouteSearchAndDisplay(String src, String des) {
        boolean isValidToSearchAndShowResult = IsDataValidForSearch(src, des);
        boolean isSuccessfullyShowTheResult = false;
        if (isValidToSearchAndShowResult == true && srcZone > 0 && desZone > 0) {
            if(src.equals(des) == false) {
                tvJourneyMessage.setVisibility(View.GONE);
                // Order matters: the search fills pathList before DisplayResult builds the list
                // and requests the map, and the labels are shown only after the values are set.
                String result = SearchResultNew(src, des);
                Log.v(TAG, result);
                DisplayResult(result);
                SetFare(srcZone, desZone, src, des);
                hideAndShowLabels(false);
                isSuccessfullyShowTheResult = true;
            } else {
                hideAndShowLabels(true);
                tvJourneyMessage.setVisibility(View.VISIBLE);
                tvJourneyMessage.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME);
            }
        } else {
            tvJourneyMessage.setVisibility(View.VISIBLE);
            tvJourneyMessage.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_EMPTY);
            hideAndShowLabels(true);
        }
        return isSuccessfullyShowTheResult;
    }

    /**
     * Re-displays the path at listNo from the last search. The modulo keeps the index inside
     * pathList for currentPath, e.g. listNo 2 with two paths reads entry 0, while doFilterPathList
     * returns "" for an index past the end.
     */
    private void UpdateListFromOptionButtonAction(int listNo) {
        if(pathList != null && pathList.isEmpty() == false) {
            currentPath = pathList.get(listNo % pathList.size()).split(",");
            DisplayResult(doFilterPathList(pathList, listNo));
            SetSelection(listNo);
        }
    }

    /**
     * Highlights the button for routNumber and resets the other two; any other number changes no
     * background. Then shows one button per path for one to three paths; other sizes keep the
     * current visibility.
     */
    private void SetSelection(int routNumber) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        switch (routNumber) {
            case ROUTE_NO_1:
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvRoute1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_selected));
                    tvRoute2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle));
                    tvRoute3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle));
                } else {
                    tvRoute1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_selected));
                    tvRoute2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                    tvRoute3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                }
                break;
            case ROUTE_NO_2:
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvRoute1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle));
                    tvRoute2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_selected));
                    tvRoute3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle));
                } else {
                    tvRoute1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                    tvRoute2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_selected));
                    tvRoute3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                }
                break;
            case ROUTE_NO_3:
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tvRoute1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle));
                    tvRoute2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle));
                    tvRoute3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_selected));
                } else {
                    tvRoute1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                    tvRoute2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                    tvRoute3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_selected));
                }
                break;
            default:
                break;
        }

        if(pathList != null && pathList.isEmpty() == false) {
            switch (pathList.size()) {
                case 1:
                    tvRoute1.setVisibility(View.VISIBLE);
                    tvRoute2.setVisibility(View.GONE);
                    tvRoute3.setVisibility(View.GONE);
                    break;
                case 2:
                    tvRoute1.setVisibility(View.VISIBLE);
                    tvRoute2.setVisibility(View.VISIBLE);
                    tvRoute3.setVisibility(View.GONE);
                    break;
                case 3:
                    tvRoute1.setVisibility(View.VISIBLE);
                    tvRoute2.setVisibility(View.VISIBLE);
                    tvRoute3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the fare for the two zones and station codes from the database and shows it as
     * returned.
     */
    private void SetFare(int srcZone, int desZone, String src, String des) {
        String fareValue = DBHelper.getInstance().getFare(srcZone, desZone, src, des);
        tvFare.setText(fareValue);
    }

    /**
     * Shows a minute count such as "25.0" in the journey time view. Values with at most one period
     * are read by their whole part: below 60 the text is shown unchanged with "mins", from 60 up
     * it becomes hours and minutes with "Hrs", e.g. "75.0" gives 75/60 = 1 and 75%60 = 15, shown
     * as "1:15". The result goes to the views; the method returns an empty string.
     */
    private String ShowTime(String value) {
        String mValue = "";
        String[] splitWithPeriod = value.split("\\.");
        int duration = splitWithPeriod.length;
        if(duration <= 2) {
            int hr = Integer.valueOf(splitWithPeriod[0])/60;
            if(hr > 0) {
                // set Hrs
                int mm = Integer.valueOf(splitWithPeriod[0])%60;
                String mTime = String.format("%d:%02d", hr, mm);
                tvJourneyTime.setText(String.valueOf(mTime));
                tvJourneyMinLabel.setText("Hrs");
            } else {
                tvJourneyTime.setText(value);
                tvJourneyMinLabel.setText("mins");
            }
        }

        return mValue;
    }

    /**
     * Hides or shows the whole result area at once: list, summary values, labels, route buttons
     * and list/map toggles. The list also gets alpha 0 or 1 alongside its visibility.
     */
    private void hideAndShowLabels(boolean hide) {
        int visibility = View.INVISIBLE;
        if(hide == true) {
            visibility = View.INVISIBLE;
            mRecyclerView.setVisibility(View.INVISIBLE);
            mRecyclerView.setAlpha(0.0f);
        } else {
            visibility = View.VISIBLE;
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAlpha(1.0f);
        }
        tvFare.setVisibility(visibility);
        tvJourneyTime.setVisibility(visibility);
        tvInterChange.setVisibility(visibility);
        tvStationsCountDisplay.setVisibility(visibility);
        tvJourneyMinLabel.setVisibility(visibility);
        tvFareLabel.setVisibility(visibility);
        tvInterChangeLabel.setVisibility(visibility);
        tvStationsCountDisplayLabel.setVisibility(visibility);

        tvRoute1.setVisibility(visibility);
        tvRoute2.setVisibility(visibility);
        tvRoute3.setVisibility(visibility);
        tvListButton.setVisibility(visibility);
        tvMapButton.setVisibility(visibility);
    }

    /**
     * Builds the timeline rows for a comma separated station path. The station records come from
     * three DBHelper calls in turn, the path lookup, getCorrectPath and the tram and monorail
     * linking, each taking the previous list. The same loop fills routeOnMapList for the map and
     * counts interchanges.
     */
    private List<TimeLineModel> CreateDisplayList(String src, String stationList[]) {
        List<TimeLineModel> itemList = new ArrayList<>();
        pathRouteStationInfoList = DBHelper.getInstance().getStationPathList(src);
        pathRouteStationInfoList = DBHelper.getInstance().getCorrectPath(pathRouteStationInfoList);


        // Link tram and monorail stations reached indirectly
        pathRouteStationInfoList = DBHelper.getInstance().getLinkIndirectPathTramAndMonoRail(pathRouteStationInfoList);


        routeOnMapList = new ArrayList<RouteOnMapModel>();

        // Reset on each call so the counts and times describe only the current path.
        INTERCHANGE_COUNT = 0;
        approximateTimeToReach = "00:00";
        String stationName = "";
        String lineName = "";

        String nextLineName = "";
        String stationNameAr = "";
        boolean isInterchange = false;
        boolean isTram = false;
        boolean isMonoRail = false;
        boolean isTaxiLink = false;
        boolean isNotPrimaryLine = false;
        int pathRouteSize = 0;
        for(int i = 0; i < pathRouteStationInfoList.size(); i++) {
            pathRouteSize = pathRouteStationInfoList.size();
            nextLineName = "";
            Stations mStation = pathRouteStationInfoList.get(i);
            if(pathRouteSize > (i+1)) {
                // line name of the current station, left empty for the last one
                nextLineName = pathRouteStationInfoList.get(i).getLineName();
            }
            isInterchange = mStation.getJunctionInPath();
            isTram = mStation.getIsTramLink();
            isMonoRail = mStation.getIsMonoRailLink();
            isTaxiLink = mStation.IsTaxiLink();
            stationName = mStation.getStationName();
            lineName = mStation.getLineName();
            // Each junction station counts once toward the interchange total.
            if(isInterchange == true) {
                INTERCHANGE_COUNT++;
            }
            if(isHindiSubLanguage == true) {
                stationNameAr = mStation.getStationName_HN(); // Hindi Name
            } else {
                stationNameAr = mStation.getStationName_AR(); // Arabic Name
            }

            // A taxi link counts as an extra interchange unless it is the last station, and its
            // row then names the following station's line as the next line.
            if(isTaxiLink && (pathRouteSize > (i+1))) {
                INTERCHANGE_COUNT++;
                nextLineName = pathRouteStationInfoList.get(i + 1).getLineName();
            }

            // The row number is the 1-based position in the path; the interchange flag fills two
            // arguments.
            itemList.add(new TimeLineModel(stationName,
                    stationNameAr, "", Integer.toString(i+1), approximateTimeToReach, lineName, "", isInterchange,
                    isInterchange, nextLineName, isTram, isMonoRail, isTaxiLink, isNotPrimaryLine));

            RouteOnMapModel mObj = new RouteOnMapModel(stationName, stationNameAr,lineName, mStation.getLatitude(), mStation.getLongitude());
            routeOnMapList.add(mObj);
        }

        // The station count comes from the searched path, while the time below uses the number of
        // rows from the database, so the two can differ when the database list has a different
        // length.
        STATION_COUNT = stationList.length;
        // roughly 2.5 minutes per station
        double total_min = itemList.size() * 2.5;
        String.format("%.2f", total_min );
        // For 10 rows total_min is 25.0, so ShowTime gets "25.0" and shows it in minutes; 30 rows
        // give 75.0, shown as 1:15 hours.
        ShowTime(String.valueOf(total_min));
        tvInterChange.setText(String.valueOf(INTERCHANGE_COUNT));
        tvStationsCountDisplay.setText(String.valueOf(STATION_COUNT));

        // Draw the route once the map is ready.
        mapFragment.getMapAsync(this);

        return itemList;
    }

    /**
     * Builds the rows for a path string and installs a new vertical layout manager and adapter on
     * each call, replacing the previous route's list.
     */
    private void DisplayResult(String result) {

        List<TimeLineModel> rowItem = CreateDisplayList(result, result.split(","));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mJourneyAdapter = new JourneyAdapter(rowItem);
        mRecyclerView.setAdapter(mJourneyAdapter);
    }

    /**
     * Handles picks from PopupStationList. The chosen end's name goes into its view text, its code
     * into the view tag and its zone into srcZone or desZone, with -1 when no zone was sent. When
     * both tags then hold valid codes the search runs and the first route is selected; otherwise
     * the results stay hidden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String senderKey = data.getStringExtra("senderKey");
            String result = data.getStringExtra("resultKey");
            String stationCode = data.getStringExtra("resultKeyCode");
            if(senderKey.equals(DEPARTURE) == true) {
                srcZone = data.getIntExtra("resultKeyZone",-1);
                tvDeparture.setText(result);
                tvDeparture.setTextColor(getResources().getColor(R.color.font_color));
                tvDeparture.setTag(stationCode);
                // With auto search on, the arrival picker opens 200 ms after a departure pick.
                if(isAutoSearch == true) {
                    OpenArrivalPreferencesList();
                }
            } else if(senderKey.equals(ARRIVAL) == true) {
                desZone = data.getIntExtra("resultKeyZone",-1);
                tvArrival.setText(result);
                tvArrival.setTextColor(getResources().getColor(R.color.font_color));
                tvArrival.setTag(stationCode);
            }

            String sctn = tvDeparture.getText().toString();
            String dctn = tvArrival.getText().toString();


            String src = String.valueOf(tvDeparture.getTag());
            String des = String.valueOf(tvArrival.getTag());
            boolean isProceed = IsDataValidForSearch(src, des);
            if (isProceed == true) {
                // Posted with a delay, so the list toggle is applied after the search below has
                // filled the screen.
                ShowListViewByDefault();
                boolean isResultDisplayed = RouteSearchAndDisplay(src, des);
                if(isResultDisplayed == true) {
                    SetSelection(ROUTE_NO_1);
                    // The fare is read again here after SetFare inside RouteSearchAndDisplay, with
                    // the same zones and codes.
                    String fareValue = DBHelper.getInstance().getFare(srcZone, desZone, src, des);
                    tvFare.setText(fareValue);
                } else {
                    hideAndShowLabels(true);
                }
            } else {
                hideAndShowLabels(true);
            }
        }
    }

    /**
     * Posts a click on the arrival field 200 ms later on a handler of the current thread's looper,
     * which opens the arrival picker through its click listener.
     */
    private void OpenArrivalPreferencesList() {
        Handler someHandler = new Handler();
        someHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tvArrival.callOnClick();
            }
        }, 200);
    }

    /**
     * Asks the search graph built from ALL_METRO_LINES for paths between the two codes, keeps them
     * in pathList for the route buttons, and returns the first one with brackets removed.
     */
    private String SearchResultNew(String src, String des) {
        String stationListString = "";
        IntermediateSearchUtil inventGraph = IntermediateSearchUtil.getInstance(MetroUtils.ALL_METRO_LINES);
        pathList = inventGraph.findShortestPath(src,des,3);
        stationListString = doFilterPathList(pathList, ROUTE_NO_1);

        return stationListString;
    }

    /**
     * Returns the entry at pathIndex with every '[' and ']' removed, e.g. "[A,B,C]" becomes
     * "A,B,C", and sets currentPath from the unstripped entry. A null or empty list, or an index
     * past the end, gives "" and leaves currentPath unchanged.
     */
    private String doFilterPathList(List<String> list, int pathIndex) {
        String trimPath = "";
        if(list == null || list.isEmpty() == true || list.size() <= 0) {
            return trimPath;
        }
        String result = "";

        if(pathIndex < list.size()) {
            currentPath = list.get(pathIndex).split(",");
            result = list.get(pathIndex);
            trimPath = result.replace("[", "").replace("]", "");
        }
        return trimPath;
    }

    /**
     * Clicks the list toggle 200 ms later, switching back to the list view and its text colours
     * after the current work finishes.
     */
    private void ShowListViewByDefault() {

        Handler someHandler = new Handler();
        someHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tvListButton.callOnClick();
            }
        }, 200);
    }

}
