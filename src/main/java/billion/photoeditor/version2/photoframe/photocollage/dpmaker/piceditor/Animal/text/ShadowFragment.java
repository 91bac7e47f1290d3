/*
 * Lets the user pick a text shadow: a color swatch gallery sets the shadow color and a ten-stop
 * slider sets its offset, both applied to tab.textView. The chosen color index and the two offsets
 * live in fields shared by the listeners, so whichever control changes last reuses the other's
 * latest value. A preview TextView in a bundled font gets the same offset but always a white
 * shadow, and only when the slider moves.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShadowFragment extends Fragment {
    public ShadowFragment() {
        // Required empty public constructor
    }

    Gallery gallery;
    ColorSwatchAdapter adapter;
    DiscreteSlider slider;
    /**
     * Static, so the chosen color outlives this fragment instance and is shared by all instances;
     * it starts at 0, so a slider change before any color pick uses the first palette color.
     */
    public static int selectedIndex = 0;
    TextView exampleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    /**
     * Both start at 0, so picking a color before moving the slider gives a shadow directly under
     * the text.
     */
    float shadowDx;
    float shadowDy;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        adapter = new ColorSwatchAdapter(getContext(), ColorPalette.colors);
        slider = view.findViewById(R.id.discreteSlider);

        gallery = view.findViewById(R.id.recyclerViewTxtShadow);
        gallery.setAdapter(adapter);
        gallery.setSpacing(5);
        gallery.setUnselectedAlpha(0.8f);

        exampleText = view.findViewById(R.id.exampletext);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/font9.otf");

        exampleText.setTypeface(tf);


        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedIndex = position;

                // Unlike applyShadow, a color pick does not update exampleText's shadow.
                tab.textView.setShadowLayer(1.3f, shadowDx, shadowDy, Color.parseColor(ColorPalette.colors[position]));
                adapter.setSelected(position);

            }
        });

        gallery.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });


        slider.setOnDiscreteSliderChangeListener(new DiscreteSlider.SliderChangeListener() {
            @Override
            public void onSliderChanged(int position) {

                // Offsets are in pixels with y growing downward; for example, position 3 gives dx
                // 3 and dy -2, a shadow 3px right and 2px up. Positions outside 0..9 keep the
                // previous offsets but still reapply them.
                if (position == 0) {
                    shadowDx = 0f;
                    shadowDy = 0f;


                } else if (position == 1) {
                    shadowDx = 1;
                    shadowDy = 1;
                } else if (position == 2) {
                    shadowDx = 2;
                    shadowDy = -2;
                } else if (position == 3) {
                    shadowDx = 3;
                    shadowDy = -2;
                } else if (position == 4) {
                    shadowDx = 4;
                    shadowDy = 4;
                } else if (position == 5) {
                    shadowDx = 0;
                    shadowDy = 4;
                } else if (position == 6) {
                    shadowDx = -2;
                    shadowDy = 4;
                } else if (position == 7) {
                    shadowDx = -4;
                    shadowDy = 4;
                } else if (position == 8) {
                    shadowDx = -4;
                    shadowDy = 3;
                } else if (position == 9) {
                    shadowDx = -4;
                    shadowDy = 2;
                }

                applyShadow();

            }
        });
    }


    private void applyShadow() {
        // 1.3f is the blur radius; Color.parseColor throws if the palette entry at selectedIndex
        // is not a valid color string.
        tab.textView.setShadowLayer(1.3f, shadowDx, shadowDy, Color.parseColor(ColorPalette.colors[selectedIndex]));
        exampleText.setShadowLayer(1.3f, shadowDx, shadowDy, Color.parseColor("#ffffff"));

    }
}
