/*
 * View fields of the tag dialog: the input layout that shows the error for empty input, and the
 * edit text it wraps, found by id.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import implies.photoeditor.watereffectphotoeditor.R;

public class DialogTagBinding extends PlainBinding {
    public final TextInputLayout tilTag;
    public final EditText etTag;

    public DialogTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tilTag = root.findViewById(R.id.tilTag);
        etTag = root.findViewById(R.id.etTag);
    }
}
