package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Class used to get the display information for the screen.
 */
public class DisplayUtils {
    /**
     * Change the given number of dips into the corresponding number of
     * pixels, using the density of the default display. This
     * is needed so that layout widths and heights will appear consistent on
     * different devices.
     *
     * @param context a context object that allows access to app specific
     *                resources among other things.
     * @param dps     the number of dips to change into the number of
     *                pixels.
     * @return the number pixels representing the given number of dips.
     */
    public static int dpToPx(Context context, int dps) {
        // Density comes from the default display's metrics, not from the context's resources.
        Display display = ((WindowManager) context.getSystemService
                (Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 1.5
        // is 4.5, plus 0.5 gives 5, not 4.
        return (int) (dps * metrics.density + 0.5f);
    }
}
