/*
 * Grid of saved image files. The file paths become the items' tags, and each picture is decoded
 * straight from its file.
 */
package implies.photoeditor.watereffectphotoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import implies.photoeditor.watereffectphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved image files; each item is tagged with its file's path.
 */
public class ImageFileAdapter extends ImageAdapter {

    public ImageFileAdapter(Context context, File[] files, View.OnClickListener listener) {
        super(context, R.layout.item_sticker, pathsOf(files), listener);
    }

    /**
     * Static because it runs inside the super call, before the object exists. files must not be
     * null.
     */
    private static List<String> pathsOf(File[] files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    @Override
    Bitmap loadBitmap(String path) {
        // decodeFile returns null rather than throwing, so no IOException is declared here.
        return BitmapFactory.decodeFile(path);
    }
}
