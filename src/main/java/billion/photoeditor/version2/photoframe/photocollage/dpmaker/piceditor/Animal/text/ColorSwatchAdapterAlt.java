/*
 * Adapts an array of color strings to swatch views for an AdapterView, painting each swatch with
 * its parsed color and making the border image visible only on the position recorded by
 * setSelected. Until setSelected is first called the stored selection is the empty string, which
 * matches no position, and each call forces the list to rebuild its views.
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

public class ColorSwatchAdapterAlt extends BaseAdapter {

    Context context;
    String[] colors;

    private String selectedIndex = "";

    public ColorSwatchAdapterAlt(Context con, String[] colorinfo) {
        context = con;
        colors = colorinfo;
    }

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
        // getItem and getItemId both return the position itself, so callers receive an Integer
        // rather than the color string.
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

        // Color.parseColor throws IllegalArgumentException on any entry that is not a valid color
        // string, which aborts drawing this swatch.
        imageview.setBackgroundColor(Color.parseColor(colors[pos]));


        return child;
    }
}
