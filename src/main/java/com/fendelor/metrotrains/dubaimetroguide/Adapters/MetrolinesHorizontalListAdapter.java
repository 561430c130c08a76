/*
 * Shows metro lines as a horizontal list of cards with image, name and details, and opens the
 * Routes screen when any of those three views is tapped. The card's adapter position is sent as
 * the "metro_id" extra, so the order of the metrolines list decides which id each card sends. The
 * context must be a MainActivity, whose timer is cancelled before leaving.
 */
package com.fendelor.metrotrains.dubaimetroguide.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.MainActivity;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.R;
import com.fendelor.metrotrains.dubaimetroguide.Routes;

import java.util.List;

public class MetrolinesHorizontalListAdapter extends RecyclerView.Adapter<MetrolinesHorizontalListAdapter.MetroLineViewHolder> {

    public List<MetroLine> metrolines;

    /**
     * Must be a MainActivity, because OpenLineRoutesActivity casts it to reach its timer.
     */
    public Context context;

    public MetrolinesHorizontalListAdapter(List<MetroLine> metrolines, Context context) {
        this.metrolines = metrolines;
        this.context = context;
    }

    public class MetroLineViewHolder extends RecyclerView.ViewHolder {

        public TextView lineName,lineDetails;

        public ImageView lineImage;

        public MetroLineViewHolder(View view) {
            super(view);

            lineImage = view.findViewById(R.id.idProductImage);
            lineName = view.findViewById(R.id.idProductName);
            lineDetails = view.findViewById(R.id.idProductDetails);
        }
    }

    @Override
    public MetroLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_row_item, parent, false);

        return new MetroLineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MetroLineViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.lineImage.setBackgroundResource(metrolines.get(position).getImage());
        holder.lineName.setText(metrolines.get(position).get_lineName());
        holder.lineDetails.setText(metrolines.get(position).get_details());

        holder.lineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenLineRoutesActivity(position);
            }
        });

        holder.lineName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenLineRoutesActivity(position);
            }
        });

        holder.lineDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenLineRoutesActivity(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return metrolines.size();
    }

    private void OpenLineRoutesActivity(int position)
    {
        // Cancels MainActivity's timer if one is set, before the Routes activity starts.
        if(((MainActivity)context).timer != null){
            ((MainActivity)context).timer.cancel();
        }

        Intent GotoNewActivity = new Intent(context, Routes.class);
        // For example, tapping the third card sends metro_id 2.
        GotoNewActivity.putExtra("metro_id", position);
        context.startActivity(GotoNewActivity);
    }
}
