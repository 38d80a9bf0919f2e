/*
 * View fields of the editor screen, each looked up once by id from the given root view. They cover
 * the toolbar; the editor area with the photo, its overlay and a movable tag; three tool panels; a
 * row of seven menu entries; and an ad banner.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rey.material.widget.Slider;

import implies.photoeditor.watereffectphotoeditor.R;

public class ActivityMainBinding extends PlainBinding {
    public final Toolbar toolbar;
    /**
     * Editor area. Stickers are added to it as children, and the last child is the one on top.
     */
    public final RelativeLayout editorLayout;
    public final ImageView ivMainImage;
    /**
     * Overlay into which the chosen background is blended over the photo.
     */
    public final ImageView ivOverlay;
    /**
     * Tag box holding its text and a delete icon. It is placed by its layout margins.
     */
    public final LinearLayout tagLayout;
    public final TextView tvTag;
    public final ImageView ivDeleteTag;
    /**
     * Tool panels: the background picture list, the opacity slider, and the four rotate buttons.
     * Opening the opacity entry shows its panel and hides the background panel.
     */
    public final LinearLayout backgroundLayout;
    public final RecyclerView rvBackground;
    public final LinearLayout opacityLayout;
    public final Slider sliderOpacity;
    public final LinearLayout orientationLayout;
    public final ImageView ivRotateLeft;
    public final ImageView ivRotateRight;
    public final ImageView ivRotateUp;
    public final ImageView ivRotateDown;
    /**
     * Menu entries, each of which opens a panel or a dialog.
     */
    public final LinearLayout llMenuBackground;
    public final LinearLayout llMenuOpacity;
    public final LinearLayout llMenuOrientation;
    public final LinearLayout llMenuText;
    public final LinearLayout llMenuTextColor;
    public final LinearLayout llMenuTag;
    public final LinearLayout llMenuSticker;
    /**
     * Banner ad, hidden when the device is offline.
     */
    public final AdView adView;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A field stays null if the inflated layout lacks its id.
        toolbar = root.findViewById(R.id.toolbar);
        editorLayout = root.findViewById(R.id.editorLayout);
        ivMainImage = root.findViewById(R.id.ivMainImage);
        ivOverlay = root.findViewById(R.id.ivOverlay);
        tagLayout = root.findViewById(R.id.tagLayout);
        tvTag = root.findViewById(R.id.tvTag);
        ivDeleteTag = root.findViewById(R.id.ivDeleteTag);
        backgroundLayout = root.findViewById(R.id.backgroundLayout);
        rvBackground = root.findViewById(R.id.rvBackground);
        opacityLayout = root.findViewById(R.id.opacityLayout);
        sliderOpacity = root.findViewById(R.id.sliderOpacity);
        orientationLayout = root.findViewById(R.id.orientationLayout);
        ivRotateLeft = root.findViewById(R.id.ivRotateLeft);
        ivRotateRight = root.findViewById(R.id.ivRotateRight);
        ivRotateUp = root.findViewById(R.id.ivRotateUp);
        ivRotateDown = root.findViewById(R.id.ivRotateDown);
        llMenuBackground = root.findViewById(R.id.llMenuBackground);
        llMenuOpacity = root.findViewById(R.id.llMenuOpacity);
        llMenuOrientation = root.findViewById(R.id.llMenuOrientation);
        llMenuText = root.findViewById(R.id.llMenuText);
        llMenuTextColor = root.findViewById(R.id.llMenuTextColor);
        llMenuTag = root.findViewById(R.id.llMenuTag);
        llMenuSticker = root.findViewById(R.id.llMenuSticker);
        adView = root.findViewById(R.id.adView);
    }
}
