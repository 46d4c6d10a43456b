/*
 * Uploads a face photo to a remote alignment service and keeps the outcome per parent slot, father
 * for position 1 and mother otherwise. callFaceApi turns the bitmap into a multipart part and
 * enqueues the Retrofit call. Its outcome paths store a ParentData in cachedFather or cachedMother
 * and call updateParentsLiveData, which publishes both slots together; an unsuccessful HTTP
 * response only clears loading. Only startLoading raises the loading flag, while the request paths
 * only clear it.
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
import com.vv.facebaby.interfaces.APIInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckFutureBabyViewModel extends AndroidViewModel {



    private final MutableLiveData<ParentsResult> parentsLiveData = new MutableLiveData<>();
    /**
     * Latest outcome per slot; a later call for the same position replaces it, and neither slot is
     * ever set back to null.
     */
    private ParentData cachedFather;
    private ParentData cachedMother;

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    /**
     * Plain fields, not LiveData: reading them gives the last set value, but nothing is notified
     * when they change.
     */
    private boolean isAdsShow=false;
    private boolean isHelperScreenShowOnce=false;

    public CheckFutureBabyViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void startLoading() {
        loading.setValue(true);
    }

    public void stopLoading() {
        loading.setValue(false);
    }

    public LiveData<ParentsResult> getParentsLiveData() {
        return parentsLiveData;
    }

    /**
     * MAIN API CALL
     */
    public void callFaceApi(Bitmap bitmap, int selectedImagePosition) {
        Log.d("CheckFutureBabyViewModel", "callFaceApi called");
        APIInterface api = RetrofitClient.getInstance().create(APIInterface.class);

        try {
            String api_url = "https://api-two.example/align";

            // Compression runs on the calling thread before the request; an IOException here means
            // no request is sent, and control goes to the catch at the end.
            MultipartBody.Part file1Part = prepareFilePart(bitmap, "file1");
            RequestBody typeBody = RequestBody.create("1", MediaType.parse("text/plain"));

            api.callFaceApi(api_url, file1Part, typeBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // postValue queues the update for the main thread.
                    loading.postValue(false);
                    try {
                        // A non-2xx response leaves both slots and parentsLiveData unchanged.
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            JSONObject responseJson = new JSONObject(json);
                            // getString throws if status or result is missing, which lands in the
                            // catch below as a failure for this slot.
                            String status = responseJson.getString("status");
                            String resultBase64 = responseJson.getString("result");

                            // Exact, case-sensitive match against REQUEST_SUCCESS.
                            boolean isSuccess = status.equals(ConstantsValue.REQUEST_SUCCESS);

                            // The result string is passed as both the second and the fourth
                            // argument.
                            ParentData parentData = new ParentData(bitmap, resultBase64, isSuccess, resultBase64);

                            // On this path, positions other than 1 and 2 store nothing, yet
                            // updateParentsLiveData still republishes the current slots.
                            if (selectedImagePosition == 1) {
                                cachedFather = parentData;
                            } else if (selectedImagePosition == 2) {
                                cachedMother = parentData;
                            }
                            updateParentsLiveData();
                        }

                    } catch (Exception e) {
                        loading.postValue(false);
                        // Failure paths send any position other than 1 to the mother slot, so
                        // position 3 replaces cachedMother.
                        ParentData failure = new ParentData(null, "", false, e.toString());
                        if (selectedImagePosition == 1) {
                            cachedFather = failure;
                        } else {
                            cachedMother = failure;
                        }
                        updateParentsLiveData();
                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loading.postValue(false);
                    ParentData failure = new ParentData(null, "", false, t.getMessage());
                    if (selectedImagePosition == 1) {
                        cachedFather = failure;
                    } else {
                        cachedMother = failure;
                    }
                    updateParentsLiveData();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            loading.postValue(false);

            // Reached when the cache file can't be written; the request was never sent.
            ParentData failure = new ParentData(null, "", false, e.getMessage());
            if (selectedImagePosition == 1) {
                cachedFather = failure;
            } else {
                cachedMother = failure;
            }
            updateParentsLiveData();
        }
    }

    /**
     * Merges the two slots into one ParentsResult, preferring the cached value and falling back to
     * the last published one. After only a father call it publishes (father, null), and after a
     * later mother call it publishes (father, mother). It uses setValue, so callFaceApi must also
     * be called on the main thread for its IOException path.
     */
    private void updateParentsLiveData() {
        ParentsResult current = parentsLiveData.getValue();
        ParentData father = cachedFather != null ? cachedFather : (current != null ? current.father : null);
        ParentData mother = cachedMother != null ? cachedMother : (current != null ? current.mother : null);
        parentsLiveData.setValue(new ParentsResult(father, mother));
    }

    private MultipartBody.Part prepareFilePart(Bitmap bitmap, String partName) throws IOException {
        // Each call overwrites this single cache file.
        File file = new File(getApplication().getCacheDir(), "myFile.jpeg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // high quality
        }
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public boolean isAdsShow() {
        return isAdsShow;
    }

    public void setAdsShow(boolean adsShow) {
        isAdsShow = adsShow;
    }

    public boolean isHelperScreenShowOnce() {
        return isHelperScreenShowOnce;
    }

    public void setHelperScreenShowOnce(boolean helperScreenShowOnce) {
        isHelperScreenShowOnce = helperScreenShowOnce;
    }


}
