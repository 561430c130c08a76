/*
 * Full-screen station picker that is started for a result. The caller's "senderKey" text becomes
 * the title and is sent back, so the caller can tell which of its fields asked. The list is the
 * shared MetroUtils.stationList, loaded in name order from DBHelper whenever it is null or empty.
 * The search bar filters it by name, and a tap returns the chosen station's name, code and zone
 * with RESULT_OK. The title bar and the search bar trade visibility, so only one of them shows at
 * a time.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Adapters.PopupStationListAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Interfaces.ListItemClickListener;
import com.fendelor.metrotrains.dubaimetroguide.Models.Stations;
import com.fendelor.metrotrains.dubaimetroguide.Utils.MetroUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupStationList extends AppCompatActivity implements ListItemClickListener {
    // log tag
    public final String TAG = PopupStationList.class.getSimpleName();

    public ImageView backButton;
    public ImageView searchButton;
    public ImageView searchCloseButton;
    public EditText searchEditText;
    public TextView searchWindowTitle;
    public RelativeLayout stationSearchLayout;
    public RelativeLayout stationTitleLayout;

    public RecyclerView stationListView;
    /**
     * Its Stations field holds the list currently shown, which onItemClick indexes into.
     */
    public PopupStationListAdapter stationAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_station_list);
        //hide the action bar
        getSupportActionBar().hide();

        searchWindowTitle = findViewById(R.id.searchWindowTitle);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            // Sent back unchanged, trimmed, under the same key in onItemClick.
            String value = extras.getString("senderKey");
            //The key argument here must match that used in the other activity
            searchWindowTitle.setText(value);
            searchWindowTitle.setTextColor(getResources().getColor(R.color.white));

        }

        stationSearchLayout = findViewById(R.id.stationSearchLayout);
        stationTitleLayout = findViewById(R.id.stationTitleLayout);

        // The search bar starts hidden; the search button swaps it in for the title bar.
        stationSearchLayout.setVisibility(View.GONE);

        backButton = findViewById(R.id.titleLayoutBackBtn);
        searchButton = findViewById(R.id.titleLayoutSearchBtn);
        searchCloseButton = findViewById(R.id.searchCloseBtn);
        searchEditText = findViewById(R.id.stationSearchText);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The list is filtered again on every text change.
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stationSearchLayout.setVisibility(View.VISIBLE);
                stationTitleLayout.setVisibility(View.GONE);

                searchEditText.requestFocus();
                InputMethodManager input = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it, once focus is on the
                // field.
                input.showSoftInput(searchEditText,InputMethodManager.SHOW_IMPLICIT);

            }
        });

        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stationSearchLayout.setVisibility(View.GONE);
                stationTitleLayout.setVisibility(View.VISIBLE);
                // Clearing the text also fires the watcher, which restores the full list; the
                // updateList call below does the same.
                searchEditText.setText("");
                stationAdapter.updateList(MetroUtils.stationList);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        stationListView = findViewById(R.id.stationList);
        stationListView.setHasFixedSize(true);
        stationListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //initialize the static stations list
        if(MetroUtils.stationList == null || MetroUtils.stationList.isEmpty()){
            // Loaded once and shared through the static field, so later opens reuse it unless it
            // is empty.
            MetroUtils.stationList = DBHelper.getInstance().getAllStationsOrderByName();
        }

        // The adapter starts with the full shared list; filter later swaps in subsets.
        stationAdapter = new PopupStationListAdapter(this,MetroUtils.stationList);

        stationListView.setAdapter(stationAdapter);
        stationAdapter.setClickListener(this);
    }

    private void filter(String text) {
        List<Stations> filterdStations;

        // Only a truly empty string shows the full list; a string of spaces reaches the loop,
        // trims to empty and so matches every station.
        if(!text.equals("")){
            filterdStations = new ArrayList<>();

            for(Stations item: MetroUtils.stationList){
                // Case-insensitive substring match with both sides trimmed, so typing " rig" keeps
                // "Al Rigga" because "AL RIGGA" contains "RIG".
                if(item.getStationName().toUpperCase().trim().contains(text.toUpperCase().trim())){
                    filterdStations.add(item);
                }
            }
            stationAdapter.updateList(filterdStations);
        }
        else {
            stationAdapter.updateList(MetroUtils.stationList);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes the adapter's current list, which may be a filtered subset, so the station
        // is read from the adapter and not from MetroUtils.stationList.
        String stationName = stationAdapter.Stations.get(pos).getStationName().trim();
        String stationCode = stationAdapter.Stations.get(pos).getStationCode().trim();
        int zone = stationAdapter.Stations.get(pos).getZone();

        Intent intent = new Intent();
        intent.putExtra("senderKey", searchWindowTitle.getText().toString().trim());
        // resultKey, resultKeyCode and resultKeyZone carry the trimmed name, the trimmed code and
        // the zone.
        intent.putExtra("resultKey", stationName);
        intent.putExtra("resultKeyCode", stationCode);
        intent.putExtra("resultKeyZone", zone);
        // The intent is handed back to the calling activity when this screen finishes.
        setResult(RESULT_OK, intent);
        finish();
    }

}
