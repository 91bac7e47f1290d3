/*
 * Static fields that carry bitmaps between screens without putting them in intents; each later
 * screen overwrites the earlier value.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util;

import android.graphics.Bitmap;

/**
 * Hands bitmaps from one screen to the next: the crop result (bitmap) and the saved canvas
 * (finalBitmap).
 */
public class BitmapHolder {
    public static Bitmap bitmap;
    public static Bitmap finalBitmap;
}
