/*
 * Lets the user blend an overlay image onto the photo from Edit.editedBitmap, place image and text
 * stickers on top, and save the composed canvas as a JPEG. onCreate loads the photo into frameView
 * as baseBitmap and a default overlay into overlayView. Picking an overlay swaps overlayView's
 * image, and clicking a mode label passes baseBitmap and overlayBitmap through applyBlendMode,
 * which shows the blend in frameView. Stickers are added to canvasLayout and tracked in
 * stickerViews, with at most one in edit mode. done asks for confirmation, then captures
 * canvasLayout, writes it to external storage and opens Result.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.adapter.FilterFrameAdapter;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.adapter.FilterListAdapter;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.sticker.StickerView;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text.tab;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util.BitmapHolder;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util.BitmapHolder2;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util.EditStateListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Most view and bitmap fields are static, so every instance shares them and they hold whatever the
 * latest onCreate assigned.
 */
public class Filter extends android.support.v7.app.AppCompatActivity {

    /**
     * Assigned in onCreate; addSticker uses it as the Context for new StickerViews, so stickers
     * can only be added after onCreate has run.
     */
    public static Filter instance;

    /**
     * Index 0 holds the "none" entry, which onOverlaySelected handles separately;
     * FilterFrameAdapter is built from this array, so adapter positions are indices into it.
     */
    int[] overlayResIds = {
            R.drawable.none,

            R.drawable.overlay18, R.drawable.overlay19, R.drawable.overlay1, R.drawable.overlay12,
            R.drawable.overlay2, R.drawable.overlay15, R.drawable.overlay3, R.drawable.overlay4,
            R.drawable.overlay5, R.drawable.overlay6, R.drawable.overlay7, R.drawable.overlay8,
            R.drawable.overlay9, R.drawable.overlay10, R.drawable.overlay11, R.drawable.overlay13,
            R.drawable.overlay14, R.drawable.overlay16, R.drawable.overlay17, R.drawable.overlay20
    };


    public static ImageView frameView;
    /**
     * Read once from frameView in onCreate and never overwritten by a blend, so each mode click
     * blends from the same photo instead of stacking blends.
     */
    public static Bitmap baseBitmap;
    /**
     * Top layer for applyBlendMode, re-read from overlayView's drawable after every overlay pick
     * and when opacity dragging stops.
     */
    public static Bitmap overlayBitmap;
    /**
     * Latest blend result, also shown in frameView.
     */
    public static Bitmap blendedBitmap;
    public static Bitmap pickedBitmap;

    FilterFrameAdapter overlayAdapter;
    FilterListAdapter stickerAdapter;


    /**
     * Ordered like the stickers' z-order on canvasLayout: onTop moves an entry to the end while
     * bringToFront raises the view, so the last element is the topmost sticker.
     */
    public static ArrayList<View> stickerViews;




    public static RecyclerView overlayList;
    SeekBar opacitySeekBar;

    public static HorizontalScrollView modeScroll;


    public static ImageView overlayView;


    /**
     * Sticker currently in edit mode; null until the first sticker is added.
     */
    public static StickerView selectedSticker;


    public static FrameLayout canvasLayout;
    ImageView animalIcon, celebrationIcon, loveIcon, textsIcon;
    /**
     * Drawable ids for the sticker category being shown; each load method replaces it with a new
     * list.
     */
    ArrayList stickerResIds;
    BitmapHolder2 bitmapHolder;
    LinearLayout category1Layout, category2Layout, category3Layout, category4Layout;
    TextView overlayModeLabel, screenModeLabel, multiplyModeLabel, darkenModeLabel, lightenModeLabel, addModeLabel;
    ImageView overlayTabIcon, stickerTabIcon, textTabIcon;
    TextView overlayTabLabel, stickerTabLabel, textTabLabel;
    TextView opacityLabel;

    LinearLayout stickerCategories;

    /**
     * Defaults to OVERLAY, which matches the mode label onCreate highlights at startup.
     */
    public PorterDuff.Mode blendMode = PorterDuff.Mode.OVERLAY;

