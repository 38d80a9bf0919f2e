/*
 * Static helpers shared by the screens. They hold the photo passed from the start screen to the
 * editor, decode assets, clear input errors, hide and show the soft keyboard, check the network,
 * and show a full-screen ad.
 */
package implies.photoeditor.watereffectphotoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /**
     * The photo being edited: the start screen sets it, the editor shows and blends it.
     */
    public static Bitmap defaultBitmap;

    /**
     * Decodes a picture from the app's assets, e.g. "background/blue.png".
     */
    public static Bitmap loadAsset(Context context, String path) throws IOException {
        // The stream is closed in the finally block, so it is released even when decoding throws.
        // A picture that BitmapFactory cannot decode comes back as null.
        InputStream in = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    public static void clearError(TextInputLayout layout) {
        // A null error clears the message shown under the field.
        layout.setError(null);
    }

    public static void hideKeyboard(Activity activity) {
        // The window token comes from whichever view has focus. If no view is focused, nothing is
        // hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            getInputMethodManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first, so the input method has this field to type into.
        editText.requestFocus();
        getInputMethodManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Loads a full-screen ad and shows it once it is there.
     */
    public static void showInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private static InputMethodManager getInputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
