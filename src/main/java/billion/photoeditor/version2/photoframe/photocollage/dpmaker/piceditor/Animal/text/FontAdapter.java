/*
 * Lists fonts in a RecyclerView, each row previewing the same sample text in a font loaded from
 * the app's assets through the item's path. Tapping a row loads that font again and applies it to
 * tab.textView. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter {
    private List<FontItem> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((FontViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FontAdapter(Context context, List<FontItem> items) {
        this.items = items;
        this.context = context;
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.f_style, parent, false);

        return new FontViewHolder(v);
    }

    public void bindHolder(FontViewHolder holder, final int position) {

        // getPath is read as a path inside the app's assets folder.
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), items.get(position).getPath());
        holder.label.setTypeface(myFont);
        holder.label.setText("Animal Photo Editor");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; the listener is replaced
                // on every rebind, so it follows the row's current item.
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), items.get(position).getPath());
                tab.textView.setTypeface(myFont);

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        FontViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textview);
        }
    }
}
