/*
 * Tests the baby-names feature. BabyNameGenerator chooses gender and country and passes them as
 * the gender and country_name extras. BabyName then lists the names for them, with a letter strip.
 * The helpers work on RecyclerViews whose rows exist only once bound, so each scrolls or lays the
 * list out before reading a row and idles the looper after taps.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Baby names: gender and country, the list with its letters, the name card. */
public class BabyNamesTest extends AppTestBase {

    private static void tapRow(RecyclerView list, int position) {
        // A row's holder is null until the row is bound, so the list is scrolled to it and the
        // looper idled before the click.
        list.scrollToPosition(position);
        idleFor(10);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(10);
    }

    private static List<String> names(BabyName screen) {
        RecyclerView list = screen.findViewById(R.id.rv_Baby_name);
        // Laying the list out at 720 by 20000 pixels binds every row at once, so each position has
        // a holder; a list too tall for that height would give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_babyName)).getText().toString());
        }
        return names;
    }

    private static void tapLetter(BabyName screen, String letter) {
        RecyclerView strip = screen.findViewById(R.id.rv_Alphabet);
        // The strip has Trending at 0 and the letters from 1, so F gives 'F' - 'A' + 1 = 6; the
        // first cell and the letter cells use different click targets.
        int position = letter.equals("Trending") ? 0 : letter.charAt(0) - 'A' + 1;
        strip.scrollToPosition(position);
        idleFor(10);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(position == 0 ? R.id.cl_main_first : R.id.cl_main).performClick();
        idleFor(10);
    }

    static BabyName list(String gender, String country) {
        // The language is kept before the screen is built, so BabyName starts in English.
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        return Robolectric.buildActivity(BabyName.class, new Intent(app(), BabyName.class)
                .putExtra("gender", gender).putExtra("country_name", country)).setup().get();
    }

    @Test
    public void genderAndCountryAreChosenThenTheListOpens() {
        // In Spanish the country labels are translated, while the extras checked below carry the
        // English names.
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "es");
        BabyNameGenerator screen = Robolectric.buildActivity(BabyNameGenerator.class).setup().get();
        assertEquals("Estados Unidos", ((TextView) screen.findViewById(R.id.tv_selected_country_name)).getText().toString());
        screen.findViewById(R.id.btn_continue).performClick();
        assertEquals(screen.getString(R.string.pls_select_babys_gender), ShadowToast.getTextOfLatestToast());
        // Without a gender, continue only shows a toast and starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.ll_girl).performClick();
        screen.findViewById(R.id.cl_select_country).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        idleFor(10);
        // The country dialog lists 16 countries, and row 15 is the one shown with the check mark.
        assertEquals(16, list.getAdapter().getItemCount());
        list.scrollToPosition(15);
        idleFor(10);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.iv_country_check).getVisibility());
        // Tapping row 7 closes the dialog and shows its Spanish label, while the intent started
        // later carries the English name Japan.
        tapRow(list, 7);
        assertTrue(!countries.isShowing());
        assertEquals("Japón", ((TextView) screen.findViewById(R.id.tv_selected_country_name)).getText().toString());

        screen.findViewById(R.id.btn_continue).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("Girls", open.getStringExtra("gender"));
        assertEquals("Japan", open.getStringExtra("country_name"));
        // Both choices are kept for next time.
        BabyNameGenerator again = Robolectric.buildActivity(BabyNameGenerator.class).setup().get();
        again.findViewById(R.id.btn_continue).performClick();
        assertEquals("Girls", shadowOf(again).getNextStartedActivity().getStringExtra("gender"));
    }

    @Test
    public void trendingFirstThenLettersThatSurviveRotation() {
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        ActivityController<BabyName> controller = Robolectric.buildActivity(BabyName.class, new Intent(app(), BabyName.class)
                .putExtra("gender", "Girls").putExtra("country_name", "United Kingdom")).setup();
        // For UK girls the list opens on five trending names; the strip has 27 cells, Trending
        // plus the 26 letters.
        assertEquals(List.of("Amelia", "Ava", "Isla", "Ivy", "Olivia"), names(controller.get()));
        assertEquals(27, ((RecyclerView) controller.get().findViewById(R.id.rv_Alphabet)).getAdapter().getItemCount());
        tapLetter(controller.get(), "F");
        assertEquals(List.of("Florence", "Freya"), names(controller.get()));
        // recreate replaces the activity, and the chosen letter F must carry over into the new
        // one.
        controller.recreate();
        idleFor(10);
        assertEquals(List.of("Florence", "Freya"), names(controller.get()));
        tapLetter(controller.get(), "Trending");
        assertEquals(5, names(controller.get()).size());
    }

    @Test
    public void bothInterleavesBoysAndGirls() {
        BabyName screen = list("Both", "United States");
        List<String> trending = names(screen);
        // With Both, the trending list alternates boys and girls, starting with a boy.
        assertEquals(List.of("Elijah", "Amelia", "James", "Charlotte", "Liam", "Emma", "Noah", "Olivia", "Oliver", "Sophia"), trending);
        tapLetter(screen, "E");
        assertEquals(List.of("Elijah", "Emma", "Ethan", "Evelyn"), names(screen));
    }

    @Test
    public void nameCardShowsMeaningAndIsSharedAndSaved() {
        BabyName screen = list("Boys", "Italy");
        // names lays the list out first, so row 0 has a holder to tap.
        names(screen);
        tapRow(screen.findViewById(R.id.rv_Baby_name), 0);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Alessandro", ((TextView) card.findViewById(R.id.dlg_tv_babyName)).getText().toString());
        assertEquals("Defender of men", ((TextView) card.findViewById(R.id.dlg_tv_meaning)).getText().toString());
        assertEquals("Greek", ((TextView) card.findViewById(R.id.dlg_tv_origin)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.dlg_tv_meaning).getVisibility());

        card.findViewById(R.id.cl_share_button).performClick();
        idleFor(500);
        // The card is a dialog over BabyName, so the share and the save are checked on that
        // activity.
        Intent share = Host.shared(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        card.findViewById(R.id.cl_Download_button).performClick();
        idleFor(500);
        Host.assertSavedToGallery(screen);
    }
}
