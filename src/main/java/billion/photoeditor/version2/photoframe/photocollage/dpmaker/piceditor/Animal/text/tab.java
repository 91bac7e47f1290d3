/*
 * Builds the text editing screen: a static EditText, a font list built from the asset folder, a
 * colour gallery, and a container that holds either an empty fragment or the shadow fragment. The
 * tab buttons switch which of the three panels shows, and colour taps restyle the text at once.
 * done draws the EditText at its laid-out size into a new bitmap, places it in Filter.pickedBitmap
 * and returns RESULT_OK, which is how the text reaches the photo.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Filter;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The text screen: the user types into textView and styles it with the Keyboard, Font, Colour and
 * Shadow tabs; Done hands the text as a bitmap to Filter.
 */
public class tab extends android.support.v7.app.AppCompatActivity {

    /**
     * Static, so it can be reached without this activity's instance; each onCreate replaces it
     * with the new screen's field.
     */
    public static EditText textView;

    View container;
    RecyclerView fontList;
    Gallery colorGallery;
    ColorSwatchAdapter colorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        textView = findViewById(R.id.text);
        container = findViewById(R.id.container);

        // One entry for each file under assets/fonts.
        List<FontItem> fonts = new ArrayList<>();
        try {
            // list returns names relative to the fonts folder, so the folder prefix is added to
            // make a path from the assets root.
            for (String name : getAssets().list("fonts")) {
                FontItem font = new FontItem();
                font.setPath("fonts/" + name);
                fonts.add(font);
            }
        } catch (IOException e) {
            // If the folder cannot be listed, the font list shows whatever was collected and the
            // rest of the screen still builds.
            e.printStackTrace();
        }
        fontList = findViewById(R.id.fonts);
        fontList.setLayoutManager(new LinearLayoutManager(this));
        fontList.setAdapter(new FontAdapter(this, fonts));

        colorAdapter = new ColorSwatchAdapter(this, ColorPalette.colors);
        colorGallery = findViewById(R.id.colors);
        colorGallery.setAdapter(colorAdapter);
        colorGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ColorPalette.colors, the same array the adapter was built
                // from, so the tapped swatch and the applied colour always match.
                textView.setTextColor(Color.parseColor(ColorPalette.colors[position]));
                colorAdapter.setSelected(position);
            }
        });

        // Starts on the keyboard panel; keyboard ignores its view argument, so null is accepted
        // here.
        keyboard(null);
    }

    /**
     * Shows one of the panels below the text field and hides the other two.
     */
    private void showPanel(View panel) {
        // Compared by reference: each panel is shown only when it is the one passed, and any other
        // view hides all three.
        container.setVisibility(panel == container ? View.VISIBLE : View.GONE);
        fontList.setVisibility(panel == fontList ? View.VISIBLE : View.GONE);
        colorGallery.setVisibility(panel == colorGallery ? View.VISIBLE : View.GONE);
    }

    private void showFragment(Fragment fragment) {
        // Replacing discards the fragment that was in the container, so every switch builds a new
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        showPanel(container);
    }

    public void keyboard(View view) {
        showFragment(new BlankFragment());
        // Focus goes back to the text field so that typing lands in it.
        textView.requestFocus();
    }

    public void font(View view) {
        showPanel(fontList);
    }

    public void colour(View view) {
        showPanel(colorGallery);
    }

    public void shadow(View view) {
        showFragment(new ShadowFragment());
    }

    public void done(View view) {
        // With no text typed, Filter gets no result and adds nothing.
        if (textView.length() > 0) {
            // Hiding the cursor first keeps it out of the rendered bitmap.
            textView.setCursorVisible(false);
            // The view must already be laid out, because Bitmap.createBitmap rejects a width or
            // height of zero.
            Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws the EditText as it currently looks, with the colour, font and shadow it has at
            // this moment.
            textView.draw(new Canvas(bitmap));
            Filter.pickedBitmap = bitmap;
            // The bitmap is stored before finish, because the result goes back when this activity
            // closes.
            setResult(RESULT_OK);
        }
        finish();
    }
}
