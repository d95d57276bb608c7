/*
 * Binds a list of Exhibitor objects to rows inflated from list_item_exhibitor, showing each name
 * and a drawable looked up by the exhibitor's image name, with a fallback drawable when the lookup
 * fails. Each ViewHolder installs one click listener when it is created. On a tap, it reads the
 * exhibitor at the holder's current layout position and starts ExhibitorDetailActivity with the
 * name, description and image name as the "title", "desc" and "image" extras. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.teltavik.worldrugbyconfex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.Exhibitor;
import com.teltavik.worldrugbyconfex.ui.activities.ExhibitorDetailActivity;
import com.teltavik.worldrugbyconfex.utils.Tools;

import java.util.ArrayList;

/**
 * RecyclerView adapter over exhibitors; tapping a row opens ExhibitorDetailActivity.
 */
public class ExhibitorAdapter extends RecyclerView.Adapter<ExhibitorAdapter.ViewHolder> {

    private ArrayList<Exhibitor> exhibitors;
    /**
     * Used both for the drawable lookup and to start the detail activity.
     */
    private Context context;

    public ExhibitorAdapter(ArrayList<Exhibitor> exhibitors, Context context) {
        this.exhibitors = exhibitors;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_exhibitor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Exhibitor exhibitor = exhibitors.get(position);

        holder.name.setText(exhibitor.getName());

        // The image is a drawable named in the exhibitors JSON.
        int resId = Tools.getResId(context, exhibitor.getImage(), Drawable.class);
        // Any result above zero counts as a found drawable; otherwise (for example, 0) the row
        // shows event_1_btn, so a recycled row never keeps an earlier exhibitor's picture.
        if (resId > 0) {
            holder.image.setImageResource(resId);
        } else {
            holder.image.setImageResource(R.drawable.event_1_btn);
        }
    }

    @Override
    public int getItemCount() {
        return exhibitors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the listener, set once per holder,
                    // opens the exhibitor the holder currently shows rather than the one bound
                    // when the holder was made.
                    Exhibitor exhibitor = exhibitors.get(getLayoutPosition());

                    Intent intent = new Intent(context, ExhibitorDetailActivity.class);
                    intent.putExtra("title", exhibitor.getName());
                    intent.putExtra("desc", exhibitor.getDescription());
                    intent.putExtra("image", exhibitor.getImage());
                    context.startActivity(intent);
                }
            });

            this.name = (TextView) itemView.findViewById(R.id.exhibitor_name);
            this.image = (ImageView) itemView.findViewById(R.id.exhibitor_image);
        }
    }
}