    public void addSticker(Integer stickerRes) {
        final StickerView stickerView = new StickerView(instance);
        stickerView.setImageResource(stickerRes);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(200,
                200, Gravity.CENTER);
        stickerView.setLayoutParams(stickerParams);
        // Passing layoutParams here replaces the 200×200 params set just above, so the sticker
        // view fills the canvas, centred.
        canvasLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        // Adding a sticker makes it the only one in edit mode.
        selectSticker(stickerView);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {

                // Removing from both the list and the layout keeps stickerViews in step with the
                // canvas children.
                stickerViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // selectedSticker is non-null here because selectSticker ran when this sticker was
                // added.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of stickerViews and to the top of canvasLayout; if
                // it is already last nothing changes.
                int idx = stickerViews.indexOf(stickerView);

                if (idx == stickerViews.size() - 1) {
                    return;
                }
                // Example: with [A, B, C] and onTop(A), idx is 0, A is removed and appended,
                // giving [B, C, A]; adding at index size() is the same as appending.
                StickerView sticker = (StickerView) stickerViews.remove(idx);

                stickerViews.add(stickerViews.size(), sticker);
                sticker.bringToFront();
            }


        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);

        // The interstitial starts loading now so it may be ready by the time saveBitmap checks
        // isLoaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Must be set before any sticker is added, since addSticker builds views from it.
        instance = Filter.this;
        frameView = findViewById(R.id.frame);
        overlayView = findViewById(R.id.over_img);
        overlayView.setImageResource(R.drawable.ol);
        // baseBitmap is later read back from this drawable, and that cast assumes a
        // BitmapDrawable.
        frameView.setImageBitmap(Edit.editedBitmap);

        canvasLayout = findViewById(R.id.canvas);


        overlayList = findViewById(R.id.rv_overlay);
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayAdapter = new FilterFrameAdapter(this, overlayResIds);
        stickerResIds = new ArrayList<>();

        overlayTabIcon = findViewById(R.id.iiv_overlay);
        stickerTabIcon = findViewById(R.id.iiv_sticker);
        textTabIcon = findViewById(R.id.iiv_text);
        overlayTabLabel = findViewById(R.id.ttv_overlay);
        stickerTabLabel = findViewById(R.id.ttv_sticker);
        textTabLabel = findViewById(R.id.ttv_text);

        opacitySeekBar = findViewById(R.id.opacity);


        stickerViews = new ArrayList<View>();
        opacityLabel = findViewById(R.id.tvopacity);

        TextView titleText = findViewById(R.id.title);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f2.ttf"));
        bitmapHolder = new BitmapHolder2();


