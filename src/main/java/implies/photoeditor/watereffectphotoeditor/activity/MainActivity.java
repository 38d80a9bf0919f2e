/*
 * Runs the photo editor screen: the shared base image from ImageUtils sits in ivMainImage, a
 * chosen background asset is alpha-blended over it into ivOverlay, and text stickers, image
 * stickers and a vertically draggable tag are layered in editorLayout. Menu clicks all arrive in
 * onClick, which switches panels, opens dialogs or changes the image. The stickers list and the
 * currentImageSticker/currentTextSticker fields track which overlay is in edit mode. Saving goes
 * from the options menu through the storage permission check to saveImage, which captures
 * editorLayout, writes a PNG, hands it to the media scanner and opens ViewImageActivity.
 */
package implies.photoeditor.watereffectphotoeditor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.rey.material.widget.Slider;

import implies.photoeditor.watereffectphotoeditor.R;
import implies.photoeditor.watereffectphotoeditor.adapter.BackgroundAdapter;
import implies.photoeditor.watereffectphotoeditor.databinding.ActivityMainBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.DialogTagBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.DialogTextBinding;
import implies.photoeditor.watereffectphotoeditor.fragment.StickerDialogFragment;
import implies.photoeditor.watereffectphotoeditor.listener.StickerSelectionListener;
import implies.photoeditor.watereffectphotoeditor.util.ImageUtils;
import implies.photoeditor.watereffectphotoeditor.widget.sticker.ImageSticker;
import implies.photoeditor.watereffectphotoeditor.widget.sticker.TextSticker;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, StickerSelectionListener {
    /**
     * Set by each saveBitmap call and reset to null when the file cannot be created or written;
     * saveImage reads this field rather than the return value.
     */
    File photoFile;
    /**
     * Last background asset picked in the strip; the opacity slider blends this same bitmap again
     * at each new value, and it stays null until one is picked.
     */
    private Bitmap backgroundBitmap = null;
    /**
     * The selected image sticker; setActiveImageSticker and the focus callbacks deselect the
     * others first, so at most one sticker is in edit mode through these paths.
     */
    private ImageSticker currentImageSticker;
    private TextSticker currentTextSticker;
    private ActivityMainBinding binding;
    private MediaScannerConnection mediaScanner;
    /**
     * Every sticker view currently in editorLayout, in the order added; onMoveToFront moves an
     * entry to the end, and onDelete removes it from both this list and the layout.
     */
    private ArrayList<View> stickers;
    /**
     * Distance between the finger's raw Y and the tag's top margin at ACTION_DOWN, kept so later
     * moves shift the tag without a jump.
     */
    private int dragOffsetY;

    /**
     * Draws the main image and, on top of it, the given bitmap with the given alpha.
     */
    private Bitmap renderBlend(Bitmap overlayBitmap, int progress) {
        Bitmap newBitmap = null;
        try {
            int backgroundWidth = ImageUtils.defaultBitmap.getWidth();
            int backgroundHeight = ImageUtils.defaultBitmap.getHeight();

            int bitmapWidth = ImageUtils.defaultBitmap.getWidth();
            int bitmapHeight = ImageUtils.defaultBitmap.getHeight();

            // Both sizes come from ImageUtils.defaultBitmap, so the ratio works out to 1, dx and
            // dy to 0, and rect spans the whole output bitmap at the base image's own size.
            float ratio = Math.max(
                    (float) backgroundWidth / bitmapWidth,
                    (float) backgroundHeight / bitmapHeight);

            float scaledWidth = ratio * bitmapWidth;
            float scaledHeight = ratio * bitmapHeight;

            float dx = (backgroundWidth - scaledWidth) / 2;
            float dy = (backgroundHeight - scaledHeight) / 2;


            RectF rect = new RectF(dx, dy, scaledWidth + dx, scaledHeight + dy);

            // A bitmap can report a null config, so ARGB_8888 is used then; otherwise the output
            // keeps the overlay's pixel format.
            Bitmap.Config conf = overlayBitmap.getConfig();
            // new bitmap from bitmap with background width and height
            newBitmap = Bitmap.createBitmap(
                    backgroundWidth,
                    backgroundHeight,
                    conf == null ? Bitmap.Config.ARGB_8888 : conf);
            // The view is given the bitmap before anything is drawn; drawing into the same bitmap
            // afterwards changes what it shows, and callers set the returned bitmap again anyway.
            binding.ivOverlay.setImageBitmap(newBitmap);

            Canvas canvas = new Canvas(newBitmap);

            canvas.drawBitmap(ImageUtils.defaultBitmap, null, rect, null);
            final Paint paint = new Paint();
            // Paint alpha runs 0 to 255, so the slider value maps straight to opacity, e.g. 180
            // draws the background at about 70 percent over the base image.
            paint.setAlpha(progress);
            canvas.drawBitmap(overlayBitmap, null, rect, paint);
        } catch (final Exception e) {

        }
        // Returns null when any step throws, for example when no background has been picked and
        // overlayBitmap is null; callers then put null into ivOverlay, which leaves it without an
        // image.
        return newBitmap;
    }

    /**
     * Writes the bitmap to a new file in the app folder and hands it to the media scanner.
     */
    private File saveBitmap(Bitmap bitmap) {
        // A null file means the folder could not be made; nothing is written and the null is
        // passed on.
        photoFile = createImageFile();
        if (photoFile == null) {
            Log.d("Tag", "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(photoFile);
            // Quality 100 is passed, but PNG is lossless and ignores the quality setting; a false
            // result is turned into an IOException so it clears photoFile like any other write
            // failure.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            if (!written) {
                throw new IOException("Bitmap could not be written");
            }
            // Scanning only runs after a successful write and close, so the gallery never indexes
            // a partly written file.
            scanFile(photoFile.getPath());
        } catch (FileNotFoundException e) {
            Log.d("Tag", "File not found: " + e.getMessage());
            photoFile = null;
        } catch (IOException e) {
            Log.d("Tag", "Error accessing file: " + e.getMessage());
            photoFile = null;
        }
        return photoFile;
    }

    /**
     * Deselects both current stickers before taking the new one, so only the sticker just added is
     * shown in edit mode.
     */
    private void setActiveTextSticker(TextSticker sticker) {
        deselectStickers();
        currentTextSticker = sticker;
        currentTextSticker.setInEdit(true);
    }

    private void setActiveImageSticker(ImageSticker sticker) {
        deselectStickers();
        currentImageSticker = sticker;
        sticker.setInEdit(true);
    }

    private void addTextSticker(String text, int color) {
        // The text is drawn onto a transparent 320 by 100 bitmap; the sticker is then laid over
        // the whole editor with MATCH_PARENT, like image stickers.
        final TextSticker sticker = new TextSticker(this, -1, 0L);
        final int WIDTH = 320;
        final int HEIGHT = 100;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        sticker.setImageBitmap(bitmap);
        sticker.setText(text);
        sticker.setTextColor(color);
        sticker.setOperationListener(new TextSticker.TextStickerOperationListener() {

            @Override
            public void onDelete() {
                // Deleting removes the sticker from the tracking list and from the view tree;
                // currentTextSticker may still point at it afterwards.
                stickers.remove(sticker);
                binding.editorLayout.removeView(sticker);
            }

            @Override
            public void onFocus(TextSticker sticker) {
                // The image sticker is cleared first, then the previous text sticker;
                // currentTextSticker cannot be null here because adding this sticker already went
                // through setActiveTextSticker.
                if (currentImageSticker != null) {
                    currentImageSticker.setInEdit(false);
                }
                currentTextSticker.setInEdit(false);
                currentTextSticker = sticker;
                currentTextSticker.setInEdit(true);
            }

            @Override
            public void onDoubleTap(TextSticker sticker) {

            }

            @Override
            public void onMoveToFront(TextSticker sticker) {
                // Moves the sticker to the end of the list only, without reordering views in
                // editorLayout. Example: [a, b, c] with b brought forward gives [a, c, b]; c is
                // already last, so it returns early.
                int currentIndex = stickers.indexOf(sticker);
                if (currentIndex == stickers.size() - 1) {
                    return;
                }
                View movedSticker = stickers.remove(currentIndex);
                stickers.add(stickers.size(), movedSticker);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.editorLayout.addView(sticker, lp);
        // The view is added to the layout before it becomes active, so setActiveTextSticker works
        // on a sticker that is already showing.
        stickers.add(sticker);
        setActiveTextSticker(sticker);
    }

    /**
     * Resets the tag to the top left corner, clears its text and shows or hides it.
     */
    private void setTagVisible(boolean visible) {
        // Margins are reset to 0 so a new tag always starts at the top left, whatever earlier
        // drags did to topMargin.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.tagLayout.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        binding.tagLayout.setLayoutParams(lp);
        binding.tvTag.setText("");
        binding.tagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void addImageSticker(String path) {
        final ImageSticker sticker = new ImageSticker(this);
        try {
            // A failed asset load is only logged; the sticker is still set up and added to the
            // layout without a bitmap.
            sticker.setBitmap(ImageUtils.loadAsset(getApplicationContext(), path));
        } catch (Exception ex) {
            Log.v("Tag", "error:" + ex.getMessage());
        }
        sticker.setOperationListener(new ImageSticker.ImageStickerOperationListener() {

            @Override
            public void onDelete() {
                stickers.remove(sticker);
                binding.editorLayout.removeView(sticker);
            }

            @Override
            public void onFocus(ImageSticker sticker) {
                if (currentTextSticker != null) {
                    currentTextSticker.setInEdit(false);
                }
                // Mirrors the text sticker focus handler; currentImageSticker has already been set
                // when this sticker was added, so it is not null.
                currentImageSticker.setInEdit(false);
                currentImageSticker = sticker;
                currentImageSticker.setInEdit(true);
            }

            @Override
            public void onMoveToFront(ImageSticker sticker) {
                int currentIndex = stickers.indexOf(sticker);
                if (currentIndex == stickers.size() - 1) {
                    return;
                }
                View movedSticker = stickers.remove(currentIndex);
                stickers.add(stickers.size(), movedSticker);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.editorLayout.addView(sticker, lp);
        stickers.add(sticker);
        setActiveImageSticker(sticker);
    }

    private void initViews() {

        // The stickers list must exist before any sticker is added, which is why initViews runs in
        // onCreate before any menu can be used.
        stickers = new ArrayList<>();
        binding.tagLayout.setOnTouchListener(this);
        binding.sliderOpacity.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                Log.v("Tag", "Progress=>" + newValue);
                // Each slider change re-renders the full blend from the base image, rather than
                // adjusting the earlier result, so opacity never builds up over repeated moves.
                Bitmap bitmap = renderBlend(backgroundBitmap, newValue);
                binding.ivOverlay.setImageBitmap(bitmap);
            }
        });
        binding.llMenuBackground.setOnClickListener(this);
        binding.llMenuOpacity.setOnClickListener(this);
        binding.llMenuText.setOnClickListener(this);
        binding.llMenuTextColor.setOnClickListener(this);
        binding.llMenuTag.setOnClickListener(this);
        binding.llMenuOrientation.setOnClickListener(this);
        binding.llMenuSticker.setOnClickListener(this);
        // Tapping the bare base image deselects all stickers.
        binding.ivMainImage.setOnClickListener(this);
        binding.ivDeleteTag.setOnClickListener(this);
        binding.ivRotateLeft.setOnClickListener(this);
        binding.ivRotateRight.setOnClickListener(this);
        binding.ivRotateUp.setOnClickListener(this);
        binding.ivRotateDown.setOnClickListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The editor becomes a square as wide as the screen, e.g. 1080 by 1080 on a 1080 pixel
        // wide display, so the saved capture is also square.
        binding.editorLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        System.gc();
        binding.ivMainImage.setImageBitmap(ImageUtils.defaultBitmap);
    }

    private void deselectStickers() {
        // De-select the currently active sticker (if present)
        if (currentImageSticker != null) {
            currentImageSticker.setInEdit(false);
        }
        if (currentTextSticker != null) {
            currentTextSticker.setInEdit(false);
        }
    }

    /**
     * create a file to save the image
     */
    private File createImageFile() {
        // Files go to a folder named after the app string directly under external storage;
        // MyImageActivity lists this same folder.
        File mediaStorageDir = new File(Environment
                .getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        // Names have second resolution, e.g. AV_05032020_143015.png, so two saves within the same
        // second map to the same path and the later write replaces the earlier file.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "AV_" + timeStamp + ".png");

        return mediaFile;
    }

    /**
     * Saves the edited image and opens it in ViewImageActivity.
     */
    private void saveImage() {
        // The interstitial is only requested when the device is online; the save itself does not
        // depend on it.
        if (ImageUtils.isOnline(getApplicationContext())) {
            ImageUtils.showInterstitial(this);
        }
        // The capture is taken from editorLayout, so it includes the rotated base image, the
        // overlay, the stickers and the tag as they are currently drawn.
        saveBitmap(captureView(binding.editorLayout));
        Toast.makeText(getApplicationContext(), photoFile != null ? "Image has been Saved" : "Image could not be saved", Toast.LENGTH_SHORT).show();
        // photoFile is null when the folder could not be created or the file not written. In that
        // case only the toast shows and the editor stays open.
        if (photoFile != null) {
            Intent iView = new Intent(MainActivity.this, ViewImageActivity.class);
            iView.putExtra("myimg", photoFile.getPath());
            startActivity(iView);
            finish();
        }
    }

    /**
     * Loads the banner ad when online, hides it otherwise.
     */
    private void loadAds() {
        // Offline, the banner is set to GONE, so it takes no space in the layout instead of
        // showing empty.
        boolean isOnline = ImageUtils.isOnline(getApplicationContext());
        if (!isOnline) {
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                    .build();
            binding.adView.loadAd(adRequest);
        }
    }

    /**
     * Draws the view into a new bitmap of its size.
     */
    public Bitmap captureView(View view) {
        // Bitmap.createBitmap throws when the width or height is zero, so this needs a view that
        // has already been laid out.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    @Override
    public void onStickerSelected(String name) {
        addImageSticker(name);
    }

    /**
     * Receives the scanner callbacks: once connected it asks for the stored path to be scanned,
     * and when that scan completes it disconnects, which closes the connection set up by scanFile.
     */
    private class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

        final String filePath;

        MediaScanListener(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onMediaScannerConnected() {
            mediaScanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mediaScanner.disconnect();
        }
    }

    /**
     * Connects to the media scanner and scans the given file.
     */
    public void scanFile(String filePath) {
        // A new connection replaces the field on every save. It binds to the application, as the
        // editor finishes before the scan completes.
        mediaScanner = new MediaScannerConnection(getApplicationContext(), new MediaScanListener(filePath));
        mediaScanner.connect();
    }

    /**
     * Asks for tag text; a non-empty entry shows the tag at the top left with that text, and an
     * empty entry shows an error on the input layout.
     */
    public void showTagDialog() {
        final DialogTagBinding tagBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_tag, null, false);
        View view = tagBinding.getRoot();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null listener still adds the buttons; Cancel keeps the default dismiss, and Ok gets
        // its own handler in onShow.
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        builder.setView(view);
        tagBinding.etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the earlier "Enter Tag!" error as soon as the user types.
                ImageUtils.clearError(tagBinding.tilTag);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The click handler is replaced after show, so an empty tag keeps the dialog open
                // instead of the builder's default dismiss.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            String text = tagBinding.etTag.getText().toString();
                            if (text.length() != 0) {
                                // setTagVisible clears tvTag, so the text is set after it, not
                                // before.
                                setTagVisible(true);
                                binding.tvTag.setText(text);
                                ImageUtils.hideKeyboard(MainActivity.this);
                                dialog.dismiss();
                            } else {
                                tagBinding.tilTag.setError("Enter Tag!");
                                ImageUtils.showKeyboard(MainActivity.this, tagBinding.etTag);
                            }
                        } catch (Exception ex) {
                            Log.v("Tag", "error=>" + ex.getMessage());
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Same dialog pattern as showTagDialog, but a non-empty entry adds a new text sticker instead
     * of setting the tag.
     */
    public void showTextDialog() {
        final DialogTextBinding textBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_text, null, false);
        View view = textBinding.getRoot();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        builder.setView(view);
        textBinding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ImageUtils.clearError(textBinding.tilText);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Replaced after show as in the tag dialog, so an empty entry keeps the dialog
                // open with an error.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            String text = textBinding.etText.getText().toString();
                            if (text.length() != 0) {
                                ImageUtils.hideKeyboard(MainActivity.this);
                                // New text stickers always start black; the text colour menu can
                                // change the current one afterwards.
                                addTextSticker(text, Color.BLACK);
                                dialog.dismiss();
                            } else {
                                textBinding.tilText.setError("Enter Text!");
                                ImageUtils.showKeyboard(MainActivity.this, textBinding.etText);
                            }
                        } catch (Exception ex) {
                            Log.v("Tag", "error=>" + ex.getMessage());
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Saves the image if storage may be written, otherwise asks for the permission.
     */
    public boolean checkStoragePermission() {
        // Below Android M storage permission is granted at install time, so the save runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("Tag", "Permission is granted");
            //method to save image
            saveImage();
            return true;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage();
            return true;
        } else {
            Log.v("Tag", "Permission is revoked");
            // Nothing is saved on this path. Request code 92 identifies this request in the result
            // callback, which saves once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since the request asks for the write permission alone; a
        // denial does nothing and the user has to choose save again.
        if (requestCode == 92 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the normal back handling, so the activity still
        // finishes whether or not an ad shows.
        if (ImageUtils.isOnline(getApplicationContext())) {
            ImageUtils.showInterstitial(this);
        }
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(final View view) {
        // Handles both the bottom menu and the image buttons, plus ivBackground clicks from
        // BackgroundAdapter items, which get this activity as their listener.
        switch (view.getId()) {
            case R.id.llMenuBackground:
                // Background, orientation and opacity panels share one area; each menu case shows
                // one of them and hides the other two.
                binding.backgroundLayout.setVisibility(View.VISIBLE);
                binding.orientationLayout.setVisibility(View.GONE);
                binding.opacityLayout.setVisibility(View.GONE);
                String[] files = null;
                try {
                    files = getAssets().list("background");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                List<String> assetList = Arrays.asList(files);
                binding.rvBackground.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                binding.rvBackground.setItemAnimator(new DefaultItemAnimator());
                // The adapter is rebuilt from the asset list each time the background menu is
                // opened.
                binding.rvBackground.setAdapter(new BackgroundAdapter(this, assetList, this));
                break;
            case R.id.ivMainImage:
                deselectStickers();
                break;
            case R.id.ivDeleteTag:
                setTagVisible(false);
                break;
            case R.id.ivBackground:
                try {
                    // The item's tag holds the asset file name inside the background folder; a
                    // newly picked background is blended at alpha 180 before the slider is moved.
                    backgroundBitmap = ImageUtils.loadAsset(getApplicationContext(), "background/" + view.getTag().toString());
                    Bitmap bitmap = renderBlend(backgroundBitmap, 180);
                    binding.ivOverlay.setImageBitmap(bitmap);
                } catch (IOException ex) {
                    Log.v("Tag", "error=>" + ex.getMessage());
                    ex.printStackTrace();
                }
                break;
            case R.id.llMenuOrientation:
                binding.backgroundLayout.setVisibility(View.GONE);
                binding.opacityLayout.setVisibility(View.GONE);
                binding.orientationLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivRotateLeft:
                // Rotation builds up from the current value, e.g. two left taps give -180; up and
                // down both turn 180 degrees and only differ in sign.
                float left = binding.ivMainImage.getRotation() - 90;
                binding.ivMainImage.setRotation(left);
                break;
            case R.id.ivRotateRight:
                float right = binding.ivMainImage.getRotation() + 90;
                binding.ivMainImage.setRotation(right);
                break;
            case R.id.ivRotateUp:
                float up = binding.ivMainImage.getRotation() - 180;
                binding.ivMainImage.setRotation(up);
                break;
            case R.id.ivRotateDown:
                float down = binding.ivMainImage.getRotation() + 180;
                binding.ivMainImage.setRotation(down);
                break;
            case R.id.llMenuOpacity:
                binding.backgroundLayout.setVisibility(View.GONE);
                binding.orientationLayout.setVisibility(View.GONE);
                binding.opacityLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.llMenuSticker:
                StickerDialogFragment frag = StickerDialogFragment.newInstance();
                frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
                frag.show(getSupportFragmentManager(), "StickerDialogFragment");
                break;
            case R.id.llMenuText:
                showTextDialog();
                break;
            case R.id.llMenuTextColor:
                // White is only the dialog's starting choice; Cancel leaves the sticker unchanged.
                int initialColor = getResources().getColor(android.R.color.white); // this will be selected when dialog displayed
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog colorDialog) {
                        // cancelled
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog colorDialog, int color) {
                        // With no text sticker added yet, the chosen colour is ignored.
                        if (currentTextSticker == null) {
                            return;
                        }
                        // The sticker is taken out of edit mode while the colour changes and put
                        // back afterwards, so it stays selected.
                        currentTextSticker.setInEdit(false);
                        currentTextSticker.setTextColor(color);
                        currentTextSticker.setInEdit(true);
                    }
                });
                dialog.show();
                break;
            case R.id.llMenuTag:
                showTagDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and loadAds, since both read views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(binding.toolbar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();//initialize views
        loadAds();//method to load ads
        // The toolbar navigation button goes through onBackPressed, so it also requests the
        // interstitial.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item saves; the delete icon is hidden and the stickers deselected first so the
        // capture shows neither the icon nor any sticker in edit mode.
        binding.ivDeleteTag.setVisibility(View.GONE);
        deselectStickers();
        //method to check storage permission is granted by user
        checkStoragePermission();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed with the activity's own lifecycle.
        if (binding.adView != null) {
            binding.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.adView != null) {
            binding.adView.resume();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the raw Y coordinate is read, so the tag only moves vertically.
        final int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
                        .getLayoutParams();
                // Example: a touch at raw Y 500 on a tag with top margin 120 stores an offset of
                // 380.
                dragOffsetY = rawY - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
                        .getLayoutParams();
                // With offset 380, moving the finger to raw Y 650 sets the top margin to 270, so
                // the tag follows the finger from where it was grabbed; the margin is not clamped
                // to the layout.
                layoutParams.topMargin = rawY - dragOffsetY;
                view.setLayoutParams(layoutParams);
                break;
        }
        binding.tagLayout.invalidate();
        // Returning true consumes every event, including the down, so the MOVE events keep coming
        // to this listener.
        return true;
    }
}
