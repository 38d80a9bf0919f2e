/*
 * Adapter for a grid of pictures. Each position's string is set as the item view's tag, the shared
 * click listener is attached, and loadBitmap turns the tag into the shown picture. Subclasses
 * change only loadBitmap, so the tag the listener reads is always the string the list holds.
 */
package implies.photoeditor.watereffectphotoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import implies.photoeditor.watereffectphotoeditor.util.ImageUtils;

import java.io.IOException;
import java.util.List;

/**
 * A list of pictures, one ImageView item each, tagged with what names its picture; a click on an
 * item goes to the listener, which reads the tag.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    private final int itemLayoutId;
    private final List<String> tags;
    private final View.OnClickListener listener;

    public ImageAdapter(Context context, int itemLayoutId, List<String> tags, View.OnClickListener listener) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.tags = tags;
        this.listener = listener;
    }

    /**
     * Loads the picture an item's tag names; by default the tag is an asset path.
     */
    Bitmap loadBitmap(String tag) throws IOException {
        return ImageUtils.loadAsset(context, tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as a plain
        // holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item layout's root must be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) holder.itemView;
        String tag = tags.get(position);
        // Tag and listener are set on every bind, because a recycled view arrives carrying another
        // position's tag.
        imageView.setTag(tag);
        imageView.setOnClickListener(listener);
        try {
            imageView.setImageBitmap(loadBitmap(tag));
        } catch (IOException ex) {
            // A failed load is only logged, and the item stays in the list.
            Log.v("Tag", "error=>" + ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
