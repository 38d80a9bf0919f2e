/*
 * Start screen with two buttons: one opens the system picker for any image, the other opens
 * MyImageActivity. A picked image is decoded into the shared ImageUtils.defaultBitmap, and only
 * after that is the editor started, so the editor finds the photo there when it starts.
 */
package implies.photoeditor.watereffectphotoeditor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import implies.photoeditor.watereffectphotoeditor.R;
import implies.photoeditor.watereffectphotoeditor.databinding.ActivityStartBinding;
import implies.photoeditor.watereffectphotoeditor.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the picker's result back to this screen's request in
     * onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStartBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_start);
        binding.btnPickPhoto.setOnClickListener(this);
        binding.btnMyImages.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPickPhoto:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
                break;
            case R.id.btnMyImages:
                startActivity(new Intent(this, MyImageActivity.class));
                break;
        }
    }

    /**
     * The picked photo becomes the one the editor opens with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing result intent leaves the screen as it is.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // Set before the editor starts, because the editor reads its photo from this field.
            ImageUtils.defaultBitmap = BitmapFactory.decodeStream(in);
            in.close();
            startActivity(new Intent(this, MainActivity.class));
        } catch (IOException ex) {
            Log.v("Tag", "error=>" + ex.getMessage());
        }
    }
}
