/*
 * Displays a likeness result: father, mother and baby images, two percentage bars, and buttons to
 * save or share a screenshot of the screen. onCreate reads three JPEGs from the app cache
 * directory and turns each into a drawable, or a placeholder when a file is missing. It hands them
 * to a LikeParentResultViewModel whose observers load them into the image views with Glide. The
 * two percentages are a random split summing to 100, drawn only when the view model holds no
 * values. Share and download both hide the controls, capture ResultMainView after 300 ms through
 * ViewScreenshot and pass the bitmap to takeSSandSaveShare.
 */
package com.vv.facebaby;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vv.facebaby.ViewModel.LikeParentResultViewModel;
import com.vv.facebaby.autofittextutils.AutofitTextView;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Random;

public class like_parent_result extends BaseActivity implements AdManager.AdvertiseCallback {
    RoundedImageView babyResult;
    ProgressBar fatherSeekbar, motherSeekbar;
    AutofitTextView fatherSeekTextView, motherSeekTextView;
    Button showResultButton;
    Bitmap takenDadBitmap, takenMomBitmap, takenBabyBitmap;
    RoundedImageView fatherImageView, motherImageView;
    int randomIntDad, randomIntMom;
    LinearLayout share, download;
    ConstraintLayout result_main_view, shareDownloadLayout;
    ImageView home, babyQuestionMark, babyBlur, likeparent_result_top_image, imageView7;

