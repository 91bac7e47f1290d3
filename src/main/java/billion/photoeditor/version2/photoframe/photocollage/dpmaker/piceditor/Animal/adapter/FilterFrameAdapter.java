/*
 * Binds an array of drawable ids to thumbnail rows and turns a tap into a call on the hosting
 * Filter activity. getResId and onItemClick are the two hooks that a subclass overrides to change
 * where the ids come from and what a tap does; row creation and click wiring stay here.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Filter;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

/**
 * Shows the overlay thumbnails; tapping one hands its position to Filter.onOverlaySelected.
 */
public class FilterFrameAdapter extends RecyclerView.Adapter<FilterFrameAdapter.ThumbHolder> {
    Context context;
    /**
     * May be null when a subclass supplies its ids another way; that subclass must then override
     * getResId and getItemCount, which are the only readers.
     */
    int[] resIds;

    public FilterFrameAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    int getResId(int position) {
        return resIds[position];
    }

    /**
     * Casts the context, so the adapter must be built with a Filter activity or a tap throws
     * ClassCastException.
     */
    void onItemClick(int position) {
        ((Filter) context).onOverlaySelected(position);
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.thumb_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, final int position) {
        holder.image.setImageResource(getResId(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ThumbHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be an ImageView, because the whole item view is
            // cast.
            image = (ImageView) itemView;
        }
    }
}
