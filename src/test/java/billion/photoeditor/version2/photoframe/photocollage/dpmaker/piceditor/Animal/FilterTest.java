/*
 * Robolectric tests that drive the Filter screen through its views: overlay choice and blend
 * modes, the sticker list and sticker gestures on the canvas, saving through the confirm dialog,
 * and the back button. openFilter fills Edit.editedBitmap with a 120x90 bitmap before the activity
 * starts, because Filter shows that static field, and then idles the main looper so posted work
 * has run. The helpers dispatch synthetic touches and idle after each one, so every assertion sees
 * a settled screen.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private Filter filter;
    private ImageView frame;
    private ImageView overlay;
    /**
     * The view that receives the touches; it holds two children before any sticker is added.
     */
    private ViewGroup canvas;

    @Before
    public void openFilter() {
        // 120x90 is the size that every blended result below is checked against.
        Edit.editedBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        filter = Robolectric.buildActivity(Filter.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        frame = filter.findViewById(R.id.frame);
        overlay = filter.findViewById(R.id.over_img);
        canvas = filter.findViewById(R.id.canvas);
    }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out.
     */
    private void tapItem(int position) {
        RecyclerView list = filter.findViewById(R.id.rv_overlay);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Sent through the view's dispatch, so a ViewGroup routes the event to its children as a
        // real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down followed by an up at the same point, with no move between them.
     */
    private void tap(float x, float y) {
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Checks that the blend was drawn into the frame image and that the separate overlay view is
     * hidden, then returns Robolectric's description of how the shown bitmap was built.
     */
    private String shownBlend() {
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertSame(Filter.blendedBitmap, shown);
        assertEquals(View.GONE, overlay.getVisibility());
        return shadowOf(shown).getDescription();
    }

    @Test
    public void overlayIsBlendedIntoThePhotoInEachModeAndOpacitySetsItsAlpha() {
        // Item 3 is expected to be drawable overlay1, as the assertions in the loop check.
        tapItem(3);
        int[] labels = {R.id.tvOVERLAY, R.id.tvSCREEN, R.id.tvMULTIPLY, R.id.tvDARKEN, R.id.tvLIGHTEN, R.id.tvADD};
        PorterDuff.Mode[] modes = {PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.MULTIPLY,
                PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.ADD};
        // Each mode label must set blendMode and redraw the same overlay scaled to the 120x90
        // photo.
        for (int i = 0; i < labels.length; i++) {
            filter.findViewById(labels[i]).performClick();
            assertSame(modes[i], filter.blendMode);
            assertTrue(shownBlend().endsWith("drawable/overlay1 scaled to 120 x 90"));
        }

        ((SeekBar) filter.findViewById(R.id.opacity)).setProgress(7);
        // Progress 7 becomes alpha 0.7, so each step of the bar is a tenth.
        assertEquals(0.7f, overlay.getAlpha(), 0.001f);
    }

    @Test
    public void noneItemRestoresTheDefaultOverlayInOverlayMode() {
        // Item 0 is the none entry: after item 5 and SCREEN are chosen, it must bring back both
        // the default overlay, drawable ol, and OVERLAY mode.
        tapItem(5);
        filter.findViewById(R.id.tvSCREEN).performClick();
        tapItem(0);
        assertSame(PorterDuff.Mode.OVERLAY, filter.blendMode);
        assertTrue(shownBlend().endsWith("drawable/ol scaled to 120 x 90"));
    }

    @Test
    public void stickersAreAddedSelectedOneAtATimeMovedResizedAndDeleted() {
        ((View) filter.findViewById(R.id.iiv_sticker).getParent()).performClick();
        // The sticker tab reuses the overlay list; the first category has 14 items and the love
        // category has 26.
        RecyclerView list = filter.findViewById(R.id.rv_overlay);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.hrstickercat).getVisibility());
        assertEquals(14, list.getAdapter().getItemCount());
        filter.findViewById(R.id.ivs_love).performClick();
        assertEquals(26, list.getAdapter().getItemCount());

        // Each tap adds a sticker view above the canvas's two existing children, so the stickers
        // land at indices 2 and 3 and the newest is selected.
        tapItem(0);
        tapItem(1);
        StickerView first = (StickerView) canvas.getChildAt(2);
        StickerView second = (StickerView) canvas.getChildAt(3);
        assertSame(second, Filter.selectedSticker);

        // The stickers are 80x80 at the canvas centre; the second is dragged 100px right.
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        // A down inside the selected second sticker, then moves that drag it.
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(canvas, MotionEvent.ACTION_UP, x + 100, y);
        // The second sticker now sits 100 px to the right, so a tap at the centre hits only the
        // first one. The first is selected and raised, becoming index 3 in the canvas and the last
        // entry of stickerViews.
        tap(x, y);
        assertSame(first, Filter.selectedSticker);
        assertSame(first, canvas.getChildAt(3));
        assertSame(first, Filter.stickerViews.get(1));

        // Dragging the resize handle from (x+40, y+40) to (x+80, y+80) doubles the first sticker.
        touch(canvas, MotionEvent.ACTION_DOWN, x + 40, y + 40);
        // Measured from the centre, the press is 40√2 px away and the move 80√2 px, so the first
        // sticker's box becomes about (x-80,y-80)-(x+80,y+80).
        touch(canvas, MotionEvent.ACTION_MOVE, x + 80, y + 80);
        touch(canvas, MotionEvent.ACTION_UP, x + 80, y + 80);

        // A touch on the bare canvas leaves edit state, so the delete handle is gone.
        tap(5, 5);
        // The delete handle is now near (x-80,y-80). (x-90,y-90) is about 14 px from it, which is
        // inside the 24 px radius but outside the sticker, and with no edit state nothing is
        // deleted, so four children remain.
        tap(x - 90, y - 90);
        assertEquals(4, canvas.getChildCount());

        // (x-70,y-70) lies inside the enlarged sticker, so this tap selects it again and the next
        // tap on its delete handle removes it.
        tap(x - 70, y - 70);
        tap(x - 90, y - 90);
        assertEquals(3, canvas.getChildCount());
        // Deletion must remove the view both from the canvas and from the stickerViews list.
        assertFalse(Filter.stickerViews.contains(first));
    }

    @Test
    public void yesSavesTheCanvasAndResultShowsIt() {
        // done opens a confirm dialog, and y_exit is its yes button.
        filter.findViewById(R.id.done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.y_exit).performClick();

        // A successful save starts Result with the file's path in the path extra.
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(Result.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        // The file goes in a folder named Animal Photo Editor under external storage, with a name
        // of IMG_, eight digits, an underscore, six digits and .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Animal Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));

        // Result decodes that file; its size must equal the canvas size, which shows that the
        // whole canvas is what gets saved.
        Result result = Robolectric.buildActivity(Result.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(canvas.getWidth(), shown.getWidth());
        assertEquals(canvas.getHeight(), shown.getHeight());
    }

    @Test
    public void aFailedSaveSaysSoAndStaysOnTheScreen() throws Exception {
        // A file where the folder should be stops the image being written.
        new File(Environment.getExternalStorageDirectory(), "Animal Photo Editor").createNewFile();
        filter.findViewById(R.id.done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.y_exit).performClick();

        // A failed save must show a toast, start nothing, keep the screen open and hand no path to
        // the media scanner.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertFalse(filter.isFinishing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void noOnlyClosesTheDialog() {
        filter.findViewById(R.id.done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // n_exit, the no button, must only dismiss the dialog.
        dialog.findViewById(R.id.n_exit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void backOpensEdit() {
        // back must start Edit and finish Filter, the mirror of Edit.next, so the two screens
        // never stack.
        filter.findViewById(R.id.back).performClick();
        assertEquals(Edit.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(filter.isFinishing());
    }
}
