/*
 * Checks the settings screen and the information screens. Settings are stored as short strings in
 * shared preferences, and the setting helper reads them back through the application context. In
 * the first test a reopened AppSettings and a new PlanJourney must reflect what the earlier screen
 * saved, so its steps depend on their order. The info screens are started with empty Intents and
 * checked for dial Intents, link spans and their fixed texts.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.URLSpanNoUnderline;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the information screens, opened from the drawer. */
public class SettingsAndInfoTest extends AppTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the application context, so it sees values written by any activity.
     */
    private static String setting(String key) {
        return UtilSharedPreferences.getPreferenceValue(org.robolectric.RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void settingsSaveTheirChoicesAndShowThemOnReopening() throws Exception {
        MainActivity main = startApp();
        main.timer.cancel();
        AppSettings settings = start(AppSettings.class, new Intent(main, AppSettings.class));
        // Default state: nearest station ON, fast search OFF, the default map style and the Arabic
        // sub-language.
        assertEquals("ON", text(settings, R.id.textView));
        assertEquals("OFF", text(settings, R.id.txt_fast_switch));
        assertTrue(((RadioButton) settings.findViewById(R.id.cb_default)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.cb_arabic_default)).isChecked());

        // Each switch click flips its label and stores "0" or "1": nearest becomes "0" and auto
        // search becomes "1".
        settings.findViewById(R.id.switch_nearest).performClick();
        settings.findViewById(R.id.switch_fast_searching).performClick();
        assertEquals("OFF", text(settings, R.id.textView));
        assertEquals("ON", text(settings, R.id.txt_fast_switch));
        assertEquals("0", setting(AppConstants.KEY_NEAR_STATION));
        assertEquals("1", setting(AppConstants.KEY_AUTO_SEARCH));
        // Each map style stores one letter: silver S, retro R, default D. The loop ends on
        // default, so the later retro click is a real change.
        int[] styles = {R.id.cb_silver, R.id.cb_retro, R.id.cb_default};
        String[] saved = {"S", "R", "D"};
        for (int i = 0; i < styles.length; i++) {
            settings.findViewById(styles[i]).performClick();
            assertEquals(saved[i], setting(AppConstants.KEY_MAP_VIEW));
        }
        // The sub-language stores H or A. The final clicks leave retro and Hindi selected, which
        // the reopened screen must show as checked.
        settings.findViewById(R.id.cb_hindi).performClick();
        assertEquals("H", setting(AppConstants.KEY_SUB_LANGUAGE));
        settings.findViewById(R.id.cb_arabic_default).performClick();
        assertEquals("A", setting(AppConstants.KEY_SUB_LANGUAGE));
        settings.findViewById(R.id.cb_retro).performClick();
        settings.findViewById(R.id.cb_hindi).performClick();

        AppSettings again = start(AppSettings.class, new Intent(main, AppSettings.class));
        assertFalse(((Switch) again.findViewById(R.id.switch_nearest)).isChecked());
        assertEquals("OFF", text(again, R.id.textView));
        assertTrue(((Switch) again.findViewById(R.id.switch_fast_searching)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.cb_retro)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.cb_hindi)).isChecked());

        // PlanJourney picks up both saved settings. Auto search makes the departure pick request
        // the arrival picker; that pending request is taken from the shadow before the arrival is
        // picked. The first row's date field then shows the Hindi name.
        PlanJourney plan = start(PlanJourney.class, new Intent(main, PlanJourney.class));
        assertTrue(plan.isHindiSubLanguage && plan.isAutoSearch);
        pick(plan, R.id.journeyDeparture, "Union");
        shadowOf(plan).getNextStartedActivityForResult();
        pick(plan, R.id.journeyArrival, "Max");
        assertEquals("यूनियन", rowText(plan.mRecyclerView, 0, R.id.timeline_item_date));
    }

    @Test
    public void helpLineDialsEitherNumberAndLinksTheMailWithoutUnderline() throws Exception {
        HelpLine help = start(HelpLine.class, new Intent());
        // Each phone label starts an ACTION_DIAL Intent with a tel: URI, which opens the dialler
        // without placing a call.
        help.findViewById(R.id.txt_phone_tollfree).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:8009090", dial.getDataString());
        help.findViewById(R.id.txt_phone_one).performClick();
        assertEquals("tel:+97142844444", shadowOf(help).getNextStartedActivity().getDataString());

        // The mail label must hold exactly one link span, starting at offset 0. The span is the
        // no-underline subclass and carries a mailto: URL.
        Spanned mail = (Spanned) ((TextView) help.findViewById(R.id.txt_email)).getText();
        URLSpan[] links = mail.getSpans(0, mail.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertTrue(links[0] instanceof URLSpanNoUnderline);
        assertEquals("mailto:feedback@metroguide.example", links[0].getURL());
        assertEquals(0, mail.getSpanStart(links[0]));
    }

    @Test
    public void aboutCreditsPrivacyAndVersionShowTheirTexts() throws Exception {
        AboutUs about = start(AboutUs.class, new Intent());
        assertEquals("About Us", about.getTitle().toString());

        Credits credits = start(Credits.class, new Intent());
        // Each credit line must use LinkMovementMethod, so its link responds to taps, and must
        // carry exactly one link span.
        for (int id : new int[]{R.id.author_credit_one, R.id.author_credit_two, R.id.author_credit_three}) {
            TextView credit = credits.findViewById(id);
            assertTrue(credit.getMovementMethod() instanceof LinkMovementMethod);
            Spanned text = (Spanned) credit.getText();
            assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
        }

        PrivacyPolicy policy = start(PrivacyPolicy.class, new Intent());
        String article = text(policy, R.id.article);
        // The policy text is the template filled with the app name and then the contact address,
        // in that order.
        assertEquals(String.format(AppConstants.APP_PRIVACY_POLICY, AppConstants.APP_NAME, AppConstants.EMAIL), article);
        assertTrue(article.contains("contact us at feedback@metroguide.example"));

        VersionHistory version = start(VersionHistory.class, new Intent());
        // The version screen shows the name with v1.0 and the fixed history text, and the
        // environment label is INVISIBLE.
        assertEquals("Dubai Metro Guide v1.0", text(version, R.id.current_version));
        assertEquals(AppConstants.VERSION_HISTORY, text(version, R.id.version_history));
        assertEquals(View.INVISIBLE, version.findViewById(R.id.environment).getVisibility());
    }
}
