// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): a support Fragment with a plain view and a new GoogleMap for each view, handed to each
// getMapAsync callback on the main thread once that view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    public GoogleMap map;
    public final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap();
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            post(callback);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) {
            pending.add(callback);
        } else {
            post(callback);
        }
    }

    private void post(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
