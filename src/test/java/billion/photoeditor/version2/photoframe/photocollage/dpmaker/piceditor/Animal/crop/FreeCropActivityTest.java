/*
 * Robolectric tests of the free crop screen. Each writes a real PNG of a chosen size into a
 * temporary folder, opens FreeCropActivity on its file URI, and then traces, rotates or presses
 * done. The first test follows the cut-out through BitmapHolder into Edit and on to Filter; the
 * others cover done without a trace, rotation, tiny photos and a missing file. Every opening idles
 * the main looper so that work posted by the activity has run.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Edit;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Filter;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util.BitmapHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FreeCropActivityTest {

    /**
     * A fresh folder for each test, deleted afterwards, so every test writes its own photo.png.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens the screen on a real PNG of the given size, as MainActivity does with a picked photo.
     */
    private FreeCropActivity open(int width, int height) throws Exception {
        File photo = folder.newFile("photo.png");
        // TYPE_INT_RGB starts with all pixels black; these tests check only sizes, never pixel
        // values.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
        return open(photo);
    }

    private static FreeCropActivity open(File photo) {
        // Builds the same extra that MainActivity sends after a pick.
        Intent intent = new Intent().putExtra("uri", Uri.fromFile(photo).toString());
        FreeCropActivity activity = Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes the last child of crop_it as the tracing view.
     */
    private static View cropView(FreeCropActivity activity) {
        ViewGroup container = activity.findViewById(R.id.crop_it);
        return container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void tracedOutlineIsCutOutAndHandedToEdit() throws Exception {
        FreeCropActivity activity = open(100, 80);
        View cropView = cropView(activity);
        // Five points; the last, (22,24), is about 4.5 px from the first, (20,20), so the outline
        // counts as closed.
        float[][] trace = {{20, 20}, {200, 30}, {180, 200}, {30, 180}, {22, 24}};
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < trace.length; i++) {
            // The first event is a down, the last an up and the rest are moves, and the crop view
            // records every one of them.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == trace.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            cropView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, trace[i][0], trace[i][1], 0));
        }
        activity.findViewById(R.id.done).performClick();
        // Advances the main looper by 100 ms, so delayed work posted by done has had time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View rootRelative = activity.findViewById(R.id.rootRelative);
        // The cut-out must be sized to rootRelative, not to the 100x80 photo.
        assertEquals(rootRelative.getWidth(), BitmapHolder.bitmap.getWidth());
        assertEquals(rootRelative.getHeight(), BitmapHolder.bitmap.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit.class.getName(), next.getComponent().getClassName());

        // Edit opens on the intent the crop screen started and must show exactly the bitmap held
        // in BitmapHolder.
        Edit edit = Robolectric.buildActivity(Edit.class, next).setup().get();
        ImageView shown = edit.findViewById(R.id.image);
        assertSame(BitmapHolder.bitmap, Edit.editedBitmap);
        assertSame(Edit.editedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        edit.findViewById(R.id.next).performClick();
        assertEquals(Filter.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithoutTraceAsksToCropAndOpensNothing() throws Exception {
        FreeCropActivity activity = open(100, 80);
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TextView message = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        // Done before any trace must show the Please Crop it snackbar and start no activity.
        assertEquals("Please Crop it", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rotateTurnsThePhotoAQuarter() throws Exception {
        FreeCropActivity activity = open(100, 80);
        // This is the same LayoutParams object that the activity changes, so its fields show the
        // new size after rotate.
        ViewGroup.LayoutParams photo = activity.findViewById(R.id.crop_it).getLayoutParams();
        int width = photo.width;
        int height = photo.height;
        activity.findViewById(R.id.rotate).performClick();
        // A quarter turn swaps the width and height, and crop_it must end with a single child
        // after the turn.
        assertEquals(height, photo.width);
        assertEquals(width, photo.height);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.crop_it)).getChildCount());
    }

    @Test
    public void aPhotoOfAFewPixelsGrowsToFitTheScreen() throws Exception {
        ViewGroup.LayoutParams photo = open(5, 4).findViewById(R.id.crop_it).getLayoutParams();
        // A 5x4 photo must be scaled past 100x80, so small images are enlarged to fit the screen
        // rather than kept at pixel size.
        assertTrue(photo.width > 100 && photo.height > 80);
    }

    @Test
    public void aPhotoThatCannotBeOpenedClosesTheScreenWithAMessage() {
        // A stale bitmap is put in first, so the test can check that a failed open clears it.
        BitmapHolder.bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // gone.png is never created, so opening its URI fails.
        FreeCropActivity activity = open(new File(folder.getRoot(), "gone.png"));
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The failed open must leave BitmapHolder empty so that no later screen shows the stale
        // bitmap.
        assertNull(BitmapHolder.bitmap);
    }
}
