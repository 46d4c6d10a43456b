/*
 * Activity that shows a generated baby-look result image and lets the user save it to the gallery
 * or share it. A view model loads the image from a link stored in preferences, and three LiveData
 * observers drive the screen: a loading GIF with the home, share and download buttons locked, an
 * error toast that closes the screen, and the result bitmap. A second image view shows a file
 * cached under the app cache directory. Share and download both wait 300 ms, capture the result
 * view through ViewScreenshot, then pass the bitmap to takeSSandSaveShare with type 1 for sharing
 * or type 0 for saving.
 */
package com.vv.facebaby;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vv.facebaby.ViewModel.BabyLookResultViewModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * The ad callback only logs; no ad is requested from this class.
 */
public class BabyLookResult extends BaseActivity implements AdManager.AdvertiseCallback {

    private static final String TAG = "BabyLookResult";
    RoundedImageView babyLook;
    RoundedImageView preBabyLook;
    LinearLayout share;
    LinearLayout download;
    ImageView home;
    ConstraintLayout likeShareParent;
    /**
     * Read from preferences in init and passed once to the view model; this class never changes
     * it.
     */
    String babyLookResultURL;
    ImageView gif;
    ImageView iv_bg_top;
    /**
     * Decoded from the cache file when the result bitmap arrives; it is null when that file is
     * missing or cannot be decoded.
     */
    Bitmap takenImageBitmap;
    BabyLookResultViewModel  viewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_baby_look_result);
        // Top padding is forced to 0 so the content draws under the status bar, while the side and
        // bottom system bars still get padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ResultMainView), (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // false asks for light status bar icons, drawn over the top background image.
        insetsController.setAppearanceLightStatusBars(false);
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(BabyLookResultViewModel.class);
        // init starts the load before setObservers registers the observers; LiveData hands each
        // new observer its latest value, so a state set in between still reaches the UI.
        init();
        setObservers();
    }
    public void init(){
        // Must run before the getString call below, which reads the result link from these
        // preferences.
        PreferenceManager.init(this);
        iv_bg_top=findViewById(R.id.likeparent_result_top_image);
        Glide.with(this).load(getDrawable(R.drawable.lp_top_bg)).into(iv_bg_top);
        home = findViewById(R.id.babylook_result_home_icon);
        preBabyLook = findViewById(R.id.preBabyLookIV);
        babyLook =findViewById(R.id.babyLookResultImageView);
        likeShareParent =findViewById(R.id.shareDownloadLayoutBLR);
        share =findViewById(R.id.bl_share_button);
        download =findViewById(R.id.bl_result_download_button);
        gif =findViewById(R.id.temp_gif_blr);
        // INVISIBLE rather than GONE keeps its layout space; it is shown only once a result bitmap
        // arrives.
        preBabyLook.setVisibility(View.INVISIBLE);
        babyLookResultURL = PreferenceManager.getString("baby_look_result_link");
        // Starts the load; progress, errors and the bitmap come back through the observers set in
        // setObservers.
        viewModel.loadResultImage(this,babyLookResultURL);
        home.setOnClickListener(v -> finish());
// =============>  Share functionality <======================================================
        share.setOnClickListener(v -> {
            // All three buttons are locked until the capture finishes, so a second tap cannot
            // start another capture and home cannot close the screen mid-save.
            home.setClickable(false);
            share.setClickable(false);
            download.setClickable(false);
            // A no-argument Handler posts to the current thread's looper, here the main thread, so
            // the capture runs on the UI thread 300 ms after the tap.
            new Handler().postDelayed(new Runnable()
                                              {
                                                  public void run()
                                                  {
                                                      try{
                                                          new ViewScreenshot().take(babyLook, BabyLookResult.this, new ViewScreenshot.PostTake() {
                                                              @Override
                                                              public void onSuccess(Bitmap bitmap) {
                                                                  // Type 1 selects the share branch of
                                                                  // takeSSandSaveShare; the buttons are unlocked only
                                                                  // after that call returns.
                                                                  takeSSandSaveShare(bitmap,1);
                                                                  home.setClickable(true);
                                                                  share.setClickable(true);
                                                                  download.setClickable(true);
                                                              }

                                                              @Override
                                                              public void onFailure(int errorCode) {
                                                                  // Capture failures only unlock the buttons and log
                                                                  // the code; the user sees no message.
                                                                  home.setClickable(true);
                                                                  share.setClickable(true);
                                                                  download.setClickable(true);
                                                                  Log.d("TAG", "onFailure: "+errorCode);
                                                              }
                                                          });
                                                      }catch (Exception e){
                                                          // Reached only when take throws synchronously; the
                                                          // asynchronous failure path is onFailure above.
                                                          e.printStackTrace();
                                                          home.setClickable(true);
                                                          share.setClickable(true);
                                                          download.setClickable(true);
                                                          Toast.makeText(BabyLookResult.this,getResources().getString(R.string.image_save_fail),Toast.LENGTH_SHORT).show();
                                                      }
                                                  }
                                              }
                    , 300);
        });

        download.setOnClickListener(v -> {
            home.setClickable(false);
            share.setClickable(false);
            download.setClickable(false);
            new Handler().postDelayed(new Runnable()
                                              {
                                                  public void run()
                                                  {
                                                      try{
                                                          new ViewScreenshot().take(babyLook, BabyLookResult.this, new ViewScreenshot.PostTake() {
                                                              @Override
                                                              public void onSuccess(Bitmap bitmap) {
                                                                  // Type 0 selects the gallery-save branch of
                                                                  // takeSSandSaveShare.
                                                                  takeSSandSaveShare(bitmap,0);
                                                                  home.setClickable(true);
                                                                  share.setClickable(true);
                                                                  download.setClickable(true);
                                                              }

                                                              @Override
                                                              public void onFailure(int errorCode) {
                                                                  home.setClickable(true);
                                                                  share.setClickable(true);
                                                                  download.setClickable(true);
                                                                  Log.d("TAG", "onFailure: "+errorCode);
                                                              }
                                                          });
                                                      }catch (Exception e){
                                                          e.printStackTrace();
                                                          home.setClickable(true);
                                                          share.setClickable(true);
                                                          download.setClickable(true);
                                                          Toast.makeText(BabyLookResult.this,getResources().getString(R.string.image_save_fail),Toast.LENGTH_SHORT).show();
                                                      }
                                                  }
                                              }
                    , 300);
        });
    }

    private void setObservers(){
        // While loading, the GIF shows and every button is locked, so the user cannot leave or
        // share a half-loaded result; false reverses both.
        viewModel.isLoading().observe(this,isLoading ->{
            Log.d(TAG, "onCreate: "+"<---isLoading  ---> "+isLoading);
            if (isLoading){
                gif.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(R.drawable.geeting_result).into(gif);
                home.setClickable(false);
                share.setClickable(false);
                download.setClickable(false);
            }
            else {
                gif.setVisibility(View.GONE);
                home.setClickable(true);
                share.setClickable(true);
                download.setClickable(true);
            }
        });

        viewModel.getError().observe(this,msg ->{
            // A null message is skipped, so a cleared error does nothing; a non-null one shows a
            // toast and closes the screen 500 ms later.
            if (msg != null){
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(this::finish, 500);
            }
        });
        viewModel.getResultBitmap().observe(this,bitmap -> {
            Log.d(TAG, "onCreate: "+"<---getResultBitmap  bitmap ---> "+bitmap);
            // A null bitmap leaves the views as they are and preBabyLook stays hidden.
            if (bitmap !=null){
                babyLook.setImageBitmap(bitmap);
                preBabyLook.setVisibility(View.VISIBLE);
                // Decodes the cache file on the main thread; the Glide error drawable covers a
                // failed load.
                takenImageBitmap = loadBitmapFromFile("baby_look_result.jpg");
                Glide.with(this).asBitmap().load(takenImageBitmap).error(R.drawable.baby_placeholder).into(preBabyLook);
            }
        });
    }



    // ====> Take screenshot for share and download <=========================================================
    private void takeSSandSaveShare(Bitmap bitmap, int type) {

        // The millisecond timestamp gives each save a distinct name, for example
        // babymaker_babylook<millis>.jpg, so earlier saves are not overwritten.
        String imgName = "babymaker_babylook" + System.currentTimeMillis() + ".jpg";

        if (type==0){
            try {
                Uri imgUri = null;
                OutputStream fos;
                File file;
                // From Android Q on, the image goes through MediaStore with RELATIVE_PATH set to
                // DCIM; older versions write a file straight into the public DCIM directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imgName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // If MediaStore refuses the insert, this throws, and the catch below shows the
                    // failure toast.
                    Objects.requireNonNull(imgUri);
                    fos = resolver.openOutputStream(imgUri);
                    // Quality 100 is the highest JPEG setting, so it gives the largest file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    Objects.requireNonNull(fos);
                    fos.close();
                    Toast.makeText(BabyLookResult.this,getResources().getString(R.string.image_save_success),Toast.LENGTH_SHORT).show();
                } else {
                    String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                    file = new File(imageDir + File.separator + imgName);
                    imgUri = Uri.fromFile(file);
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    Toast.makeText(BabyLookResult.this,getResources().getString(R.string.image_save_success),Toast.LENGTH_SHORT).show();
                }
                // Runs for both branches; on Q and later imgUri is a content Uri from MediaStore,
                // on older versions a file Uri.
                BabyLookResult.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri));
            } catch (Exception e) {
                Toast.makeText(BabyLookResult.this,getResources().getString(R.string.image_save_fail),Toast.LENGTH_SHORT).show();
            }
        }else if (type==1){
            // The share copy lives in internal app storage, which other apps cannot read directly,
            // so it is handed out through FileProvider below.
            File dir = new File(getFilesDir(), "share");
            if (!dir.isDirectory() && !dir.exists()) {
                dir.mkdirs();
            }
            // Fixed name: each share deletes and replaces the previous file, so only one share
            // image is kept.
            File file = new File(dir, "babymaker_share.jpg");
            if (file.exists()){
                file.delete();
            }
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                // The authority is the package name plus ".provider" and must match the provider
                // declared for this app.
                Uri imgUri=FileProvider.getUriForFile(BabyLookResult.this,getPackageName()+".provider",file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Lets the receiving app read the content Uri for as long as it handles this
                // intent.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                // The chooser makes the user pick the target app each time, even when a default
                // exists.
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(BabyLookResult.this,getResources().getString(R.string.image_save_fail),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for insets again on resume so the padding set by the listener in onCreate is
        // applied again.
        ViewCompat.requestApplyInsets(findViewById(R.id.ResultMainView));
    }

    @Override
    public void onAdvertiseComplete(int type) {
        // Only logs the link held in the static BabyLook.resultBitmapLink; the type argument is
        // ignored.
        Log.d(TAG, "onAdvertiseComplete:"+"<---Firebase eventType:- "+BabyLook.resultBitmapLink);
    }

    /**
     * Returns null when the file is missing, when BitmapFactory cannot decode it, or when any
     * exception is thrown, so callers must accept null.
     */
    private Bitmap loadBitmapFromFile(String fileName){
        try {
            // Load the saved bitmap from cache
            File cachedFile = new File(getCacheDir(), fileName);
            if (cachedFile.exists()) {
                Bitmap cachedBitmap = BitmapFactory.decodeFile(cachedFile.getAbsolutePath());
                return cachedBitmap;
            } else {
                return null;
            }
        }catch (Exception e){
            Log.e(TAG, "loadBitmapFromFile:"+"<---Exception---> "+e.getMessage());
        }
        return null;
    }

}
