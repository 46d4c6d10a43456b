/*
 * Shared constants for the app: preference keys, store product identifiers, request parameter keys
 * and values, and store URL prefixes. It also holds several mutable static fields that act as
 * process-wide flags. These live only as long as the process, so they return to their initial
 * values after a restart.
 */
package com.vv.facebaby;

import java.util.ArrayList;

public class ConstantsValue {

    public static boolean isTestModeOn = false;

    /**
     * Store product identifiers. perWeek is a label suffix that includes a leading space.
     */
    public static final String SKU = "com.vv.facebaby.removeads";
    public static final String subscribeWeekly = "com.vv.facebaby.removeads.weekly";
    public static final String perWeek = " / week";


    public static String isPurchased = "isPurchased";
    public static String isRated = "isRated";
    /**
     * Mutable counter shared by every screen. It starts at 0 in each new process.
     */
    public static int babyGeneratorCounter = 0;

    public static boolean isShowReview = true;

    /**
     * Process-wide flags that any screen can set. Nothing here persists them, so they are false
     * again after a process restart.
     */
    public static boolean isRecreating = false;
    public static boolean isAdapterNotified = false;
    public static boolean isDialogNotified = false;
    public static boolean isSplashComplete = false;
    public static boolean isFromSplash = false;

    public static final String IS_FIRST_LAUNCH = "isFirstLaunch";
    public static final String IS_FIRST_RESULT_SHOW = "isFirstResultShow";
    public static final String IS_FIRST_TIME_BABYGENERATED = "isFirstTimeBabyGenerated";
    public static final String LAST_SELECTED_GENDERVALUE = "lastSelectedGenderValue";
    public static final String FIRST_RESULT= "FirstResult";
    public static final String BABYGENERATED_KEY = "BabyGenerated";

    /**
     * Preference key whose value is a country code, written by BabyNameGenerator and read when
     * building the BabyName intent.
     */
    public static final String CHOOSE_COUNTRY = "ChooseCountry";
    public static final String CHOOSE_COUNTRY_CODE = "ChooseCountryCode";

    public static String FUTURE_BABY_HELP_SCREEN_SHOWN = "futureBabyHelpScreenShown";


    public static final String CONTACT_EMAIL = "contact@mail.example";
    public static final String PRIVACY_POLICY = "https://docs.example/privacy-policy";
    public static final String TERMS_CONDITIONS = "https://sites.example/terms-and-conditions";
    public static final String BABY_LOOK_KEY = "BabyLook";
    /**
     * Prefixes that end in "id=" so an application id can be appended to them.
     */
    public static final String SHARE_LINK = "https://play.google.com/store/apps/details?id=";
    public static final String RATE_TRY = "market://details?id=";
    public static final String RATE_CATCH = "http://play.google.com/store/apps/details?id=";
    public static final String SELECTED_LANGUAGE = "Selected.Language";

    public static String ERROR_MESSAGE = "Something Went wrong.";

    /**
     * Shared mutable list that starts empty.
     */
    public static ArrayList<String> languages = new ArrayList<>();

    public static final String ALIGN_KEY = "Align";
    public static final String SECTION_SELECTED_KEY = "SectionSelected";

    public static final String api_align = "https://baby-api.example/align";
    public static final String api_baby_look = "https://faceedit-api.example/api/v1/stylegan";
    public static final String api_submit = "https://baby-api.example/submit";

    public static String REQUEST_SUCCESS  = "success";

    public static String GENDER_VALUE_KEY  = "genderVal";
    public static String SMILE_VALUE_KEY  = "smileVal";
    public static String AGE_VALUE_KEY  = "ageVal";
    public static String SHOULD_MODIFY_FACE_KEY  = "shouldModifyFace";

    /**
     * Numeric settings kept as strings. Callers must parse them before doing any arithmetic.
     */
    public static String SMILE_VALUE_HAPPY  = "100";
    public static String SMILE_VALUE_NORMAL  = "0";
    public static String SMILE_VALUE_SAD  = "-100";

    public static String FATHER_ID_KEY  = "father_id";
    public static String MOTHER_ID_KEY   = "mother_id";

    public static String MOM_ID  = "momID";
    public static String DAD_ID  = "dadID";

    public static String GENDER_VALUE_BOY  = "100";
    public static String GENDER_VALUE_GIRL  = "-100";

    public static String AGE_VALUE_MAN  = "0";
    public static String AGE_VALUE_CHILD  = "-125";
    public static String AGE_VALUE_OLD_MAN  = "100";

    /**
     * Name of the preference file.
     */
    public static String MY_PREFERENCE_FILE = "myPrefFileFutureBaby";

    /**
     * Preference key whose value is "Boys", "Girls" or "Both", as written by BabyNameGenerator.
     */
    public static final String SELECT_GENDER = "select_gender";

    /**
     * Intent extra key that carries the saved country code to BabyName.
     */
    public static final String COUNTRY_NAME = "country_name";

    public static String RESULT_IMAGE_URL = "resultImageUrl";
    public static String SHOULD_MODIFY_FACE_VALUE = "1";
}
