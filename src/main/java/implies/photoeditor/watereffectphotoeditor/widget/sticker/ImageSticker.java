/*
 * Picture sticker. All moving, scaling, turning and deleting come from StickerView, and its
 * listener needs only the base callbacks.
 */
package implies.photoeditor.watereffectphotoeditor.widget.sticker;

import android.content.Context;

/**
 * A sticker picture over the photo.
 */
public class ImageSticker extends StickerView<ImageSticker, ImageSticker.ImageStickerOperationListener> {

    public ImageSticker(Context context) {
        super(context);
    }

    public interface ImageStickerOperationListener extends OperationListener<ImageSticker> {
    }
}