        // Touching the canvas takes the selected sticker out of edit mode; returning false leaves
        // the event unconsumed, so the layout's default handling still runs.
        canvasLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editListener.clearEdit();
                return false;
            }
        });


        animalIcon = findViewById(R.id.ivs_animal);
        celebrationIcon = findViewById(R.id.ivs_celebration);
        loveIcon = findViewById(R.id.ivs_love);
        textsIcon = findViewById(R.id.ivs_texts);

        stickerCategories = findViewById(R.id.hrstickercat);

        modeScroll = findViewById(R.id.hroverlaymode);

        overlayModeLabel = findViewById(R.id.tvOVERLAY);
        screenModeLabel = findViewById(R.id.tvSCREEN);
        multiplyModeLabel = findViewById(R.id.tvMULTIPLY);
        darkenModeLabel = findViewById(R.id.tvDARKEN);
        lightenModeLabel = findViewById(R.id.tvLIGHTEN);
        addModeLabel = findViewById(R.id.tvADD);

        // Both bind methods attach listeners to the label and icon fields, so they must run after
        // those lookups. The category layouts are found later, but they are only read inside click
        // handlers.
        bindModeListeners();
        bindCategoryListeners();


        // Captured before any blend, so it stays the unblended photo.
        baseBitmap = ((BitmapDrawable) frameView.getDrawable()).getBitmap();

        // Resetting every label and then highlighting OVERLAY matches the default blendMode.
        resetModeColors();
        overlayModeLabel.setTextColor(getResources().getColor(R.color.custom_main));

        // Starts as the bitmap of R.drawable.ol, set on overlayView above.
        overlayBitmap = ((BitmapDrawable) overlayView.getDrawable()).getBitmap();

        category1Layout = findViewById(R.id.sl1);
        category2Layout = findViewById(R.id.sl2);
        category3Layout = findViewById(R.id.sl3);
        category4Layout = findViewById(R.id.sl4);

        // Startup shows the same tab state that overlay() sets.
        resetTabColors();
        overlayTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        overlayTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
        overlayList.setAdapter(overlayAdapter);
        overlayList.setVisibility(View.VISIBLE);
        modeScroll.setVisibility(View.VISIBLE);
        opacitySeekBar.setVisibility(View.VISIBLE);
        opacityLabel.setVisibility(View.VISIBLE);

        // A max of 10 gives eleven steps. onProgressChanged maps each step to 0.1 of alpha, so
        // progress 7 gives 0.7, 0 is fully transparent and 10 fully opaque.
        opacitySeekBar.setMax(10);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                overlayView.setAlpha(progress * 0.1f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // View alpha is not part of the drawable's bitmap, so blend modes always use the
                // overlay at full opacity.
                overlayBitmap = ((BitmapDrawable) overlayView.getDrawable()).getBitmap();
            }
        });

    }


    private InterstitialAd mInterstitialAd;

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Back explicitly starts Edit and finishes this activity, instead of the default pop back.
        startActivity(new Intent(Filter.this, Edit.class));
        finish();
        overridePendingTransition(R.anim.s1, R.anim.s2);
    }

    public void done(View view) {
        // Confirmation dialog with a banner ad; the yes button runs the capture-and-save path.
        final Dialog dialog = new Dialog(Filter.this, R.style.Theme_Transparent);

        dialog.setContentView(R.layout.custom_dialog);


        TextView y_exit = dialog.findViewById(R.id.y_exit);
        TextView n_exit = dialog.findViewById(R.id.n_exit);


        final AdView adView = dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a successful load is logged; the other callbacks do nothing.
                Log.e("TAG", "Banner Loaded");
            }


            @Override
            public void onAdOpened() {
            }


            @Override
            public void onAdClicked() {
            }


            @Override
            public void onAdLeftApplication() {
            }


            @Override
            public void onAdClosed() {
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });


        y_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected sticker leaves edit mode before the capture, so the saved image is
                // drawn with no sticker in edit mode.
                dialog.dismiss();
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }


                // The capture is stored in the static BitmapHolder.finalBitmap before saving.
                BitmapHolder.finalBitmap = captureLayout(canvasLayout);
                saveBitmap(BitmapHolder.finalBitmap);


            }
        });

        n_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Draws the whole layout, including the photo, overlay view and stickers, into a new ARGB_8888
     * bitmap of the layout's current size. The layout must already be measured, because
     * createBitmap rejects a zero width or height.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Overlay tab: shows the overlay adapter, the blend-mode row and the opacity controls, and
     * hides the sticker categories.
     */
    public void overlay(View view) {
        resetTabColors();
        overlayTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        overlayTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
        opacityLabel.setVisibility(View.VISIBLE);
        stickerCategories.setVisibility(View.GONE);
        overlayList.setAdapter(overlayAdapter);
        overlayList.setVisibility(View.VISIBLE);
        modeScroll.setVisibility(View.VISIBLE);
        opacitySeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sticker tab: reuses overlayList for the sticker adapter, hides the mode row, and opens on
     * the first category.
     */
    public void sticker(View view) {
        // INVISIBLE, not GONE: the bar and label keep their space while hidden.
        opacityLabel.setVisibility(View.INVISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);
        resetTabColors();
        stickerTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        stickerTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
        stickerCategories.setVisibility(View.VISIBLE);
        overlayList.setVisibility(View.VISIBLE);
        modeScroll.setVisibility(View.GONE);
        resetCategoryIcons();
        category1Layout.setBackgroundResource(R.drawable.stickrbtn);
        stickerResIds.clear();
        loadDefaultStickers();
        refreshStickerAdapter();
    }

    public void text(View view) {
        opacityLabel.setVisibility(View.INVISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);
        resetTabColors();
        textTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        textTabLabel.setTextColor(getResources().getColor(R.color.custom_main));
        stickerCategories.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
        modeScroll.setVisibility(View.GONE);
        // Request code 111 is the one onActivityResult checks for before adding a text sticker.
        Intent intent = new Intent(Filter.this, tab.class);
        startActivityForResult(intent, 111);
    }

    /**
     * Position 0, the "none" entry, restores the default overlay and re-blends immediately with
     * OVERLAY. Any other position only swaps overlayView's image, and the frame is re-blended on
     * the next mode-label click.
     */
    public void onOverlaySelected(int position) {

        if (position == 0) {

            overlayView.setImageResource(R.drawable.ol);

            overlayBitmap = ((BitmapDrawable) overlayView.getDrawable()).getBitmap();
            blendMode = PorterDuff.Mode.OVERLAY;
            applyBlendMode(blendMode, baseBitmap, overlayBitmap);
        }

        else {
            overlayView.setImageResource(overlayResIds[position]);
        }
        // Refreshes overlayBitmap for both branches, so the next mode click blends the overlay
        // just picked.
        overlayBitmap = ((BitmapDrawable) overlayView.getDrawable()).getBitmap();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {


        // Only an OK result for request 111, from the text tab, adds a sticker; cancels and other
        // codes do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {

                bitmapHolder.process(pickedBitmap);

                final StickerView stickerView = new StickerView(this);
                // Same setup as addSticker, except the sticker image is the static pickedBitmap
                // instead of a drawable resource.
                stickerView.setBitmap(pickedBitmap);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(200,
                        200, Gravity.CENTER);
                stickerView.setLayoutParams(stickerParams);
                // As in addSticker, addView's match-parent params replace the 200×200 ones.
                canvasLayout.addView(stickerView, layoutParams);
                stickerViews.add(stickerView);
                selectSticker(stickerView);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(stickerView);
                        canvasLayout.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = stickerView;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Keeps stickerViews ordered by z-order: the tapped sticker moves to the
                        // end of the list as bringToFront raises it in the layout.
                        int idx = stickerViews.indexOf(stickerView);

                        if (idx == stickerViews.size() - 1) {
                            return;
                        }
                        StickerView sticker = (StickerView) stickerViews.remove(idx);

                        stickerViews.add(stickerViews.size(), sticker);
                        sticker.bringToFront();
                    }
                });
            }

        }
    }

    /**
     * Null check needed because the canvas can be touched before any sticker exists.
     */
    EditStateListener editListener = new EditStateListener() {
        @Override
        public void clearEdit() {
            if (selectedSticker != null)
                selectedSticker.setInEdit(false);
        }
    };

    /**
     * Keeps the invariant that at most one sticker is in edit mode: the previous selection is
     * switched off before the new one is switched on.
     */
    private void selectSticker(StickerView sticker) {

        if (selectedSticker != null)

            selectedSticker.setInEdit(false);

        selectedSticker = sticker;

        selectedSticker.setInEdit(true);
    }

    /**
     * Each label sets blendMode, blends baseBitmap with overlayBitmap at once, and then highlights
     * itself after resetting all six, so only the clicked label stands out.
     */
    private void bindModeListeners() {
        overlayModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blendMode = PorterDuff.Mode.OVERLAY;
                applyBlendMode(blendMode, baseBitmap, overlayBitmap);
                resetModeColors();

                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_main));
            }
        });
        screenModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blendMode = PorterDuff.Mode.SCREEN;
                applyBlendMode(blendMode, baseBitmap, overlayBitmap);
                resetModeColors();
                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_main));
            }
        });
        multiplyModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blendMode = PorterDuff.Mode.MULTIPLY;
                applyBlendMode(blendMode, baseBitmap, overlayBitmap);
                resetModeColors();
                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_main));
            }
        });
        darkenModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blendMode = PorterDuff.Mode.DARKEN;
                applyBlendMode(blendMode, baseBitmap, overlayBitmap);
                resetModeColors();
                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_main));
            }
        });
        lightenModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blendMode = PorterDuff.Mode.LIGHTEN;
                applyBlendMode(blendMode, baseBitmap, overlayBitmap);
                resetModeColors();
                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_main));
            }
        });
        addModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blendMode = PorterDuff.Mode.ADD;
                applyBlendMode(blendMode, baseBitmap, overlayBitmap);
                resetModeColors();
                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_main));
            }
        });
    }

    /**
     * The overlay is scaled to the base size first, so the blend covers the whole photo. Only the
     * local copy is replaced; overlayBitmap itself keeps its own size.
     */
    private void applyBlendMode(PorterDuff.Mode mode, Bitmap base, Bitmap overlay) {
        // With filter false the scaling uses nearest-neighbour sampling and stretches rather than
        // crops: a 500×500 overlay on a 1080×1350 base becomes 1080×1350.
        overlay = Bitmap.createScaledBitmap(overlay, base.getWidth(), base.getHeight(), false);
        blendedBitmap = blendBitmaps(base, overlay, mode);
        frameView.setImageBitmap(blendedBitmap);
        // Hidden because the overlay is now baked into frameView's bitmap, so showing it again on
        // top would double it.
        overlayView.setVisibility(View.GONE);
    }

    // Draws the top bitmap over the base one using the given blend mode
    private Bitmap blendBitmaps(Bitmap base, Bitmap top, PorterDuff.Mode mode) {
        // The result takes the larger width and larger height of the two; from applyBlendMode both
        // match, so a 1080×1350 base gives a 1080×1350 result.
        int width = base.getWidth() >= top.getWidth() ? base.getWidth() : top.getWidth();
        int height = base.getHeight() >= top.getHeight() ? base.getHeight() : top.getHeight();
        // getConfig can return null for some bitmap formats, so ARGB_8888 is the fallback.
        Bitmap.Config config = base.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas resultCanvas = new Canvas(result);
        // The base is drawn plainly first; the top is then drawn with the Xfermode, so the chosen
        // mode combines each top pixel with the base pixel already on the canvas.
        resultCanvas.drawBitmap(base, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        resultCanvas.drawBitmap(top, 0, 0, paint);
        return result;
    }

    /**
     * Callers reset all mode labels to the off colour and then highlight the chosen one.
     */
    private void resetModeColors() {
        overlayModeLabel.setTextColor(getResources().getColor(R.color.offback));
        screenModeLabel.setTextColor(getResources().getColor(R.color.offback));
        multiplyModeLabel.setTextColor(getResources().getColor(R.color.offback));
        darkenModeLabel.setTextColor(getResources().getColor(R.color.offback));
        lightenModeLabel.setTextColor(getResources().getColor(R.color.offback));
        addModeLabel.setTextColor(getResources().getColor(R.color.offback));
    }

    /**
     * Same pattern for the three bottom tabs: reset all, then the caller tints one with
     * custom_main.
     */
    private void resetTabColors() {
        overlayTabIcon.setColorFilter(getResources().getColor(R.color.textselectednon));
        stickerTabIcon.setColorFilter(getResources().getColor(R.color.textselectednon));
        textTabIcon.setColorFilter(getResources().getColor(R.color.textselectednon));
        overlayTabLabel.setTextColor(getResources().getColor(R.color.textselectednon));
        stickerTabLabel.setTextColor(getResources().getColor(R.color.textselectednon));
        textTabLabel.setTextColor(getResources().getColor(R.color.textselectednon));
    }

    /**
     * Each load method assigns a fresh list, so refreshStickerAdapter must follow for the grid to
     * show it. This one holds 14 ids.
     */
    public void loadDefaultStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
    }

    /**
     * 17 ids; s9 is added twice, so it appears in two cells.
     */
    public void loadMixedStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.love_26);
        stickerResIds.add(R.drawable.appsticker7);
        stickerResIds.add(R.drawable.sticker_5);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.sticker_6);
        stickerResIds.add(R.drawable.love_10);
        stickerResIds.add(R.drawable.sticker_20);
        stickerResIds.add(R.drawable.appsticker5);
        stickerResIds.add(R.drawable.love_15);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.sticker_15);
        stickerResIds.add(R.drawable.love_18);
        stickerResIds.add(R.drawable.sticker_19);
        stickerResIds.add(R.drawable.love_20);
        stickerResIds.add(R.drawable.sticker_16);
        stickerResIds.add(R.drawable.s9);
    }

    /**
     * 26 ids, love_1 through love_26 in order.
     */
    public void loadLoveStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.love_1);
        stickerResIds.add(R.drawable.love_2);
        stickerResIds.add(R.drawable.love_3);
        stickerResIds.add(R.drawable.love_4);
        stickerResIds.add(R.drawable.love_5);
        stickerResIds.add(R.drawable.love_6);
        stickerResIds.add(R.drawable.love_7);
        stickerResIds.add(R.drawable.love_8);
        stickerResIds.add(R.drawable.love_9);
        stickerResIds.add(R.drawable.love_10);
        stickerResIds.add(R.drawable.love_11);
        stickerResIds.add(R.drawable.love_12);
        stickerResIds.add(R.drawable.love_13);
        stickerResIds.add(R.drawable.love_14);
        stickerResIds.add(R.drawable.love_15);
        stickerResIds.add(R.drawable.love_16);
        stickerResIds.add(R.drawable.love_17);
        stickerResIds.add(R.drawable.love_18);
        stickerResIds.add(R.drawable.love_19);
        stickerResIds.add(R.drawable.love_20);
        stickerResIds.add(R.drawable.love_21);
        stickerResIds.add(R.drawable.love_22);
        stickerResIds.add(R.drawable.love_23);
        stickerResIds.add(R.drawable.love_24);
        stickerResIds.add(R.drawable.love_25);
        stickerResIds.add(R.drawable.love_26);
    }

    /**
     * 19 ids, sticker_1 through sticker_19 in order.
     */
    public void loadStickerSet() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.sticker_1);
        stickerResIds.add(R.drawable.sticker_2);
        stickerResIds.add(R.drawable.sticker_3);
        stickerResIds.add(R.drawable.sticker_4);
        stickerResIds.add(R.drawable.sticker_5);
        stickerResIds.add(R.drawable.sticker_6);
        stickerResIds.add(R.drawable.sticker_7);
        stickerResIds.add(R.drawable.sticker_8);
        stickerResIds.add(R.drawable.sticker_9);
        stickerResIds.add(R.drawable.sticker_10);
        stickerResIds.add(R.drawable.sticker_11);
        stickerResIds.add(R.drawable.sticker_12);
        stickerResIds.add(R.drawable.sticker_13);
        stickerResIds.add(R.drawable.sticker_14);
        stickerResIds.add(R.drawable.sticker_15);
        stickerResIds.add(R.drawable.sticker_16);
        stickerResIds.add(R.drawable.sticker_17);
        stickerResIds.add(R.drawable.sticker_18);
        stickerResIds.add(R.drawable.sticker_19);
    }

    /**
     * Each category icon resets all four, gives its own layout the stickrbtn background, loads its
     * list and rebuilds the adapter.
     */
    private void bindCategoryListeners() {
        animalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCategoryIcons();
                category1Layout.setBackgroundResource(R.drawable.stickrbtn);
                stickerResIds.clear();


                loadDefaultStickers();
                refreshStickerAdapter();
            }
        });
        celebrationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCategoryIcons();
                category2Layout.setBackgroundResource(R.drawable.stickrbtn);
                stickerResIds.clear();


                loadMixedStickers();
                refreshStickerAdapter();
            }
        });
        loveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCategoryIcons();
                category3Layout.setBackgroundResource(R.drawable.stickrbtn);
                stickerResIds.clear();

                loadLoveStickers();
                refreshStickerAdapter();
            }
        });
        textsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCategoryIcons();
                category4Layout.setBackgroundResource(R.drawable.stickrbtn);
                stickerResIds.clear();

                loadStickerSet();
                refreshStickerAdapter();
            }
        });
    }

    /**
     * A new adapter is built from the current list on every call, because the load methods replace
     * the list object rather than changing it in place.
     */
    private void refreshStickerAdapter() {
        stickerAdapter = new FilterListAdapter(this, stickerResIds);
        overlayList.setAdapter(stickerAdapter);
    }

    /**
     * Restores each category icon's image and tint and gives every category layout a white
     * background, before the caller highlights one.
     */
    private void resetCategoryIcons() {
        animalIcon.setImageResource(R.drawable.s6);
        celebrationIcon.setImageResource(R.drawable.sticker_19);
        loveIcon.setImageResource(R.drawable.love_20);
        textsIcon.setImageResource(R.drawable.sticker_20);
        animalIcon.setColorFilter(Color.TRANSPARENT);
        celebrationIcon.setColorFilter(Color.TRANSPARENT);
        loveIcon.setColorFilter(Color.TRANSPARENT);
        textsIcon.setColorFilter(Color.TRANSPARENT);
        category1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
        category2Layout.setBackgroundColor(Color.parseColor("#ffffff"));
        category3Layout.setBackgroundColor(Color.parseColor("#ffffff"));
        category4Layout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Writes the image as a JPEG in a folder named after the app under external storage, then
     * opens Result with the file path. On any exception it shows a failure toast and returns, so
     * the media scan is skipped.
     */
    private void saveBitmap(Bitmap image) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));

        if (!dir.exists()) {
            // mkdir creates only this last folder; if it fails, opening the stream throws and the
            // catch reports the failure.
            dir.mkdir();
        }
        // The name is "IMG_" plus an eight-digit date, an underscore and a six-digit time, all to
        // the second, then ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFile = "IMG_" + timeStamp + ".jpg";
        final File file = new File(dir, imageFile);
        try (FileOutputStream fout = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. A false return becomes an IOException, so
            // it reaches the same failure toast as other write errors.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
                throw new IOException("Image not written");
            }
            fout.flush();

            Toast.makeText(this, imageFile + " Saved Successfully", Toast.LENGTH_SHORT).show();

            // Result receives the absolute path as the "path" extra. This activity finishes, and
            // the preloaded interstitial is shown only if it has finished loading.
            Intent in = new Intent(Filter.this, Result.class);
            in.putExtra("path", "" + file);
            startActivity(in);
            overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
            finish();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

        } catch (Exception e) {
            // Returning here skips the media scan below, so a failed write is never scanned.
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only after the file was written, so gallery apps can pick the new file up.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String name, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + name + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }



}
