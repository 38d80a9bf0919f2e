/*
 * Sticker picker dialog. It lists the files in the sticker asset folder as full asset paths and
 * shows them three to a row through ImageAdapter. On a tap it passes that path to the hosting
 * activity and closes. The tag ImageAdapter puts on each item is the path itself, which is how the
 * click knows which sticker was chosen.
 */
package implies.photoeditor.watereffectphotoeditor.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import implies.photoeditor.watereffectphotoeditor.R;
import implies.photoeditor.watereffectphotoeditor.adapter.ImageAdapter;
import implies.photoeditor.watereffectphotoeditor.databinding.FrgDialogMainStickerBinding;
import implies.photoeditor.watereffectphotoeditor.listener.StickerSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the pictures of assets/sticker; a tap hands the picture's asset path to the activity.
 */
public class StickerDialogFragment extends DialogFragment implements View.OnClickListener {

    public static StickerDialogFragment newInstance() {
        return new StickerDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrgDialogMainStickerBinding binding = DataBindingUtil.inflate(inflater, R.layout.frg_dialog_main_sticker, container, false);
        binding.toolbar.setTitle("Sticker");
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        List<String> paths = new ArrayList<>();
        try {
            // AssetManager.list gives bare names, so the folder is added back on. For example,
            // "circle.png" becomes "sticker/circle.png", the path that loadAsset then opens.
            for (String file : getActivity().getAssets().list("sticker")) {
                paths.add("sticker/" + file);
            }
        } catch (IOException ex) {
            // If listing fails, the grid is simply empty.
            Log.v("Tag", "error=>" + ex.getMessage());
        }
        binding.rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.rvImages.setAdapter(new ImageAdapter(getActivity(), R.layout.item_sticker, paths, this));
        return binding.getRoot();
    }

    /**
     * The hosting activity must implement StickerSelectionListener, or the cast throws. The tag is
     * the asset path that ImageAdapter set on the item.
     */
    @Override
    public void onClick(View view) {
        ((StickerSelectionListener) getActivity()).onStickerSelected(view.getTag().toString());
        dismiss();
    }
}
