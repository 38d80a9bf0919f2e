/*
 * View fields of the sticker dialog, each found by id from the root view. They are a toolbar whose
 * navigation icon closes the dialog, the grid of sticker pictures, and an ad banner.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdView;

import implies.photoeditor.watereffectphotoeditor.R;

public class FrgDialogMainStickerBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final RecyclerView rvImages;
    public final AdView adView;

    public FrgDialogMainStickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        rvImages = root.findViewById(R.id.rvImages);
        adView = root.findViewById(R.id.adView);
    }
}
