/*
 * Holds the state of the baby-result screen and runs the request that turns two parent IDs plus
 * gender, age and smile choices into a result image. getResult checks the IDs and connectivity,
 * then sendIdToGetResult maps the indices to request values. It then either reloads a cached image
 * URL through Glide, or posts the IDs to the server, parses the JSON reply, caches the returned
 * URL and loads the bitmap. Progress, results and errors go back to the screen through LiveData,
 * while the apiRunning flag keeps a second request from starting while one is in flight. Selection
 * indices and a few flags are kept here so the screen can read them back after configuration
 * changes.
 */
package com.vv.facebaby.ViewModel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vv.facebaby.ConstantsValue;
import com.vv.facebaby.Controllers.RetrofitClient;
import com.vv.facebaby.DeviceOnline;
import com.vv.facebaby.interfaces.APIInterface;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FutureBabyResultViewModel extends AndroidViewModel {

    /**
     * Receives each loaded result bitmap, and is set to null when the image for a successful
     * server reply fails to load.
     */
    private final MutableLiveData<Bitmap> babyResult = new MutableLiveData<>();
    private final MutableLiveData<Drawable> fatherImageBitmap = new MutableLiveData<>();
    private final MutableLiveData<Drawable> motherImageBitmap = new MutableLiveData<>();
    /**
     * Starts false; together with showLoading it is posted true when a request begins and false in
     * each success or failure callback below.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showFirstResult = new MutableLiveData<>();
    /**
     * Has no initial value; getResult posts true here before handing off, and the request
     * callbacks post false.
     */
    private final MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    /**
     * Carries only the precheck messages from getResult; failures inside the request are reported
     * through errorMessage instead.
     */
    private final MutableLiveData<String>  showErrorDialog = new MutableLiveData<>();
    /**
     * Plain flag that only the screen reads and writes; the request flow here does not change it.
     */
    private boolean hasLoadedBaby = false;
    // Result image URLs keyed by gender/age/smile index combination
    private final Map<String, String> selectedOrderedItems = new HashMap<>();
    /**
     * Set to true by triggerSetFatherMotherImages; nothing in this class sets it back.
     */
    private final MutableLiveData<Boolean> showFatherMotherImages = new MutableLiveData<>();


    // one-shot trigger
    private final SingleLiveEvent<Void> triggerResultEvent = new SingleLiveEvent<>();

    /**
     * The three selection fields start at -1 until the screen records a choice through their
     * setters; the request methods take their indices as arguments and do not read these fields.
     */
    private int lastSelectedSmile = -1;
    private int lastSelectedGender = -1;
    private int lastSelectedAge = -1;
    /**
     * Guards against overlapping requests: it is set true just before the cached load or network
     * call starts and cleared in the callbacks, so a call made while it is true returns early.
     */
    private boolean apiRunning = false;
    /**
     * Keeps the most recent bitmap handed to babyResult by either load path.
     */
    private Bitmap resultantBitmap;
    private boolean isMaleSelected = true;

    public FutureBabyResultViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getShowLoading() { return showLoading; }
    public LiveData<String>  getShowErrorDialog() { return showErrorDialog; }




    public LiveData<Void> getTriggerResultEvent() { return triggerResultEvent; }
    public LiveData<Boolean> getShowFatherMotherImages() {
        return showFatherMotherImages;
    }


    public void triggerSetFatherMotherImages() {
        showFatherMotherImages.setValue(true);
    }

    public LiveData<Bitmap> getBabyResult() { return babyResult; }
    public LiveData<Drawable> getFatherImageBitmap() { return fatherImageBitmap; }
    public LiveData<Drawable> getMotherImageBitmap() { return motherImageBitmap; }
    public LiveData<Boolean> isLoading() { return isLoading; }


    public boolean hasLoadedBaby() {
        return hasLoadedBaby;
    }

    public void setHasLoadedBaby(boolean value) {
        hasLoadedBaby = value;
    }
    public LiveData<String> getErrorMessage() { return errorMessage; }

    public LiveData<Boolean> shouldShowFirstResult() {
        return showFirstResult;
    }



    public boolean isApiRunning() {
        return apiRunning;
    }


    public int getLastSelectedSmile() {
        return lastSelectedSmile;
    }
    public void setLastSelectedSmile(int position) {
        lastSelectedSmile = position;
    }

    public boolean isMaleSelected() {
        return isMaleSelected;
    }

    public void setMaleSelected(boolean maleSelected) {
        isMaleSelected = maleSelected;
    }


    public void setFatherImageBitmap(Drawable bitmap) {
        fatherImageBitmap.setValue(bitmap);
    }
    public void setMotherImageBitmap(Drawable bitmap) {
        motherImageBitmap.setValue(bitmap);
    }

    /**
     * Entry point for a request. Null or empty parent IDs, or no network, produce a message on
     * showErrorDialog and stop before any loading state is shown. Otherwise it raises showLoading
     * and passes everything to sendIdToGetResult. postValue is used, so these updates reach
     * observers asynchronously and may be sent from any thread.
     */
    public void getResult(String fatherId, String motherId,
                                String finalSelectedGenderParam,
                                String finalSelectedAgeParam,
                                String finalSelectedSmileParam,
                                int currentGenderIndex,
                                int currentAgeIndex,
                                int currentSmileIndex) {

        if (fatherId == null || motherId == null || fatherId.isEmpty() || motherId.isEmpty()) {
            showErrorDialog.postValue("Missing parent IDs");
            return;
        }

        if (!DeviceOnline.isDeviceOnline(getApplication().getApplicationContext())) {
            showErrorDialog.postValue("Internet required");
           return;
        }

        showLoading.postValue(true);
        sendIdToGetResult(fatherId, motherId, finalSelectedGenderParam,
                finalSelectedAgeParam, finalSelectedSmileParam,
                currentGenderIndex, currentAgeIndex, currentSmileIndex);
    }

    /**
     * Maps the indices to request values, then either reloads a cached result or calls the server.
     * It does not check the IDs or connectivity itself; getResult does that before calling it.
     */
    public void sendIdToGetResult( String fatherId, String motherId,
                                   String finalSelectedGenderParam,
                                   String finalSelectedAgeParam,
                                   String finalSelectedSmileParam,
                                  int currentGenderIndex,
                                  int currentAgeIndex,
                                  int currentSmileIndex){

        int currentSmile = currentSmileIndex;
        int currentGender = currentGenderIndex;
        int currentAge = currentAgeIndex;


        Log.d("ApiTAG", "sendIdToGetResult: <--- genInt ---> "+currentGender+" <--- ageInt ---> "+currentAge+" <--- smileInt ---> "+currentSmile);

        // Index 0 selects the boy value; any other index, including -1, selects the girl value.
        String genderValue = (currentGender == 0) ? ConstantsValue.GENDER_VALUE_BOY : ConstantsValue.GENDER_VALUE_GIRL;
        String ageValue = "";
        // Indices 0, 1 and 2 map to fixed age constants. Any other index falls back to the
        // caller's finalSelectedAgeParam string, so index 3 sends that string unchanged.
        if (currentAge == 0) {
            ageValue = ConstantsValue.AGE_VALUE_CHILD;
        } else if (currentAge == 1) {
            ageValue = ConstantsValue.AGE_VALUE_MAN;
        } else if (currentAge == 2) {
            ageValue = ConstantsValue.AGE_VALUE_OLD_MAN;
        } else {
            ageValue = finalSelectedAgeParam;
        }

        String smileValue = "";
        // Same scheme as age: 0, 1 and 2 pick the sad, normal and happy constants, and anything
        // else sends finalSelectedSmileParam.
        if (currentSmile == 0) {
            smileValue = ConstantsValue.SMILE_VALUE_SAD;
        } else if (currentSmile == 1) {
            smileValue = ConstantsValue.SMILE_VALUE_NORMAL;
        } else if (currentSmile == 2) {
            smileValue = ConstantsValue.SMILE_VALUE_HAPPY;
        } else {
            smileValue = finalSelectedSmileParam;
        }

        Log.d("ApiTAG", "sendIdToGetResult: <--- genderValue ---> "+genderValue+" <--- ageValue ---> "+ageValue+" <--- smileValue ---> "+smileValue);


        // Checked after the mapping, so the values are computed and logged even for a skipped
        // call; a skipped call returns without touching any LiveData.
        if (apiRunning) {
            Log.d("ApiTAG", "sendIdToGetResult: ❌ Skipped (API already running)");
            return; // Prevent double submit
        }

        Log.d("ApiTAG", "sendIdToGetResult: API calling now!");
        // Set on the calling thread before any asynchronous work starts, so a second call that
        // arrives before a callback runs is rejected by the check above.
        apiRunning = true;
        showLoading.postValue(true);
        isLoading.postValue(true);




        // Cache key made by concatenating the three indices. For example, gender 1, age 0 and
        // smile 2 give "102". The parent IDs are not part of the key.
        String order = String.valueOf(currentGenderIndex) + String.valueOf(currentAgeIndex) + String.valueOf(currentSmileIndex);
        // A cached URL skips the server call, and the image is fetched again through Glide. This
        // path sets no 30 second timeout and does not touch the first-result preference.
        if (selectedOrderedItems.containsKey(order)) {
            String imageUrl = selectedOrderedItems.get(order);
            Glide.with(getApplication())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            resultantBitmap = resource;
                            // setValue is used here because Glide delivers target callbacks on the
                            // main thread.
                            babyResult.setValue(resource);
                            isLoading.postValue(false);
                            showLoading.postValue(false);
                            apiRunning =false;
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            errorMessage.setValue("Failed to generate baby");
                            isLoading.postValue(false);
                            showLoading.postValue(false);
                            apiRunning = false;
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
            // Returning here keeps the cached path from also issuing a network request.
            return;
        }

        // Submits the IDs, the face-modification constant and the three mapped values
        // asynchronously. Retrofit on Android delivers the callback on the main thread, which is
        // why setValue is used inside.
        RetrofitClient.getInstance().create(APIInterface.class).
                sendIdToGetResult("https://api.example/submit",
                                fatherId,
                                motherId,
                                ConstantsValue.SHOULD_MODIFY_FACE_VALUE,
                                genderValue,
                                ageValue,
                                smileValue)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Any non-2xx reply ends the request with the status code in the message,
                        // for example "Server error: 500".
                        if (!response.isSuccessful()) {
                            errorMessage.setValue("Server error: " + response.code());
                            isLoading.postValue(false);
                            showLoading.postValue(false);
                            apiRunning = false;
                            return;
                        }

                        try {
                            // The body is read once into a string; a null body makes this throw,
                            // which lands in the catch below.
                            String responseString = response.body().string();

                            JSONObject jsonBody = new JSONObject(responseString);
                            // getString throws if the result or status key is missing, so such a
                            // reply becomes a parsing error rather than a failed generation.
                            String imageUrl = jsonBody.getString("result");
                            String status = jsonBody.getString("status");
                            Log.d("ApiTAG", "sendIdToGetResult:ResponseBody" +imageUrl);

                            if (status.equals(ConstantsValue.REQUEST_SUCCESS)) {
                                // The URL is cached as soon as the status matches, before the
                                // image loads, so a later request with the same indices reuses it
                                // even if this load fails.
                                selectedOrderedItems.put(order, imageUrl);

                                Glide.with(getApplication())
                                        .asBitmap()
                                        .load(imageUrl)
                                        .timeout(30_000)
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                resultantBitmap = resource;
                                                babyResult.setValue(resource);
                                                isLoading.postValue(false);
                                                showLoading.postValue(false);
                                                apiRunning = false;

                                                // Show first result only once
                                                boolean isFirstResultShow = PreferenceManager.getBoolean(ConstantsValue.IS_FIRST_RESULT_SHOW);
                                                // The preference persists across launches, so
                                                // showFirstResult fires for the first successful
                                                // network result stored in preferences, not once per
                                                // screen.
                                                if (!isFirstResultShow) {
                                                    showFirstResult.postValue(true);
                                                    PreferenceManager.putBoolean(ConstantsValue.IS_FIRST_RESULT_SHOW, true);
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                Log.e("Glide_TAG", "❌ Glide failed to load (timeout or error)");
                                                errorMessage.setValue("Failed to generate baby");
                                                isLoading.postValue(false);
                                                showLoading.postValue(false);
                                                apiRunning = false;
                                                // Clearing the result tells observers there is no
                                                // image for this request.
                                                babyResult.setValue(null);
                                            }

                                            @Override
                                            public void onLoadCleared(Drawable placeholder) {
                                            }
                                        });
                            } else {
                                // Any status other than the success constant reports a failed
                                // generation without loading an image, even though a URL was
                                // parsed.
                                errorMessage.setValue("Failed to generate baby");
                                isLoading.postValue(false);
                                showLoading.postValue(false);
                                apiRunning = false;
                            }

                        } catch (Exception e) {
                            // Covers failures reading the body, malformed JSON and missing keys;
                            // the exception text is appended to the message.
                            errorMessage.setValue("Parsing error: " + e.getMessage());
                            isLoading.postValue(false);
                            showLoading.postValue(false);
                            apiRunning = false;
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Transport problems such as timeouts or no connection arrive here rather
                        // than in onResponse.
                        errorMessage.setValue("Network error: " + t.getMessage());
                        Log.d("ApiTAG", "onFailure: ❌"+t.getMessage());
                        isLoading.postValue(false);
                        showLoading.postValue(false);
                        apiRunning = false;
                    }
                });

    }


    public int getLastSelectedGender() {
        return lastSelectedGender;
    }

    public void setLastSelectedGender(int position) {
        lastSelectedGender = position;
    }

    public int getLastSelectedAge() {
        return lastSelectedAge;
    }

    public void setLastSelectedAge(int position) {
        lastSelectedAge = position;
    }


}
