/*
 * Picks the binding class for an inflated layout. getDataBinder switches on the layout resource id
 * and builds the matching binding over the given root view, passing the component through. Every
 * binding here only looks up views, so building one is all the work there is.
 */
package android.databinding;

import android.view.View;

import implies.photoeditor.watereffectphotoeditor.R;
import implies.photoeditor.watereffectphotoeditor.databinding.ActivityMainBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.ActivityStartBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.ActivityViewImageBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.DialogTagBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.DialogTextBinding;
import implies.photoeditor.watereffectphotoeditor.databinding.FrgDialogMainStickerBinding;

/**
 * Maps each layout to its binding class, as the data binding compiler generates it.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each case must pair a layout id with the binding written for that layout, because the
        // binding finds its views by the ids that layout declares. An id with no case falls
        // through to null.
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.activity_start:
                return new ActivityStartBinding(bindingComponent, view);
            case R.layout.activity_view_image:
                return new ActivityViewImageBinding(bindingComponent, view);
            case R.layout.dialog_tag:
                return new DialogTagBinding(bindingComponent, view);
            case R.layout.dialog_text:
                return new DialogTextBinding(bindingComponent, view);
            case R.layout.frg_dialog_main_sticker:
                return new FrgDialogMainStickerBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
