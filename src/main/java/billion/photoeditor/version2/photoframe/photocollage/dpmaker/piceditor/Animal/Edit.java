/*
 * Shows the cut-out that the crop screen left in BitmapHolder.bitmap, then moves on to Filter when
 * next is pressed. onCreate copies that shared bitmap into the static editedBitmap, which Filter
 * uses after this screen has closed, so this screen must be created before Filter opens.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util.BitmapHolder;

public class Edit extends android.support.v7.app.AppCompatActivity {

    /**
     * The cut-out from the crop screen; Filter shows and blends it.
     */
    public static Bitmap editedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Takes the same object that BitmapHolder holds, not a copy; the crop test checks that the
        // two are the same instance.
        editedBitmap = BitmapHolder.bitmap;
        ((ImageView) findViewById(R.id.image)).setImageBitmap(editedBitmap);
    }

    public void next(View view) {
        // Filter's back opens this screen anew, so this one leaves the back stack.
        startActivity(new Intent(Edit.this, Filter.class));
        finish();
        // Called after finish so that the slide animations replace the default transition for this
        // switch.
        overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
    }
}
