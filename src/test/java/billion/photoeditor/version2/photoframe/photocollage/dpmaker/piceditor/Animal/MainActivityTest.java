/*
 * Checks MainActivity's path from picking a photo to opening the crop screen, using Robolectric's
 * record of started activities and its ability to deliver a result to the pending pick.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.crop.FreeCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensFreeCropAndCancelledPickOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pick button must start a chooser request whose type is limited to images.
        activity.findViewById(R.id.pick).performClick();
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        // A cancelled result that carries no data must start nothing; because the data is null
        // here, the cancel path must not read it.
        screen.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(screen.getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // An OK result carries the photo's URI in the intent data, and it must reach
        // FreeCropActivity unchanged as the uri string extra.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = screen.getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("uri"));
    }
}
