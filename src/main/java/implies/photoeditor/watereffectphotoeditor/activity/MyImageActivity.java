/*
 * Shows the PNG files saved in the app's external storage folder as a three-column grid and opens
 * a tapped one in ViewImageActivity. Reading the folder needs READ_EXTERNAL_STORAGE on Android M
 * and later: setupViews asks for it, and the permission callback loads the list once it is
 * granted. A banner ad loads only when online and follows the activity lifecycle.
 */
package implies.photoeditor.watereffectphotoeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;

import implies.photoeditor.watereffectphotoeditor.R;
import implies.photoeditor.watereffectphotoeditor.adapter.ImageFileAdapter;
import implies.photoeditor.watereffectphotoeditor.databinding.FrgDialogMainStickerBinding;
import implies.photoeditor.watereffectphotoeditor.util.ImageUtils;

import java.io.File;

public class MyImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The screen reuses the sticker dialog layout, which provides the toolbar, the RecyclerView
     * and the ad view.
     */
    private FrgDialogMainStickerBinding binding;

    /**
     * Sets up the toolbar title and the image grid, asking for read permission first where needed.
     */
    private void setupViews() {
        binding.toolbar.setTitle("My Image");
        // The layout manager is set before any adapter, so the grid is in place whether the files
        // load now or after the permission result.
        binding.rvImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        binding.rvImages.setItemAnimator(new DefaultItemAnimator());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is matched in onRequestPermissionsResult, which loads the list
                // only if the grant succeeds.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                loadImageFiles();//method to load file list from device memory
            }
        } else {
            loadImageFiles();//method to load file list from device memory
        }
    }

    /**
     * Lists the saved images in the app folder.
     */
    private void loadImageFiles() {
        File[] files = null;
        File dir = new File(Environment
                .getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        // With no folder or an empty one, no adapter is set and the grid stays empty.
        if (dir.exists()) {
            files = dir.listFiles();
            if (files.length != 0) {
                // The adapter gets this activity as its click listener, so taps on items come back
                // to onClick.
                binding.rvImages.setAdapter(new ImageFileAdapter(getApplicationContext(), files, this));
            }
        }
    }

    /**
     * Loads the banner ad when online, hides it otherwise.
     */
    private void loadAds() {
        boolean isOnline = ImageUtils.isOnline(getApplicationContext());
        if (!isOnline) {
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                    .build();
            binding.adView.loadAd(adRequest);
        }
    }

    @Override
    public void onClick(View view) {
        Intent i = null;
        switch (view.getId()) {
            case R.id.ivSticker:
                i = new Intent(this, ViewImageActivity.class);
                // Each item's tag holds the full file path, passed on under the "myimg" key, the
                // same one MainActivity uses after saving.
                i.putExtra("myimg", view.getTag().toString());
                break;
        }
        startActivity(i);
        // The list closes once the viewer opens.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.frg_dialog_main_sticker);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();//method to setup all views
        loadAds();//method to load advertises
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (binding.adView != null) {
            binding.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (binding.adView != null) {
            binding.adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, since only the read permission was requested;
                // a denial leaves the grid empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageFiles();//method to load file list from memory
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.adView != null) {
            binding.adView.resume();
        }
    }
}
