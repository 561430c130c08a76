/*
 * Fills a spinner from a list of MetroLine objects, drawing the closed view and every dropdown row
 * with the same layout: a colour box, the line name and its line text. The list is taken as a raw
 * List, so MetroLine items can go through the ArrayAdapter<String> constructor.
 */
package com.fendelor.metrotrains.dubaimetroguide.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.R;

import java.util.List;

public class MetroLineAdapter extends ArrayAdapter<String> {

    public final List<MetroLine> items;
    public final LayoutInflater mInflater;

    public MetroLineAdapter(@NonNull Context context, @NonNull List objects) {
        super(context, 0, objects);

        mInflater = LayoutInflater.from(context);

        items = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(final int position, View convertView, final ViewGroup parent) {
        // A fresh row is inflated on every call rather than reusing convertView, so no state
        // carries over between positions.
        final View view = mInflater.inflate(R.layout.template_route_spinner_row, parent, false);

        View mColorBox = view.findViewById(R.id.color_box);

        TextView mLineName = view.findViewById(R.id.route_title);

        TextView mLineDetails = view.findViewById(R.id.route_description);

        // getColor is used as a background resource id.
        mColorBox.setBackgroundResource(items.get(position).getColor());
        mLineName.setText(items.get(position).get_lineName());
        mLineDetails.setText(items.get(position).get_line());

        return view;
    }
}
