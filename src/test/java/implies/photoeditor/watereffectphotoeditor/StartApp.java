/*
 * Runs the app rather than checking it: nothing is asserted, so the test fails only if a step
 * throws. Screen 1 is the launcher, and screen 2 is whatever activity the picker's result starts.
 */
package implies.photoeditor.watereffectphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import implies.photoeditor.watereffectphotoeditor.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the launcher, whose photo picker is answered with the file
 * given as -Dphoto=FILE, then each screen it opens; writes a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        capture(screen, 1);
        screen.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Without -Dphoto, getProperty returns null and new File throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the second capture follows
        // whichever screen the launcher chose.
        Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        capture(Robolectric.buildActivity(kind, next).setup().get(), 2);
    }

    private static void capture(Activity screen, int number) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File file = new File("target/screen-" + number + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
