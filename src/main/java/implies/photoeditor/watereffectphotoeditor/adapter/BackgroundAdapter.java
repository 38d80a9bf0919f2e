/*
 * Background thumbnails whose tags stay bare file names, which is how the editor finds them, while
 * the pictures load from the background asset folder.
 */
package implies.photoeditor.watereffectphotoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import implies.photoeditor.watereffectphotoeditor.R;

import java.io.IOException;
import java.util.List;

/**
 * The pictures of assets/background; each item is tagged with its file name.
 */
public class BackgroundAdapter extends ImageAdapter {

    public BackgroundAdapter(Context context, List<String> fileNames, View.OnClickListener listener) {
        super(context, R.layout.item_background, fileNames, listener);
    }

    @Override
    Bitmap loadBitmap(String fileName) throws IOException {
        // For example, the tag "blue.png" loads "background/blue.png".
        return super.loadBitmap("background/" + fileName);
    }
}
