/*
 * Robolectric tests that drive the app's screens (launcher, editor, saved-images list and viewer)
 * by clicking views and handing over intents, then check that each screen displays the right
 * picture. Every picture is a solid-colour PNG written beforehand by savePicture, so shownPixel
 * can compare one displayed pixel against the colour that was saved. start checks that an intent
 * names the expected activity before building it, and each test idles the main looper so work
 * posted during setup has run before anything is asserted.
 */
package implies.photoeditor.watereffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import implies.photoeditor.watereffectphotoeditor.activity.MainActivity;
import implies.photoeditor.watereffectphotoeditor.activity.MyImageActivity;
import implies.photoeditor.watereffectphotoeditor.activity.StartActivity;
import implies.photoeditor.watereffectphotoeditor.activity.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Writes a 40 by 40 single-colour bitmap as lossless PNG, so a pixel read back after decoding
     * equals color exactly. mkdirs lets the file sit in a folder that does not exist yet, and a
     * .jpg name still holds PNG bytes because the format comes from the compress call.
     */
    private static File savePicture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Pixel (5,5) lies inside the 40 by 40 fixture. The cast throws if the view shows something
     * other than a BitmapDrawable, and getBitmap throws NullPointerException if the view shows
     * nothing.
     */
    private static int shownPixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * The component is asserted first, so a wrong target fails with both class names instead of
     * building some other screen. setup runs the lifecycle through resume.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launcherPicksAPhotoForTheEditorAndOpensMyImages() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnPickPhoto).performClick();
        // Only a launch made through startActivityForResult is recorded here, and receiveResult
        // below answers exactly this recorded request with the green file's Uri.
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = savePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), Color.GREEN);
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A green pixel in the editor proves that the picked Uri travelled through the launcher
        // into MainActivity.
        MainActivity editor = start(shadowOf(start).getNextStartedActivity(), MainActivity.class);
        assertEquals(Color.GREEN, shownPixel(editor.findViewById(R.id.ivMainImage)));

        // The second button is only checked to launch MyImageActivity.
        start.findViewById(R.id.btnMyImages).performClick();
        start(shadowOf(start).getNextStartedActivity(), MyImageActivity.class);
    }

    @Test
    public void viewerShowsTheImageGivenUnderMyimg() throws Exception {
        File image = savePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "AV_1.jpg"), Color.BLUE);
        // The viewer is given a plain file path under the "myimg" extra, the same key the list
        // screen uses when it opens an image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("myimg", image.getPath());
        assertEquals(Color.BLUE, shownPixel(start(intent, ViewImageActivity.class).findViewById(R.id.ivImage)));
    }

    @Test
    public void myImagesAsksToReadThenListsTheSavedImagesAndOpensOne() throws Exception {
        // Two files are written into the folder under external storage that the list screen is
        // expected to read.
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
        File first = savePicture(new File(folder, "AV_1.jpg"), Color.BLUE);
        savePicture(new File(folder, "AV_2.jpg"), Color.YELLOW);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyImageActivity.class);
        MyImageActivity list = start(intent, MyImageActivity.class);
        // The list screen must ask for the permission with request code 1, and until the
        // permission is granted no adapter is set, so nothing is listed.
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
        RecyclerView grid = list.findViewById(R.id.rvImages);
        assertNull(grid.getAdapter());

        // The grant is recorded before the callback is invoked by hand, so any permission check
        // made inside the callback sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // Two saved files give exactly two items.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Items are tagged with their file path, which is how the blue file's view is found.
        ImageView item = grid.findViewWithTag(first.getPath());
        assertEquals(Color.BLUE, shownPixel(item));
        // The click must open the viewer with that path under "myimg" and also finish the list
        // screen.
        item.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getPath(), opened.getStringExtra("myimg"));
        assertTrue(list.isFinishing());
    }
}
