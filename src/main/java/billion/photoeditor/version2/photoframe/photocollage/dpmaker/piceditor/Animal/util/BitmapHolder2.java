/*
 * An instance holder whose process keeps only the last bitmap passed to it.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util;

import android.graphics.Bitmap;

/**
 * Keeps the last text bitmap that Filter put on the canvas.
 */
public class BitmapHolder2 {
    Bitmap bitmap;

    public void process(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
