/*
 * Checks under Robolectric that starting the splash activity opens a showing dialog with a done
 * button, where the English check mark is visible and the Hindi one is invisible.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheLanguagePicker() {
        // setup() takes the activity through create, start and resume, so the dialog opened during
        // that sequence is the latest one Robolectric recorded.
        Robolectric.buildActivity(splash.class).setup();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
        assertNotNull(picker.findViewById(R.id.btn_done));
        // The device's language (en here) is pre-checked, the other four are not.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_eng_check).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.iv_hin_check).getVisibility());
    }
}
