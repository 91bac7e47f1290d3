/*
 * Fixed hex colour strings for the text screen; the colour gallery maps a tapped position to the
 * same index, so their order matters.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

/**
 * The swatches of the text and shadow colour lists, in the form Color.parseColor reads.
 */
public class ColorPalette {
    public static String[] colors = {
            "#000000", "#FFFFFF", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"
    };
}
