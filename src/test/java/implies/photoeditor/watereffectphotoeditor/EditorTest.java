/*
 * Robolectric tests that drive the editor screen as a user would. Each test first puts a 100 by
 * 100 red photo into ImageUtils.defaultBitmap and builds MainActivity. It then clicks menu
 * entries, fills in dialogs, sends touch events, and checks views, pixels, files and started
 * intents. The helpers idle the main looper after each click, so posted work such as showing a
 * dialog or committing a fragment has run before anything is checked.
 */
package implies.photoeditor.watereffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.Slider;

import implies.photoeditor.watereffectphotoeditor.activity.MainActivity;
import implies.photoeditor.watereffectphotoeditor.activity.ViewImageActivity;
import implies.photoeditor.watereffectphotoeditor.util.ImageUtils;
import implies.photoeditor.watereffectphotoeditor.widget.sticker.ImageSticker;
import implies.photoeditor.watereffectphotoeditor.widget.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Color.RED is 0xFFFF0000, so the photo's red channel is 255 and its green and blue channels
     * are 0.
     */
    private static final int PHOTO = Color.RED;
    private MainActivity activity;

    private void openEditor() {
        // Must be set before the activity is built, because the editor takes its photo from this
        // field.
        ImageUtils.defaultBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ImageUtils.defaultBitmap.eraseColor(PHOTO);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The coordinates are relative
        // to the view the event is sent to.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int i = 0; i < bitmap.getWidth() * bitmap.getHeight(); i++) {
            // Walks the pixels row by row. With a width of 100, i = 250 is pixel (50, 2).
            count += bitmap.getPixel(i % bitmap.getWidth(), i / bitmap.getWidth()) == color ? 1 : 0;
        }
        return count;
    }

    private void assertOverlayBlends(int over, int alpha) {
        int actual = ((BitmapDrawable) this.<ImageView>view(R.id.ivOverlay).getDrawable()).getBitmap().getPixel(50, 50);
        // Checks blue, green and red (shifts 0, 8 and 16) within a tolerance of 2; alpha is not
        // checked.
        for (int shift = 0; shift < 24; shift += 8) {
            // The expected channel is an alpha blend. For example, a photo channel of 255 under an
            // overlay channel of 0 at alpha 180 gives 255 × 75 / 255 = 75.
            float expected = ((over >> shift) & 255) * alpha / 255f + ((PHOTO >> shift) & 255) * (255 - alpha) / 255f;
            assertEquals(expected, (actual >> shift) & 255, 2);
        }
    }

    /**
     * Opens the menu's dialog, checks that OK on no text shows the error and keeps it open, then
     * enters the text.
     */
    private void enterInDialog(int menuId, int fieldId, int fieldLayoutId, String error, String text) {
        click(menuId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The empty entry comes first and must show the error and keep the dialog open. The real
        // text must then close the dialog and clear the error.
        for (String entered : new String[]{"", text}) {
            ((EditText) dialog.findViewById(fieldId)).setText(entered);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(entered.isEmpty(), dialog.isShowing());
            assertEquals(entered.isEmpty() ? error : null, ((TextInputLayout) dialog.findViewById(fieldLayoutId)).getError());
        }
    }

    private void pickColour() {
        // The colour dialog is a framework AlertDialog, unlike the support ones used for tag and
        // text, so it is cast differently.
        click(R.id.llMenuTextColor);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View topSticker() {
        ViewGroup editor = view(R.id.editorLayout);
        // The newest sticker is the editor's last child.
        return editor.getChildAt(editor.getChildCount() - 1);
    }

    @Test
    public void backgroundBlendsThePictureOverThePhotoAndOpacityBlendsAgain() throws Exception {
        openEditor();
        click(R.id.llMenuBackground);
        int blue = ImageUtils.loadAsset(activity, "background/blue.png").getPixel(0, 0);
        // The item is found by its bare file name, the tag BackgroundAdapter gives it.
        view(R.id.rvBackground).findViewWithTag("blue.png").performClick();
        // 180 is the opacity a freshly chosen background starts with.
        assertOverlayBlends(blue, 180);

        click(R.id.llMenuOpacity);
        assertEquals(View.VISIBLE, view(R.id.opacityLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.backgroundLayout).getVisibility());
        this.<Slider>view(R.id.sliderOpacity).setValue(60, false);
        // The slider value becomes the new blend alpha over the same photo and background.
        assertOverlayBlends(blue, 60);
    }

    @Test
    public void rotateButtonsTurnThePhoto() {
        openEditor();
        click(R.id.llMenuOrientation);
        assertEquals(View.VISIBLE, view(R.id.orientationLayout).getVisibility());
        View photo = view(R.id.ivMainImage);
        click(R.id.ivRotateLeft);
        // The assertions fix the photo's rotation in degrees after each press: left gives -90, two
        // rights give 90, up gives -90 and down gives 90.
        assertEquals(-90, photo.getRotation(), 0);
        click(R.id.ivRotateRight);
        click(R.id.ivRotateRight);
        assertEquals(90, photo.getRotation(), 0);
        click(R.id.ivRotateUp);
        assertEquals(-90, photo.getRotation(), 0);
        click(R.id.ivRotateDown);
        assertEquals(90, photo.getRotation(), 0);
    }

    @Test
    public void tagAsksForTextThenShowsTopLeftMovesWithTheFingerAndHides() {
        openEditor();
        enterInDialog(R.id.llMenuTag, R.id.etTag, R.id.tilTag, "Enter Tag!", "Sea");
        View tag = view(R.id.tagLayout);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("Sea", this.<TextView>view(R.id.tvTag).getText().toString());
        // A sum of 0 places the tag at the top left of its parent.
        assertEquals(0, tag.getLeft() + tag.getTop());

        touch(tag, MotionEvent.ACTION_DOWN, 10, 10);
        touch(tag, MotionEvent.ACTION_MOVE, 10, 60);
        // Moving the finger 50 px down, from (10, 10) to (10, 60), adds 50 to the top margin.
        assertEquals(50, ((FrameLayout.LayoutParams) tag.getLayoutParams()).topMargin);
        click(R.id.ivDeleteTag);
        assertEquals(View.GONE, tag.getVisibility());
    }

    @Test
    public void textAsksForTextThenAddsABlackStickerThatTheColourDialogRecolours() {
        openEditor();
        // A colour picked before any text sticker exists must not carry over to the next sticker,
        // which still comes out black.
        pickColour();
        enterInDialog(R.id.llMenuText, R.id.etText, R.id.tilText, "Enter Text!", "Hello");
        View sticker = topSticker();
        assertTrue(sticker instanceof TextSticker);
        // More than 100 black pixels shows the text was drawn. After recolouring, no black pixels
        // remain.
        assertTrue(countPixels(draw(sticker), Color.BLACK) > 100);

        pickColour();
        assertEquals(0, countPixels(draw(sticker), Color.BLACK));
    }

    @Test
    public void stickerDialogListsTheAssetsAndATapAddsThatSticker() throws Exception {
        openEditor();
        click(R.id.llMenuSticker);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StickerDialogFragment");
        RecyclerView grid = dialog.getView().findViewById(R.id.rvImages);
        // The test assets hold three stickers.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewWithTag("sticker/circle.png").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("StickerDialogFragment"));
        // (48, 48) is the centre of the circle picture, and the editor draws it centred at (160,
        // 160).
        int red = ImageUtils.loadAsset(activity, "sticker/circle.png").getPixel(48, 48);
        assertEquals(red, draw(topSticker()).getPixel(160, 160));
    }

    @Test
    public void stickerMovesScalesPassesOtherTouchesOnAndIsDeleted() throws Exception {
        openEditor();
        activity.onStickerSelected("sticker/circle.png");
        ShadowLooper.idleMainLooper();
        View sticker = topSticker();
        assertTrue(sticker instanceof ImageSticker);
        int red = ImageUtils.loadAsset(activity, "sticker/circle.png").getPixel(48, 48);
        // The 96 px circle starts in the middle of the 320 px editor, its frame's corner at 112.
        assertNotEquals(0, Color.alpha(draw(sticker).getPixel(113, 113)));
        // (20, 20) is neither on the picture nor on an icon, so the sticker leaves the touch to
        // the editor beneath it.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 20, 20));
        ViewGroup editor = view(R.id.editorLayout);
        touch(editor, MotionEvent.ACTION_DOWN, 20, 20);
        touch(editor, MotionEvent.ACTION_UP, 20, 20);
        ShadowLooper.idleMainLooper();
        assertEquals("a tap on the photo ends edit mode", 0, Color.alpha(draw(sticker).getPixel(113, 113)));

        // Dragging 40 px to the right moves the circle's centre to (200, 160). So (240, 160), 40
        // px from the centre, is still inside the circle, and the frame's corner moves to (152,
        // 112).
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, 160, 160));
        touch(sticker, MotionEvent.ACTION_MOVE, 200, 160);
        touch(sticker, MotionEvent.ACTION_UP, 200, 160);
        assertEquals(red, draw(sticker).getPixel(240, 160));
        assertNotEquals("a touch brings edit mode back", 0, Color.alpha(draw(sticker).getPixel(153, 113)));

        // The handle sits on the bottom-right corner, (152 + 96, 112 + 96) = (248, 208). Moving it
        // to (296, 256) doubles its distance from the centre (200, 160) at the same angle, so the
        // circle grows to 192 px with no turn.
        touch(sticker, MotionEvent.ACTION_DOWN, 248, 208);
        touch(sticker, MotionEvent.ACTION_MOVE, 296, 256);
        // (200, 80) is 80 px above the centre, inside the doubled radius of 96 px.
        assertEquals("the handle doubled the circle", red, draw(sticker).getPixel(200, 80));
        // The delete icon sits on the top left corner, now at (104, 64).
        touch(sticker, MotionEvent.ACTION_DOWN, 104, 64);
        assertEquals(-1, editor.indexOfChild(sticker));
    }

    @Test
    public void saveWritesTheEditorAreaOnlyWithPermissionAndOpensIt() {
        openEditor();
        Toolbar toolbar = view(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        // Without the storage permission, save only asks for it with request code 92 and writes
        // nothing.
        assertEquals(92, shadowOf(activity).getLastRequestedPermission().requestCode);
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
        assertFalse(folder.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        File saved = folder.listFiles()[0];
        // The name is AV_, eight digits, an underscore, six digits, then .png.
        assertTrue(saved.getName().matches("AV_\\d{8}_\\d{6}\\.png"));
        // The middle pixel of the saved image is the photo's red.
        assertEquals(PHOTO, BitmapFactory.decodeFile(saved.getPath()).getPixel(160, 160));
        assertEquals("Image has been Saved", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer gets the saved file's path under "myimg", and the editor finishes.
        assertEquals(saved.getPath(), opened.getStringExtra("myimg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerHidesOfflineAndNavigationGoesBack() {
        openEditor();
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        // Child 1 of the toolbar is taken as its navigation button.
        this.<Toolbar>view(R.id.toolbar).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());

        // With no active network info, the editor opened next hides its banner.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openEditor();
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
    }
}
