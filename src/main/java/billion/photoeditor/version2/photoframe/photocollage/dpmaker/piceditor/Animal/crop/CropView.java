/*
 * Draws the photo and collects every touch point into a public list that the crop screen reads.
 * onDraw joins consecutive points with white lines over the bitmap. isCropComplete decides whether
 * the trace ends back near its start.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the photo and records the outline the user traces over it, in bitmap pixels.
 */
public class CropView extends View {

    /**
     * How near its first point, in pixels, a trace must end to count as closed.
     */
    private static final int CLOSE_DISTANCE = 40;

    /**
     * In view coordinates, and because the bitmap is drawn at the origin at its own size these are
     * also bitmap pixels.
     */
    public ArrayList<Point> points = new ArrayList<>();
    private Bitmap bitmap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event adds a point, whether it is a down, a move or an up, so separate traces all
        // append to the same list.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }

    /**
     * Closed when there are more than two points and the last point lies within 40 px of the
     * first. For example, a first point of (20,20) and a last of (22,24) are about 4.5 px apart,
     * so that trace counts as closed.
     */
    public boolean isCropComplete() {
        Point first = points.get(0);
        Point last = points.get(points.size() - 1);
        return points.size() > 2 && Math.hypot(last.x - first.x, last.y - first.y) < CLOSE_DISTANCE;
    }
}
