/*
 * Reuses FilterFrameAdapter's row binding and click wiring but reads its ids from a list, and a
 * tap adds a sticker instead of choosing an overlay.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.adapter;

import android.content.Context;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Filter;

import java.util.ArrayList;

/**
 * Shows the sticker thumbnails of one category; tapping one hands its drawable id to
 * Filter.addSticker.
 */
public class FilterListAdapter extends FilterFrameAdapter {
    ArrayList stickerResIds;

    public FilterListAdapter(Context context, ArrayList stickerResIds) {
        // No array is passed, because every method that reads resIds is overridden here.
        super(context, null);
        this.stickerResIds = stickerResIds;
    }

    @Override
    int getResId(int position) {
        // The raw list must hold Integer elements; any other element type fails this cast.
        return (Integer) stickerResIds.get(position);
    }

    @Override
    void onItemClick(int position) {
        ((Filter) context).addSticker(getResId(position));
    }

    @Override
    public int getItemCount() {
        return stickerResIds.size();
    }
}
