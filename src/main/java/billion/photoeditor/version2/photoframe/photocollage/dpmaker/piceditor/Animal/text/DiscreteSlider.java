/*
 * Draws a horizontal track of ten dots and lets a touch choose one. stopX maps a stop to an x
 * position, inset by the dot radius at each end, and onTouchEvent inverts that mapping and clamps
 * the result. The chosen stop is drawn full size in the custom_main colour and is sent to the
 * listener.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

/**
 * A slider with stops 0 to 9 spread evenly over its width; a touch picks the nearest stop and
 * reports it.
 */
public class DiscreteSlider extends View {

    public interface SliderChangeListener {
        void onSliderChanged(int position);
    }

    private static final int STOPS = 10;

    private SliderChangeListener listener;
    private int position;
    private int radius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius also sets the end insets, so the first and last dots are not clipped by the
        // view's edges.
        radius = DisplayUtils.dpToPx(context, 8);
        paint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
    }

    public void setOnDiscreteSliderChangeListener(SliderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * For example, with width 300 and radius 8 the stops are spread over 284 px, so stop 3 sits at
     * 8 + 3×284/9 ≈ 102.7.
     */
    private float stopX(int stop) {
        return radius + stop * (getWidth() - 2f * radius) / (STOPS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(stopX(0), y, stopX(STOPS - 1), y, paint);
        for (int i = 0; i < STOPS; i++) {
            paint.setColor(i == position ? getResources().getColor(R.color.custom_main) : Color.GRAY);
            // The selected stop gets the full radius and the others half of it.
            canvas.drawCircle(stopX(i), y, i == position ? radius : radius / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inverse of stopX: on that 300 px view, x 102.7 gives 94.7×9/284 ≈ 3.0, which is stop 3.
        // A touch past either end rounds outside 0..9, and the next line clamps it.
        int stop = Math.round((event.getX() - radius) * (STOPS - 1) / (getWidth() - 2f * radius));
        position = Math.max(0, Math.min(STOPS - 1, stop));
        invalidate();
        // Fires on every touch event, including moves that stay on the same stop; the listener
        // must be set before the first touch.
        listener.onSliderChanged(position);
        return true;
    }
}
