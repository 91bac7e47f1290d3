/*
 * A single sticker layer that can be dragged, resized and deleted, and that reports its taps
 * through OperationListener. Its position is kept as a centre and a scale, and stickerRect
 * rebuilds the on-screen box from them for both drawing and hit testing. A touch-down decides the
 * gesture: the delete handle fires onDelete, the resize handle starts scaling, and a press inside
 * the sticker asks the owner to select it and bring it to the top. Later events then scale or drag
 * until the next down.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fills the canvas and draws one sticker on it, first at the centre. In edit state it draws a
 * frame with a delete handle at the top-left corner and a resize handle at the bottom-right one.
 * A touch outside the sticker is not consumed, so the views below get it.
 */
public class StickerView extends View {

    /**
     * Touches call these methods without a null check, so a listener must be set before the view
     * receives a touch.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Radius of the handles, in pixels.
     */
    private static final int HANDLE = 24;

    private Bitmap bitmap;
    private OperationListener operationListener;
    private boolean inEdit;
    private boolean resizing;
    /**
     * The centre is in view pixels; with scale 1 the sticker is drawn at its bitmap's pixel size.
     */
    private float centerX, centerY, scale = 1;
    /**
     * Position of the previous handled event, which is the base for the next drag or resize step.
     */
    private float lastX, lastY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing centres the sticker; later size changes keep the place the user
        // moved it to.
        if (oldw == 0) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
    }

    /**
     * Reuses one RectF, so the box returned here changes on the next call. For example, an 80x80
     * bitmap at centre (200,300) with scale 2 gives (120,220)-(280,380).
     */
    private RectF stickerRect() {
        float halfWidth = bitmap.getWidth() * scale / 2;
        float halfHeight = bitmap.getHeight() * scale / 2;
        rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF sticker = stickerRect();
        canvas.drawBitmap(bitmap, null, sticker, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(sticker, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(sticker.left, sticker.top, HANDLE, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(sticker.right, sticker.bottom, HANDLE, paint);
        }
    }

    /**
     * True when the point is within 24 px of the handle centre, the same radius that the handles
     * are drawn with.
     */
    private static boolean near(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= HANDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RectF sticker = stickerRect();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The delete handle is checked before the resize handle and the body, so a press where
            // they overlap deletes.
            if (inEdit && near(x, y, sticker.left, sticker.top)) {
                operationListener.onDelete();
                return true;
            }
            // Decided once at the down; every later event of the gesture resizes or drags
            // according to this flag.
            resizing = inEdit && near(x, y, sticker.right, sticker.bottom);
            if (!resizing) {
                if (!sticker.contains(x, y)) {
                    // Not consumed, so the parent can pass the touch on to the views below.
                    return false;
                }
                // onEdit is called before onTop, so the sticker is selected before it is raised.
                operationListener.onEdit(this);
                operationListener.onTop(this);
            }
        } else if (resizing) {
            // Scales by how far the finger moved from the centre since the last event.
            scale *= (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(lastX - centerX, lastY - centerY));
        } else {
            // The drag shifts the centre by the finger's movement since the previous event; a move
            // from x to x+100 shifts it 100 px right.
            centerX += x - lastX;
            centerY += y - lastY;
        }
        // Updated after every handled event, including the down, so the first step measures from
        // the press. For example, a resize press 40√2 px from the centre followed by a move to
        // 80√2 px gives a ratio of 2, which doubles the scale.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
