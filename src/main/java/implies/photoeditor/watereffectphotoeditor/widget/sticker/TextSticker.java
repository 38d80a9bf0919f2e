/*
 * Text sticker. Whenever the base, the text or the colour changes, the text is drawn on a fresh
 * copy of the base bitmap, and the result becomes the sticker's picture, so it moves and scales
 * like any other sticker. A double tap is passed on to its own listener.
 */
package implies.photoeditor.watereffectphotoeditor.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A line of text over the photo, drawn in its colour on a base bitmap.
 */
public class TextSticker extends StickerView<TextSticker, TextSticker.TextStickerOperationListener> {
    private static final float TEXT_SIZE = 60;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap baseBitmap;
    private String text = "";

    /**
     * The editor passes -1 and 0L for the last two; neither changes how the text draws.
     */
    public TextSticker(Context context, int index, long time) {
        super(context);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
        render();
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        render();
    }

    /**
     * Draws the text, shrunk to fit if need be, in the middle of a copy of the base bitmap.
     */
    private void render() {
        if (baseBitmap == null) {
            return;
        }
        // A mutable copy leaves the base untouched, so each render starts clean instead of drawing
        // over the last text.
        Bitmap bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        textPaint.setTextSize(TEXT_SIZE);
        float width = textPaint.measureText(text);
        if (width > bitmap.getWidth()) {
            // Text wider than the bitmap shrinks in proportion. For example, 500 px of text on a
            // 300 px bitmap gives a size of 60 × 300 / 500 = 36.
            textPaint.setTextSize(TEXT_SIZE * bitmap.getWidth() / width);
        }
        // ascent is negative, so this centres the text vertically. For example, a height of 100,
        // an ascent of -44 and a descent of 12 give a baseline of 66.
        float baseline = (bitmap.getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        new Canvas(bitmap).drawText(text, bitmap.getWidth() / 2f, baseline, textPaint);
        setBitmap(bitmap);
    }

    @Override
    void notifyDoubleTap() {
        operationListener.onDoubleTap(this);
    }

    public interface TextStickerOperationListener extends OperationListener<TextSticker> {
        void onDoubleTap(TextSticker sticker);
    }
}
