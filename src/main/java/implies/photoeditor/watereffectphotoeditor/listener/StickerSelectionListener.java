/*
 * Lets the sticker dialog hand the chosen asset path to its activity.
 */
package implies.photoeditor.watereffectphotoeditor.listener;

/**
 * Told which sticker the user picked, by its asset path, e.g. "sticker/star.png".
 */
public interface StickerSelectionListener {
    void onStickerSelected(String name);
}
