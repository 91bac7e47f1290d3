/*
 * A one-method callback, without arguments, for whatever tracks the selected sticker.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util;

/**
 * Takes the selected sticker out of edit state.
 */
public interface EditStateListener {
    void clearEdit();
}
