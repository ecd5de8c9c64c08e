/*
 * Shows a list of sounds in a RecyclerView and opens a screen for the row that is tapped. Each row
 * takes its image and its label from two parallel lists at the same index. The row count comes
 * from the image list alone. A click on row 0 to 15 starts one fixed activity, and a click on any
 * other row does nothing.
 */
package com.MelviLor.RainSounds.RelaxBuddy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.DataViewHolder> {
    /**
     * Every row click starts its activity from this context.
     */
    Context context;
    /**
     * Parallel lists: index i of each list describes row i, so both lists must stay the same
     * length.
     */
    private ArrayList<Integer> images;
    private ArrayList<String> name;

    /**
     * The adapter keeps the caller's lists, so changes made to them later show here after a notify
     * call.
     */
    public Adapter(Context context, ArrayList<Integer> images, ArrayList<String> name) {
        this.images = images;
        this.name = name;
        this.context = context;
    }

    @NonNull
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the parent's layout params. It is not
        // attached, because RecyclerView adds the view itself.
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list, parent, false));
    }

    public void onBindViewHolder(@NonNull final DataViewHolder holder, final int position) {
        // Both lists are read at the same position, so name needs at least getItemCount() entries,
        // or get throws IndexOutOfBoundsException.
        holder.imageView.setImageResource(this.images.get(position).intValue());
        holder.textView.setText(this.name.get(position));
        // The listener captures the position passed at bind time. Rebinding the holder replaces
        // the listener with one for the new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each position opens one fixed activity; for example, a tap on row 2 opens
                // CalmSeaWaves. At most one of these separate checks can match, and rows past 15
                // open nothing.
                if (position == 0) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, Second.class));
                }
                if (position == 1) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, CustomMusic.class));
                }
                if (position == 2) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, CalmSeaWaves.class));
                }
                if (position == 3) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, rainwiththunderstorm.class));
                }
                if (position == 4) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, forestCreek.class));
                }
                if (position == 5) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, ChimneyPlace.class));
                }
                if (position == 6) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, Rainonleaves.class));
                }
                if (position == 7) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, Waterfall.class));
                }
                if (position == 8) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, third.class));
                }
                if (position == 9) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, Meditation.class));
                }
                if (position == 10) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, Cave.class));
                }
                if (position == 11) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, fire.class));
                }
                if (position == 12) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, HeavyRain.class));
                }
                if (position == 13) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, ForestAmbience.class));
                }
                if (position == 14) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, River.class));
                }
                if (position == 15) {
                    Adapter.this.context.startActivity(new Intent(Adapter.this.context, nights.class));
                }
            }
        });
    }

    public int getItemCount() {
        // Only the image list sets how many rows are shown.
        return this.images.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        TextView textView;

        public DataViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in row_list. Otherwise findViewById returns null and binding a
            // row throws.
            this.imageView = itemView.findViewById(R.id.imageview);
            this.textView = itemView.findViewById(R.id.text);
        }
    }
}
