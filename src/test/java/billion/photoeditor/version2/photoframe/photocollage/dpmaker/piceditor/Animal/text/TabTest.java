/*
 * Robolectric tests reach the text screen the way a user does: a bitmap goes into
 * Edit.editedBitmap, Filter is built, its text tab is clicked, and the intent Filter started is
 * used to launch tab. Each test then clicks the font, colour and shadow controls and reads the
 * outcome from the static tab.textView. Pressing done sends tab's result code back into Filter,
 * and the number of children in Filter's canvas shows whether a sticker was added.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Edit;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Filter;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabTest {

    private Filter filter;
    private Intent openText;
    private tab screen;

    /**
     * Opens the text screen from Filter's text tab.
     */
    @Before
    public void openText() {
        // The 120x90 bitmap is set before Filter is built, so it is already in place when the
        // activity starts.
        Edit.editedBitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        filter = Robolectric.buildActivity(Filter.class).setup().get();
        ((View) filter.findViewById(R.id.iiv_text).getParent()).performClick();
        // The started intent is kept so that returnToFilter can answer this same request.
        openText = shadowOf(filter).getNextStartedActivity();
        screen = Robolectric.buildActivity(tab.class, openText).setup().get();
        idle();
    }

    private static void idle() {
        // Clicks can post work to the main looper, so tests drain it here before they assert
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the shadow tab and touches its slider at the given stop.
     */
    private void slideTo(int stop) {
        screen.findViewById(R.id.shadow).performClick();
        idle();
        View slider = screen.findViewById(R.id.discreteSlider);
        long time = SystemClock.uptimeMillis();
        // Ten stops are spread across the slider's width. Stop 9 lands on x = width - 1 and stop 0
        // on x = 0. Only ACTION_DOWN is sent, with no move or up event.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
                stop * (slider.getWidth() - 1) / 9f, slider.getHeight() / 2f, 0));
    }

    private void returnToFilter() {
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        // Gives Filter tab's result code, with no data Intent, as the reply to openText.
        shadowOf(filter).receiveResult(openText, shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void styledTextGoesOnTheCanvasAsASticker() {
        tab.textView.setText("Hello");
        screen.findViewById(R.id.font).performClick();
        idle();
        RecyclerView fonts = screen.findViewById(R.id.fonts);
        // The font list holds exactly two entries, and picking position 1 should give the typeface
        // family fonts/font9.otf.
        assertEquals(2, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("fonts/font9.otf", shadowOf(tab.textView.getTypeface()).getFontDescription().getFamilyName());

        screen.findViewById(R.id.colour).performClick();
        ((Gallery) screen.findViewById(R.id.colors)).performItemClick(null, 2, 2);
        assertEquals(Color.parseColor(ColorPalette.colors[2]), tab.textView.getCurrentTextColor());

        slideTo(4);
        ((Gallery) screen.findViewById(R.id.recyclerViewTxtShadow)).performItemClick(null, 5, 5);
        assertEquals(Color.parseColor(ColorPalette.colors[5]), tab.textView.getShadowColor());
        assertEquals(4f, tab.textView.getShadowDx(), 0);

        ViewGroup canvas = filter.findViewById(R.id.canvas);
        returnToFilter();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The sticker bitmap takes its width from the text view.
        assertEquals(tab.textView.getWidth(), Filter.pickedBitmap.getWidth());
        // The canvas starts with two children, so the sticker becomes child index 2 and is also
        // Filter.selectedSticker.
        assertEquals(3, canvas.getChildCount());
        assertSame(Filter.selectedSticker, canvas.getChildAt(2));
    }

    @Test
    public void eachSliderStopGivesItsShadowOffset() {
        // Each row is the expected {dx, dy} for that stop; for example, stop 2 gives dx 2 and dy
        // -2. The loop runs from 9 down to 0, so every stop is reached from a different earlier
        // stop.
        float[][] offsets = {{0, 0}, {1, 1}, {2, -2}, {3, -2}, {4, 4}, {0, 4}, {-2, 4}, {-4, 4}, {-4, 3}, {-4, 2}};
        for (int stop = 9; stop >= 0; stop--) {
            slideTo(stop);
            assertEquals(offsets[stop][0], tab.textView.getShadowDx(), 0);
            assertEquals(offsets[stop][1], tab.textView.getShadowDy(), 0);
        }
    }

    @Test
    public void doneWithNoTextAddsNothing() {
        returnToFilter();
        // With no text typed, done does not return RESULT_OK and the canvas keeps its two
        // children.
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, ((ViewGroup) filter.findViewById(R.id.canvas)).getChildCount());
    }
}
