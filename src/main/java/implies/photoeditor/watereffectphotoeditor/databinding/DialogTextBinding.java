/*
 * View fields of the text dialog: the input layout that shows the error for empty input, and the
 * edit text inside it, found by id.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import implies.photoeditor.watereffectphotoeditor.R;

public class DialogTextBinding extends PlainBinding {
    public final TextInputLayout tilText;
    public final EditText etText;

    public DialogTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tilText = root.findViewById(R.id.tilText);
        etText = root.findViewById(R.id.etText);
    }
}
