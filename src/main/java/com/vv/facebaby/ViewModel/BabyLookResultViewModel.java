/*
 * Loads an image from a URL into a Bitmap with Glide and publishes the bitmap, a loading flag and
 * an error message as LiveData for a screen to observe. loadResultImage starts the request, and
 * the two listener callbacks are the only places that end loading, each posting false after its
 * outcome. A plain adShown flag sits alongside for the screen to read and set.
 */
package com.vv.facebaby.ViewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BabyLookResultViewModel extends ViewModel {

    private final MutableLiveData<Bitmap> resultBitmap = new MutableLiveData<>();
    /**
     * Starts true, so an observer sees a loading state even before loadResultImage is called.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<String> error = new MutableLiveData<>();

    private boolean adShown = false;

    public LiveData<Bitmap> getResultBitmap() {
        return resultBitmap;
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    public LiveData<String> getError() {
        return error;
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    /**
     * postValue is used throughout because it may be called from any thread, including Glide's
     * callback threads; a new load leaves any earlier error and bitmap values in place.
     */
    public void loadResultImage(Context context, String url) {
        loading.postValue(true);

        // With the application context the request is not bound to an activity's lifecycle, and
        // submit() runs it without a view target.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<Bitmap> target,
                            boolean isFirstResource) {

                        error.postValue("Failed to load");
                        Log.d("BabylTAG", "onLoadFailed: ");
                        loading.postValue(false);
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Bitmap resource,
                            Object model,
                            Target<Bitmap> target,
                            DataSource dataSource,
                            boolean isFirstResource) {

                        Log.d("BabylTAG", "onResourceReady: "+resource);
                        resultBitmap.postValue(resource);
                        loading.postValue(false);
                        return false;
                    }
                })
                .submit();
    }
}
