/*
 * Supplies one swatch view per color string for an AdapterView, filling each swatch's image with
 * the parsed color and showing a border only on the position last passed to setSelected. The
 * selection is held as a string, where the empty string means nothing has been chosen yet, and
 * setSelected triggers a redraw so the border moves to the new position.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

public class ColorSwatchAdapter extends BaseAdapter {

    Context context;
    String[] colors;

    private String selectedIndex = "";

    public ColorSwatchAdapter(Context con, String[] colorinfo) {
        context = con;
        colors = colorinfo;
    }

    /**
     * Any int is accepted; an index outside 0..count-1 matches no position, so no border is shown
     * anywhere.
     */
    public void setSelected(int index) {
        selectedIndex = String.valueOf(index);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View child = LayoutInflater.from(context).inflate(R.layout.color_style, null, false);

        ImageView imageview = child.findViewById(R.id.imageView);
        ImageView border = child.findViewById(R.id.border);

        if (!selectedIndex.equals("") && selectedIndex.equals(String.valueOf(pos))) {
            border.setVisibility(View.VISIBLE);
        } else {
            border.setVisibility(View.GONE);
        }

        // Color.parseColor throws IllegalArgumentException if an entry is not a valid color
        // string, so every entry in colors must parse, for example "#ff0000".
        imageview.setBackgroundColor(Color.parseColor(colors[pos]));


        return child;
    }
}
