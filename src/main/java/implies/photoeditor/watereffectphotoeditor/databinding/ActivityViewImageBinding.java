/*
 * View fields of the image viewer: its toolbar and the image view, looked up by id from the root
 * when the binding is built.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import implies.photoeditor.watereffectphotoeditor.R;

public class ActivityViewImageBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final ImageView ivImage;

    public ActivityViewImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        ivImage = root.findViewById(R.id.ivImage);
    }
}
