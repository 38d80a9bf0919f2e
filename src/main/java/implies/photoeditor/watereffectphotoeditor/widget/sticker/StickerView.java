/*
 * Movable picture layer. A Matrix maps the bitmap onto the view, every drag, scale and turn is
 * post-applied to it, and onDraw paints through it; in edit mode it adds a white frame, a delete
 * icon on the top-left corner and a handle on the bottom-right. A down event picks a mode (delete,
 * handle or drag), and later move events act on that mode until up or cancel. The operation
 * listener must be set before the first touch on the picture or an icon, because it is called
 * without a null check.
 */
package implies.photoeditor.watereffectphotoeditor.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import implies.photoeditor.watereffectphotoeditor.R;

/**
 * A picture over the editor area that the user moves, scales and turns. The view fills the
 * editor area; only touches on the picture (or, in edit mode, on its icons) are consumed.
 */
public abstract class StickerView<S extends StickerView<S, L>, L extends StickerView.OperationListener<S>> extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HANDLE = 2;

    L operationListener;
    /**
     * Transform from bitmap to view. It starts as identity and only ever gains post-applied steps.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint();
    private final Bitmap deleteIcon;
    private final Bitmap handleIcon;
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    /**
     * Event time of the last down on the picture. It is 0 until the first such down, so the very
     * first tap cannot complete a double tap.
     */
    private long lastDownTime;

    StickerView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        handleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_handle);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setOperationListener(L operationListener) {
        this.operationListener = operationListener;
    }

    void notifyDoubleTap() {
    }

    /**
     * Sets the picture; one set before the view is laid out starts in its middle.
     */
    public void setBitmap(Bitmap bitmap) {
        // The matrix is kept, so a new picture takes the same place, size and turn as the previous
        // one.
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, growing from 0 by 0, centres the picture. For example, a 96 px
        // picture in a 320 px view is moved by (320 - 96) / 2 = 112 each way.
        if (bitmap != null && oldw == 0 && oldh == 0) {
            matrix.postTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * The picture's corners on the view: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        // mapPoints converts the bitmap's corners to view coordinates, so c[0..1] is the top left
        // and c[4..5] the bottom right even after turning.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Joins each corner to the next one. The % 8 makes the last step, i = 6, wrap back to
            // the first corner and close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, handleIcon, c[4], c[5]);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }

    private boolean onIcon(Bitmap icon, float iconX, float iconY, float x, float y) {
        return Math.abs(x - iconX) <= icon.getWidth() / 2f && Math.abs(y - iconY) <= icon.getHeight() / 2f;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse tests it against the plain bitmap rectangle,
        // which also works for a turned or scaled picture.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before the handle, so where the two icons overlap on a small
                // picture, delete wins.
                if (inEdit && onIcon(deleteIcon, c[0], c[1], x, y)) {
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && onIcon(handleIcon, c[4], c[5], x, y)) {
                    mode = MODE_HANDLE;
                } else if (onPicture(x, y)) {
                    mode = MODE_DRAG;
                    operationListener.onFocus(self());
                    operationListener.onMoveToFront(self());
                    // A second down on the picture within the platform's double-tap timeout counts
                    // as a double tap. Downs on the handle do not update the time.
                    if (lastDownTime > 0 && event.getEventTime() - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        notifyDoubleTap();
                    }
                    lastDownTime = event.getEventTime();
                } else {
                    // Leaving the down unconsumed lets the touch reach the views beneath, and this
                    // view gets no further events from that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_HANDLE) {
                    scaleAndRotate(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Stored after every event, including the down, so each move acts on the step since the
        // previous event.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Turns and scales the picture about its centre so that the handle follows the finger.
     */
    private void scaleAndRotate(float x, float y) {
        float[] c = corners();
        // The midpoint of the top-left to bottom-right diagonal stays the centre under any turn or
        // scale.
        float centerX = (c[0] + c[4]) / 2;
        float centerY = (c[1] + c[5]) / 2;
        float oldDistance = (float) Math.hypot(lastX - centerX, lastY - centerY);
        float newDistance = (float) Math.hypot(x - centerX, y - centerY);
        // The ratio of the finger's old and new distances from the centre gives the scale. If the
        // old distance is zero, the step is skipped to avoid dividing by zero.
        if (oldDistance > 0) {
            float scale = newDistance / oldDistance;
            matrix.postScale(scale, scale, centerX, centerY);
        }
        // Worked case: the centre is (200, 160) and the handle moves from (248, 208) to (296,
        // 256). The distances go from 67.9 to 135.8, giving a scale of 2, and both angles are 45
        // degrees, so there is no turn.
        double degrees = Math.toDegrees(Math.atan2(y - centerY, x - centerX) - Math.atan2(lastY - centerY, lastX - centerX));
        matrix.postRotate((float) degrees, centerX, centerY);
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    public interface OperationListener<S> {
        void onDelete();

        void onFocus(S sticker);

        void onMoveToFront(S sticker);
    }
}
