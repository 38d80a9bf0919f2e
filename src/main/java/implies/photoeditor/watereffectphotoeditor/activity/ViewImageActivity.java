/*
 * Viewer for a saved image. The path under the "myimg" extra is decoded from disk into the image
 * view, and the toolbar's navigation icon acts as the back key.
 */
package implies.photoeditor.watereffectphotoeditor.activity;

import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import implies.photoeditor.watereffectphotoeditor.R;
import implies.photoeditor.watereffectphotoeditor.databinding.ActivityViewImageBinding;

/**
 * Shows the image whose file path comes under "myimg".
 */
public class ViewImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityViewImageBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_view_image);
        binding.toolbar.setTitle("My Image");
        // decodeFile yields null for an unreadable path, which leaves the image view empty.
        binding.ivImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("myimg")));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
