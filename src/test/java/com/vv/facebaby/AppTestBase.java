package com.vv.facebaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric plays the device. The app keeps its state in statics, which outlive one test in
 * Robolectric's class loader: each test starts from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshInstall() throws Exception {
        setStatic(com.vv.facebaby.prefrences.PreferenceManager.class, "sharedPref", null);
        setStatic(AdManager.class, "instance", null);
        setStatic(AdsConsentManager.class, "instance", null);
        // FileProvider keeps the files folder of the first test's install.
        ((java.util.Map<?, ?>) getStatic(androidx.core.content.FileProvider.class, "sCache")).clear();
        AdManager.counter = 0;
        IAPCheckNew.isPurchased = false;
        IAPCheckNew.isFirstTimePurchase = true;
        IAPCheckNew.isInitPurchase = false;
        IAPCheckNew.billingClient = null;
        IAPCheckNew.productInfoMap.clear();
        ConstantsValue.isRecreating = false;
        welcome.isLanChanged = false;
        futurebaby_result.isOnceCalled = false;
        com.android.billingclient.api.TestStore.reset();
        com.google.android.ump.TestConsent.reset();
        java.util.Locale.setDefault(java.util.Locale.US);
    }

    static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper one task at a time until the condition holds, so no later task undoes it first. */
    static void stepUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.runMainLooperOneTask();
            Thread.sleep(1);
        }
        org.junit.Assert.assertTrue("waited for 2000 tasks", condition.getAsBoolean());
    }

    /** Lets the main looper run, with its clock, for the given time. */
    static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, started in turn as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getLocalClassName() + " started nothing");
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
