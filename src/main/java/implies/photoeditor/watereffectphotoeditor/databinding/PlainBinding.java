/*
 * Base for the bindings that only hold views. It registers itself as the root view's binding and
 * answers every variable or change hook with nothing to do.
 */
package implies.photoeditor.watereffectphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A binding of views only: the app's layouts declare no variables or expressions.
 */
public abstract class PlainBinding extends ViewDataBinding {

    PlainBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields; these layouts have none.
        super(bindingComponent, root, 0);
        // Tags the root with this binding, so a later lookup of the binding from that root finds
        // this one.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
