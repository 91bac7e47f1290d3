/*
 * Runs a freehand crop screen. It opens the image named by the "uri" intent extra, scales it to
 * fit the display and places a CropView over it so the user can trace an outline. When Done is
 * pressed, the traced points become a filled, blurred path that masks the image. The masked image
 * shows here first; after a short delay it is redrawn into BitmapHolder.bitmap, the Edit screen is
 * started and this one closes. BitmapHolder.bitmap is the static slot shared between screens, and
 * cropView is rebuilt by setupCropView on every rotate, reset or save, which drops the traced
 * points.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.crop;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.Edit;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.MainActivity;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;
import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.util.BitmapHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class FreeCropActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    public ImageView imageView;
    ImageView closeViewIcon;
    private LinearLayout resetLayout, rotateLayout;

    private TextView tv_reset;
    private ImageView iv_reset;
    private TextView tv_rotate;
    private ImageView iv_rotate;

    /**
     * Only ever set to 90, so each Rotate tap turns the current bitmap a further quarter turn, not
     * to a fixed angle.
     */
    int rotation = 0;
    private RelativeLayout closeLayout;
    private RelativeLayout cropContainer;

    /**
     * The working, screen-scaled copy. BitmapHolder.bitmap keeps the unscaled decode until a
     * finished crop replaces it.
     */
    private Bitmap bitmap; //bitmap for cropping
    private CropView cropView; //custom View
    public RelativeLayout rootLayout;
    private ImageView doneButton, backIcon;
    private Uri imageUri;
    private int mImageWidth;
    private int mImageHeight;
    private int screenWidth;
    private int screenHeight;
    public ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is sized against the full display with no status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_free_crop);
        interstitialAd = new InterstitialAd(this);

        // Defined Admob Interstitial
        interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
        // The ad is requested up front so it has time to load. It is shown only after saving, and
        // only if isLoaded() is true by then.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        // Try-with-resources closes the stream even when decoding fails. A missing file surfaces
        // as FileNotFoundException, which this IOException catch covers.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            // decodeStream returns null for data it cannot decode, and the null check below
            // handles that case.
            BitmapHolder.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            BitmapHolder.bitmap = null;
        }

        bitmap = BitmapHolder.bitmap;
        // An image that cannot be opened or read closes the screen with a message.
        if (bitmap == null) {
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initViews();

        TextView title = findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f2.ttf"));

        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        float density = getResources().getDisplayMetrics().density;
        // Limits are in pixels: 1 dp off the width and 60 dp off the height, scaled by density. At
        // density 3 on a 1080x1920 screen this gives 1077 and 1740.
        int widthLimit = screenWidth - (int) (1 * density);

        int heightLimit = screenHeight - (int) (60 * density);

        // grow or shrink the image step by step until it fits the screen
        if (mImageWidth < widthLimit && mImageHeight < heightLimit) {
            // Grows by 10% per step, and by at least one pixel, while both bounds hold. The check
            // runs before each step, so the last step can overshoot by up to 10%. Example: with
            // widthLimit 1077 and heightLimit 1740, a 500x400 image stops at 1069x854.
            while (mImageWidth < widthLimit - 20 && mImageHeight < heightLimit) {
                mImageWidth = Math.max(mImageWidth + 1, (int) (mImageWidth * 1.1));
                mImageHeight = Math.max(mImageHeight + 1, (int) (mImageHeight * 1.1));
                System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, mImageWidth, mImageHeight, true);
            System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        } else {
            // Shrinks by 10% per step, truncating to int but not below one pixel, until both sides
            // fit within widthLimit and heightLimit.
            while (mImageWidth > widthLimit || mImageHeight > heightLimit) {
                mImageWidth = Math.max(1, (int) (mImageWidth * 0.9));
                mImageHeight = Math.max(1, (int) (mImageHeight * 0.9));
                System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, mImageWidth, mImageHeight, true);
            System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        }

        // Must run after bitmap holds its final scaled size, because the container and CropView
        // are sized from it.
        setupCropView();
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        cropContainer = findViewById(R.id.crop_it);
        resetLayout = findViewById(R.id.reset);
        resetLayout.setOnClickListener(this);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);
        closeViewIcon = findViewById(R.id.CloseView);
        imageView = findViewById(R.id.our_image);
        rotateLayout = findViewById(R.id.rotate);
        rotateLayout.setOnClickListener(this);
        backIcon = findViewById(R.id.back);
        backIcon.setOnClickListener(this);
        rootLayout = findViewById(R.id.rootRelative);
        rootLayout.setVisibility(View.INVISIBLE);

        tv_reset = findViewById(R.id.tv_reset);
        iv_reset = findViewById(R.id.iv_reset);
        tv_rotate = findViewById(R.id.tv_rotate);
        iv_rotate = findViewById(R.id.iv_rotate);
        // All four tool labels start in the same unselected color; rotate and reset recolor only
        // their own pair after calling this.
        resetIconColors();
    }

    private void resetIconColors() {
        iv_reset.setColorFilter(getResources().getColor(R.color.textselectednon));
        tv_reset.setTextColor(getResources().getColor(R.color.textselectednon));
        iv_rotate.setColorFilter(getResources().getColor(R.color.textselectednon));
        tv_rotate.setTextColor(getResources().getColor(R.color.textselectednon));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                resetIconColors();
                rootLayout.setVisibility(View.VISIBLE);
                // Besides prompting the user, this guard keeps applyCrop and captureView from
                // reading points.get(0) on an empty list.
                if (cropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar
                            .make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    boolean cropComplete = cropView.isCropComplete();
                    System.out.println("cropComplete" + cropComplete);
                    // applyCrop shows the result on screen right away; saveImage then builds the
                    // handed-off bitmap separately through captureView.
                    applyCrop(cropComplete);
                    saveImage();
                }
                break;
            case R.id.back:
                // Goes to MainActivity explicitly and closes this screen, unlike the system back
                // key handled in onBackPressed.
                Intent intent = new Intent(FreeCropActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                break;
            case R.id.rotate:
                resetIconColors();
                iv_rotate.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_rotate.setTextColor(getResources().getColor(R.color.custom_main));
                rotation = 90;
                // A 90-degree turn swaps width and height, so a 1013x760 bitmap becomes 760x1013;
                // setupCropView then resizes the container to match.
                bitmap = rotateBitmap(bitmap, rotation);
                imageView.setImageBitmap(null);
                // Rebuilding the CropView discards any outline traced on the old orientation.
                setupCropView();
                break;

            case R.id.reset:
                resetIconColors();
                iv_reset.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_reset.setTextColor(getResources().getColor(R.color.custom_main));
                imageView.setImageBitmap(null);
                // The bitmap is left as it is, so reset clears only the traced outline and keeps
                // the current rotation.
                setupCropView();
                break;
        }
    }

    private void saveImage() {
        progressDialog = ProgressDialog
                .show(
                        FreeCropActivity.this,
                        "Please Wait",
                        "Image is saving");
        // A Handler made on the UI thread posts back to it. The 100 ms delay lets the progress
        // dialog appear before the drawing work blocks that thread.
        Handler handler = new Handler();

        handler.postDelayed(new SaveAndEditRunnable(), 100);

    }

    class SaveAndEditRunnable implements Runnable {
        @Override
        public void run() {
            // Must be stored before Edit starts, since the next screen receives the image only
            // through this shared static field.
            BitmapHolder.bitmap = captureView(rootLayout);
            Intent intent = new Intent(FreeCropActivity.this, Edit.class);
            startActivity(intent);
            FreeCropActivity.this.finish();
            FreeCropActivity.this.overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
            // These steps still run after finish(): the crop view is reset and the dialog
            // dismissed before the interstitial is offered.
            imageView.setImageBitmap(null);
            setupCropView();
            progressDialog.dismiss();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Keeps the inside of the path when the trace is closed and the outside when it is not, as
     * applyCrop shows. The output takes the size of the given view, with the bitmap drawn from its
     * top-left corner.
     */
    public Bitmap captureView(View view) {
        //storing the result of cropping in the bitmap
        Bitmap screenshot =
                Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL)); //setting blur to the edges
        paint.setAntiAlias(true);
        // Paint's default FILL style closes the open path when drawing, so the first lineTo to the
        // starting point adds nothing.
        Path path = new Path();
        // The path starts at the first traced point, not at the canvas origin.
        path.moveTo(cropView.points.get(0).x, cropView.points.get(0).y);
        for (int i = 0; i < cropView.points.size(); i++) {
            path.lineTo(cropView.points.get(i).x, cropView.points.get(i).y);
        }

        // The path is drawn first so it becomes the mask; SRC_IN set afterwards keeps the bitmap
        // only where the path was painted, SRC_OUT only where it was not.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(cropView.isCropComplete() ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_OUT));

        canvas.drawBitmap(bitmap, 0, 0, paint);

        //returning the final bitmap
        return screenshot;
    }

    /**
     * Repeats the masking in captureView, but into a screen-sized bitmap that is shown in
     * imageView, with the inside/outside choice passed in instead of read from cropView.
     */
    public void applyCrop(boolean cropComplete) {
        System.out.println("ImageCrop=-=-=-=-=-");

        //storing the result of the cropping operation in the bitmap variable
        Bitmap screenshot = Bitmap.createBitmap(screenWidth, screenHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(screenshot);
        Paint paint = new Paint();
        // A 40-pixel normal blur softens the mask's edge, so the kept region fades out instead of
        // ending sharply.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        path.moveTo(cropView.points.get(0).x, cropView.points.get(0).y);
        for (int i = 0; i < cropView.points.size(); i++) {
            path.lineTo(cropView.points.get(i).x, cropView.points.get(i).y);
        }
        System.out.println("points" + cropView.points.size());

        canvas.drawPath(path, paint);

        //keeping the inside or the outside of the path
        if (cropComplete) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        }
        //setting the final bitmap to canvas as result
        canvas.drawBitmap(bitmap, 0, 0, paint);

        //setting the bitmap in image view
        imageView.setImageBitmap(screenshot);

    }

    /**
     * The bitmap is filtered because the last argument is true. The new bitmap has the rotated
     * bounds, and source is left unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Must be called only after initViews, because it needs cropContainer and a non-null bitmap.
     */
    public void setupCropView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropContainer
                .getLayoutParams();
        // The container matches the bitmap exactly, so point coordinates from CropView match
        // bitmap pixels, which both crop methods rely on when drawing from 0,0.
        layoutParams.height = bitmap.getHeight();
        layoutParams.width = bitmap.getWidth();
        cropContainer.setLayoutParams(layoutParams);

        // Removing the previous CropView before adding the new one keeps only a single overlay; on
        // the first call cropView is still null.
        cropContainer.removeView(cropView);
        cropView = new CropView(FreeCropActivity.this, bitmap);
        cropContainer.addView(cropView);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Default handling finishes this activity and returns to whatever screen is below it.
        super.onBackPressed();

    }
}
