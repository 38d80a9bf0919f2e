/*
 * View fields of the start screen: the pick-photo and my-images buttons, found by id from the root
 * when the binding is built.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import implies.photoeditor.watereffectphotoeditor.R;

public class ActivityStartBinding extends PlainBinding {
    public final Button btnPickPhoto;
    public final Button btnMyImages;

    public ActivityStartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnPickPhoto = root.findViewById(R.id.btnPickPhoto);
        btnMyImages = root.findViewById(R.id.btnMyImages);
    }
}