    private static final String TAG = "like_parent_result";
    InterstitialAd mInterstitialAd;
    loader mLoader;
    private float fatherSimilarity;
    private float motherSimilarity;
    private LikeParentResultViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_like_parent_result);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ResultMainView), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding is left at 0 so the layout extends under the status bar; the sides and
            // bottom are inset by the system bars.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);

        // ViewModelProvider keeps the same instance across configuration changes, which lets the
        // percentage check further down see values set earlier.
        viewModel = new ViewModelProvider(this).get(LikeParentResultViewModel.class);
        initializeViews();
        clickListeners();

        // Observers are attached before the setters further down, so values set later in onCreate
        // still reach the views; a null drawable falls back to the matching placeholder.
        viewModel.getDadBitmap().observe(this, drawable -> {
            if (drawable != null) {
                Glide.with(this).load(drawable).into(fatherImageView);
            } else {
                Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.father_placeholder)).into(fatherImageView);
            }
        });

        viewModel.getMomBitmap().observe(this, drawable -> {
            if (drawable != null) {
                Glide.with(this).load(drawable).into(motherImageView);
            } else {
                Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.mother_placeholder)).into(motherImageView);
            }
        });

        viewModel.getBabyBitmap().observe(this, drawable -> {
            if (drawable != null) {
                Glide.with(this).load(drawable).into(babyResult);
            } else {
                Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.baby_placeholder)).into(babyResult);
            }
        });

        viewModel.getRandomIntDad().observe(this, value -> {
            if (value != null) {
                // The bar takes the integer directly and the label appends a fixed decimal, so 37
                // becomes "37.0 %".
                fatherSeekbar.setProgress(value);
                fatherSeekTextView.setText(value + ".0 %");
            }
        });

        viewModel.getRandomIntMom().observe(this, value -> {
            if (value != null) {
                motherSeekbar.setProgress(value);
                motherSeekTextView.setText(value + ".0 %");
            }
        });

        // A fresh split is drawn if either value is missing; both values are passed together, so
        // they add to 100.
        if (viewModel.getRandomIntDadValue() == null || viewModel.getRandomIntMomValue() == null) {
            // nextInt(100) yields 0 to 99, so the father gets 0 to 99 and the mother 1 to 100; for
            // example 37 gives 37 and 63.
            int randomInt = new Random().nextInt(100);
            viewModel.setRandomValues(randomInt, 100 - randomInt);
        }

        // Each name is looked up in getCacheDir, and a missing or undecodable file gives null.
        takenDadBitmap = loadBitmapFromFile("like_parent_dad.jpg");
        takenMomBitmap = loadBitmapFromFile("like_parent_mom.jpg");
        takenBabyBitmap = loadBitmapFromFile("like_parent_baby.jpg");
        Log.d(TAG, "onCreate:<---Dad Bitmap---> " + takenDadBitmap);
        Log.d(TAG, "onCreate:<---Mom Bitmap---> " + takenMomBitmap);

        // Null bitmaps are swapped for placeholder drawables here as well, so the view model
        // receives a placeholder rather than nothing.
        if (takenDadBitmap != null) {
            Drawable dadDrawable = new BitmapDrawable(getResources(), takenDadBitmap);
            viewModel.setDadBitmap(dadDrawable);
        } else {
            viewModel.setDadBitmap(ContextCompat.getDrawable(this, R.drawable.father_placeholder));
        }

        if (takenMomBitmap != null) {
            Drawable momDrawable = new BitmapDrawable(getResources(), takenMomBitmap);
            viewModel.setMomBitmap(momDrawable);
        } else {
            viewModel.setMomBitmap(ContextCompat.getDrawable(this, R.drawable.mother_placeholder));
        }

        if (takenBabyBitmap != null) {
            Drawable babyDrawable = new BitmapDrawable(getResources(), takenBabyBitmap);
            viewModel.setBabyBitmap(babyDrawable);
        } else {
            viewModel.setBabyBitmap(ContextCompat.getDrawable(this, R.drawable.baby_placeholder));
        }
    }

    /**
     * Binds every view field, so it must run before clickListeners and the observers, which use
     * these fields.
     */
    private void initializeViews() {
        imageView7 = findViewById(R.id.imageView7);
        likeparent_result_top_image = findViewById(R.id.likeparent_result_top_image);
        // The two decorative images load through Glide as drawables, the same way the photos do.
        Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.lp_toy_image)).into(imageView7);
        Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.lp_result_top_bg)).into(likeparent_result_top_image);
        home = findViewById(R.id.likeparent_result_home_icon);
        babyResult = findViewById(R.id.babyResultImageView);
        fatherImageView = findViewById(R.id.lp_result_fatherImageView);
        motherImageView = findViewById(R.id.lp_result_motherImageView);
        fatherSeekbar = findViewById(R.id.father_percentage_seekbar);
        motherSeekbar = findViewById(R.id.mother_percentage_seekbar);
        showResultButton = findViewById(R.id.showResultButton);
        share = findViewById(R.id.lp_share_button);
        download = findViewById(R.id.lp_result_download_button);
        PreferenceManager.init(this);

        fatherSeekTextView = findViewById(R.id.father_percentage_seekbar_textview);
        motherSeekTextView = findViewById(R.id.mother_percentage_seekbar_textview);
        result_main_view = findViewById(R.id.ResultMainView);
        shareDownloadLayout = findViewById(R.id.shareDownloadLayout);
    }

    /**
     * Share and download run the same capture sequence and differ only in the mode they pass to
     * takeSSandSaveShare.
     */
    private void clickListeners() {
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the share/download row and the home icon keeps them out of the
                // screenshot; INVISIBLE rather than GONE keeps the layout from shifting.
                shareDownloadLayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.INVISIBLE);
                // The 300 ms delay gives the view time to redraw without the hidden controls
                // before it is captured.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewScreenshot viewScreenshot = new ViewScreenshot();
                            viewScreenshot.take(result_main_view, like_parent_result.this, new ViewScreenshot.PostTake() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    // On success, home is restored here, while the share/download
                                    // row is restored at the end of takeSSandSaveShare.
                                    takeSSandSaveShare(bitmap, 1);
                                    home.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFailure(int errorcode) {
                                    // On failure, both hidden controls are restored here, because
                                    // takeSSandSaveShare is not called.
                                    home.setVisibility(View.VISIBLE);
                                    shareDownloadLayout.setVisibility(View.VISIBLE);
                                    Log.d("TAG", "onFailure: " + errorcode);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            home.setVisibility(View.VISIBLE);
                            shareDownloadLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(like_parent_result.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDownloadLayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewScreenshot viewScreenshot = new ViewScreenshot();
                            viewScreenshot.take(result_main_view, like_parent_result.this, new ViewScreenshot.PostTake() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    // Mode 0 writes the screenshot into the shared DCIM collection
                                    // instead of opening a share sheet.
                                    takeSSandSaveShare(bitmap, 0);
                                    home.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFailure(int errorcode) {
                                    home.setVisibility(View.VISIBLE);
                                    shareDownloadLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            home.setVisibility(View.VISIBLE);
                            shareDownloadLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(like_parent_result.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            }
        });


    }

    /**
     * Re-requesting insets runs the padding listener again. The control states are then reset, so
     * share and download are visible, opaque and clickable, the percentage labels are shown and
     * showResultButton is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ViewCompat.requestApplyInsets(findViewById(R.id.ResultMainView));

        PreferenceManager.init(this);
        share.setVisibility(View.VISIBLE);
        download.setVisibility(View.VISIBLE);
        showResultButton.setVisibility(View.GONE);
        fatherSeekTextView.setAlpha(1f);
        motherSeekTextView.setAlpha(1f);
        motherSeekTextView.setVisibility(View.VISIBLE);
        fatherSeekTextView.setVisibility(View.VISIBLE);
        download.setAlpha(1f);
        share.setAlpha(1f);
        share.setClickable(true);
        download.setClickable(true);
        download.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // saveorshare: 0 saves the screenshot to DCIM, 1 shares it through the FileProvider
    private void takeSSandSaveShare(Bitmap bitmap, int saveorshare) {

        // The millisecond timestamp gives each saved image a distinct display name of the form
        // babymaker_<millis>.jpg.
        String cameraFileName = "babymaker_" + System.currentTimeMillis() + ".jpg";

        if (saveorshare == 0) {

            try {
                OutputStream fos;
                Uri imageUri;
                // From Android 10 (Q) the image goes through MediaStore: a row is inserted with a
                // DCIM relative path and written through its content URI. A null URI makes
                // requireNonNull throw, and the catch turns that into the failure toast.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, cameraFileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                } else {
                    // Older versions write the file straight into the public DCIM directory and
                    // use a file URI for it.
                    File imagesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).toString() + File.separator + cameraFileName);
                    imageUri = Uri.fromFile(imagesDir);
                    fos = new FileOutputStream(imagesDir);
                }
                // Quality 100 is the highest JPEG setting, and the stream is closed before the
                // success toast is shown.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                Toast.makeText(this, getResources().getString(R.string.image_save_success), Toast.LENGTH_SHORT).show();

                // The broadcast asks the media scanner to index the new image so gallery apps list
                // it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(imageUri);
                this.sendBroadcast(mediaScanIntent);

            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (saveorshare == 1) {

            // Shared images go to a share folder under internal files storage, created only when
            // nothing exists at that path.
            File imagePath = new File(getFilesDir(), "share");
            if (!imagePath.isDirectory() && !imagePath.exists())
                imagePath.mkdirs();

            // With a fixed name, each share overwrites the previous one, so only one shared image
            // is kept on disk.
            File file = new File(imagePath, "babymaker_share.jpg");
            if (file.exists()) {
                file.delete();
            }
            try {
                // Flushing and closing write all compressed bytes before the URI is handed to
                // another app.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                // The authority is the package name plus .provider; it must match a FileProvider
                // declared in the manifest with a path that covers the share folder, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI without any storage
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, photoUri);
                // createChooser shows the app picker titled Share Image instead of going straight
                // to a default target.
                startActivity(Intent.createChooser(share, "Share Image"));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after both modes, including their caught failures, so the row hidden before the
        // capture comes back.
        shareDownloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the decoded bitmap for a file in getCacheDir, or null when the file is absent, when
     * decodeFile cannot decode it, or when an exception is caught and logged.
     */
    private Bitmap loadBitmapFromFile(String fileName) {
        try {
            File file = new File(getCacheDir(), fileName);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadBitmapFromFile:<---Exception---> " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onAdvertiseComplete(int type) {
    }
}
