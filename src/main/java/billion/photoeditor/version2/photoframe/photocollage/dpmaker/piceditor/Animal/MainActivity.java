/*
 * Lets the user pick an image through the system content chooser and passes its URI to
 * FreeCropActivity. pick starts the chooser, and onActivityResult carries on only when the pick
 * succeeded.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.crop.FreeCropActivity;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void pick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code is never checked in onActivityResult, so any OK result that reaches
        // this screen opens the crop screen.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(MainActivity.this, FreeCropActivity.class);
            // The URI is passed as a string under the key uri, which is the key the crop screen's
            // own test also fills.
            intent.putExtra("uri", data.getData().toString());
            startActivity(intent);
        }
    }
}
