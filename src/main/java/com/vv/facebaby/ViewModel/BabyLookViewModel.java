/*
 * Sends a bitmap to a remote image service as a multipart upload and reports progress, errors and
 * the returned result through LiveData. makeApiCall writes the bitmap to a cache file, builds the
 * parts and enqueues the Retrofit call; its callbacks clear isLoading and post either a
 * NetworkResult to apiResult or a message to errorMessages. Separately, the class keeps the
 * screen's current bitmap as LiveData, a camera bitmap as a plain field and an ad flag.
 */
package com.vv.facebaby.ViewModel;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vv.facebaby.ConstantsValue;
import com.vv.facebaby.Controllers.RetrofitClient;
import com.vv.facebaby.R;
import com.vv.facebaby.interfaces.APIInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyLookViewModel extends AndroidViewModel {
    private static final String TAG = "BabyLookViewModel";
    private final MutableLiveData<NetworkResult> apiResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessages = new MutableLiveData<>();
    /**
     * Observable bitmap for the screen, separate from camBitmapBabyLook, which is a plain field
     * with no observers.
     */
    private final MutableLiveData<Bitmap> currentBitmap = new MutableLiveData<>();

    public LiveData<Bitmap> getCurrentBitmap() {
        return currentBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // setValue must be called on the main thread, unlike postValue.
        currentBitmap.setValue(bitmap);
    }


    private boolean isAdsShowBabyLook=false;
    private Bitmap camBitmapBabyLook;
    /**
     * Kept to reach the cache directory and string resources from inside the callbacks.
     */
    private Application application;

    public BabyLookViewModel(Application application) {
        super(application);
        this.application=application;
    }

    public LiveData<NetworkResult> getApiResult() {
        return apiResult;
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<String> getErrorMessages() {
        return errorMessages;
    }

    public boolean isAdsShowBabyLook() {
        return isAdsShowBabyLook;
    }

    public void setAdsShowBabyLook(boolean adsShowBabyLook) {
        isAdsShowBabyLook = adsShowBabyLook;
    }

    public void setCamBitmapBabyLook(Bitmap camBitmapBabyLook) {
        this.camBitmapBabyLook = camBitmapBabyLook;
    }

    public Bitmap getCamBitmapBabyLook() {
        return camBitmapBabyLook;
    }

    /**
     * Must run on the main thread because every state change here uses setValue; on Android,
     * Retrofit delivers enqueue callbacks on the main thread, so they can do the same.
     */
    public void makeApiCall(Bitmap bitmap) {
        isLoading.setValue(true);

        // Each call writes to the same file name in the cache directory and replaces what an
        // earlier call left there.
        File file = new File(application.getCacheDir(), "myFile.jpeg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 90; if writing fails, loading is cleared and an error is posted
            // before any request is made.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            isLoading.setValue(false);
            errorMessages.setValue("Image conversion error");
            return;
        }

        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        // The image goes in the multipart field named file, and the text values below follow as
        // plain-text parts in the order the interface method takes them.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RequestBody attributePart = RequestBody.create("face", MediaType.parse("text/plain"));
        RequestBody prompt1 = RequestBody.create("kids face", MediaType.parse("text/plain"));
        RequestBody prompt2 = RequestBody.create("5", MediaType.parse("text/plain"));
        RequestBody weight = RequestBody.create("0.12", MediaType.parse("text/plain"));

        APIInterface api = RetrofitClient.getInstance().create(APIInterface.class);
        api.makeBabyLook("https://api-one.example/api/v1/stylegan",
                filePart, attributePart, prompt1, prompt2, weight)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        try {
                            Log.d("BabylTAG", "onResponse: " + response.body().getResult());
                            isLoading.setValue(false);

                            if (response.isSuccessful() && response.body() != null) {
                                ApiResponse resp = response.body();

                                // Status is compared to REQUEST_SUCCESS ignoring case, and the
                                // result is passed on together with the bitmap that was uploaded.
                                if (ConstantsValue.REQUEST_SUCCESS.equalsIgnoreCase(resp.getStatus())) {
                                    apiResult.setValue(new NetworkResult(true, resp.getResult(), null, bitmap));
                                } else {
                                    errorMessages.setValue(application.getString(R.string.error_message));
                                }
                            } else {
                                // A non-2xx response or an empty body shows the same generic
                                // resource message as an unrecognised status.
                                errorMessages.setValue(application.getResources().getString(R.string.error_message));
                            }
                        } catch (Exception ex) {
                            // Any exception while reading the response also ends loading and falls
                            // back to the generic message.
                            ex.printStackTrace();
                            isLoading.setValue(false);
                            errorMessages.setValue(application.getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Log.d("BabylTAG", "onResponse: "+t.getMessage());
                        isLoading.setValue(false);
                        // The throwable's message follows a fixed prefix, so a failure with
                        // message "timeout" becomes "Network error: timeout".
                        errorMessages.setValue("Network error: " + t.getMessage());
                    }
                });
    }


    /**
     * Immutable value posted to apiResult; in this class it is only built with success true and a
     * null error.
     */
    public static class NetworkResult {
        public final boolean success;
        public final String data;
        public final String error;
        public final Bitmap bitmap;

        NetworkResult(boolean success, String data, String error, Bitmap bitmap) {
            this.success = success;
            this.data = data;
            this.error = error;
            this.bitmap = bitmap;
        }
    }
}
