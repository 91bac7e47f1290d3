/*
 * Shows the finished picture by decoding the JPEG file whose path arrives in the path extra and
 * putting it in the image view.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class Result extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // "path" is the saved JPEG that Filter hands on.
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
