/*
 * Drives the lock-code screens through their views: the lock checkbox and rows in Settings, and
 * GeneratePwdActivity in its setup, change and reset forms. All lock state lives in app
 * preferences under key_lock_status, key_lock_string, key_security_question and
 * key_security_answer. Tests seed these through storeCode, click through the screens, and read
 * them back. Started intents are followed with Screens, so each screen gets the exact intent its
 * caller built, and the latest toast shows which validation branch a save took.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import app.export.PrefsHelper;

import com.syvotix.trackdailyexpenses.ui.GeneratePwdActivity;
import com.syvotix.trackdailyexpenses.ui.MainActivity;
import com.syvotix.trackdailyexpenses.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockCodeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeds code 1234 with its question and answer and turns the lock on. Tests that need the lock
     * off overwrite key_lock_status after calling this.
     */
    private void storeCode() {
        PrefsHelper.putBooleanPref(app, "key_lock_status", true);
        PrefsHelper.putStringPref(app, "key_lock_string", "1234");
        PrefsHelper.putStringPref(app, "key_security_question", "First pet?");
        PrefsHelper.putStringPref(app, "key_security_answer", "Rex");
    }

    /**
     * Opens Settings the way a user does: from a freshly started main screen, through its settings
     * button.
     */
    private static SettingsActivity settings() {
        return Screens.open(Screens.start(), R.id.btn_settings, SettingsActivity.class);
    }

    /**
     * Fills et_answerhead, then the new code twice, and saves. Whether the head field is checked
     * against the current code or the stored answer depends on how the screen was opened.
     */
    private static void enterCodes(GeneratePwdActivity screen, String head, String code) {
        Screens.type(screen, R.id.et_answerhead, head);
        Screens.type(screen, R.id.et_enterPwd, code);
        Screens.type(screen, R.id.et_confPwd, code);
        screen.findViewById(R.id.btn_save).performClick();
    }

    /**
     * With no code stored, the checkbox starts setup instead of locking. The setup screen's result
     * is what finally checks the box.
     */
    @Test
    public void settingsToggleOpensSetupWithoutACodeAndSetupReturns786() {
        SettingsActivity settings = settings();
        CheckBox lock = settings.findViewById(R.id.cb_lock_status);
        lock.performClick();
        // The click leaves the box unchecked. It starts setup with an empty lock_text extra, and
        // peekNextStartedActivity keeps that intent queued for follow below.
        assertFalse(lock.isChecked());
        Intent request = shadowOf(settings).peekNextStartedActivity();
        assertEquals("", request.getStringExtra("lock_text"));
        GeneratePwdActivity setup = Screens.follow(settings, GeneratePwdActivity.class);

        Screens.type(setup, R.id.et_enterPwd, "4321");
        Screens.type(setup, R.id.et_confPwd, "4321");
        Screens.type(setup, R.id.et_question, "First pet?");
        setup.findViewById(R.id.btn_save).performClick();
        // The answer field is still empty, so save is refused and the screen stays open.
        assertEquals("Please Enter All Fields...", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());

        Screens.type(setup, R.id.et_answer, "Rex");
        setup.findViewById(R.id.btn_save).performClick();
        // A complete save stores the code, question and answer, turns the lock on, and finishes
        // with result code 786.
        assertEquals(786, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());
        assertTrue(PrefsHelper.getBooleanPref(app, "key_lock_status", false));
        assertEquals("4321 First pet? Rex", PrefsHelper.getStringPref(app, "key_lock_string") + " "
                + PrefsHelper.getStringPref(app, "key_security_question") + " "
                + PrefsHelper.getStringPref(app, "key_security_answer"));

        // Only after this result is handed back to Settings, with the same request intent, does
        // the box become checked.
        shadowOf(settings).receiveResult(request, 786, null);
        assertTrue(lock.isChecked());
    }

    @Test
    public void settingsToggleFlipsTheLockOnceACodeIsStored() {
        storeCode();
        // storeCode leaves the lock on, so it is switched off here to test turning it on.
        PrefsHelper.putBooleanPref(app, "key_lock_status", false);
        SettingsActivity settings = settings();
        CheckBox lock = settings.findViewById(R.id.cb_lock_status);

        // Once a code is stored, the layoutPwd row toggles the lock directly, checking the box and
        // saving true.
        settings.findViewById(R.id.layoutPwd).performClick();
        assertTrue(lock.isChecked());
        assertTrue(PrefsHelper.getBooleanPref(app, "key_lock_status", false));
        // The checkbox itself toggles back to false, again without going through setup.
        lock.performClick();
        assertFalse(lock.isChecked());
        assertFalse(PrefsHelper.getBooleanPref(app, "key_lock_status", true));
        // No screen was started by either click.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void changeRefusesAWrongCurrentCodeAndTakesTheRightOne() {
        storeCode();
        PrefsHelper.putBooleanPref(app, "key_lock_status", false);
        // layoutRstPwd opens the change form, where the head field takes the current code.
        GeneratePwdActivity change = Screens.open(settings(), R.id.layoutRstPwd, GeneratePwdActivity.class);

        // 1111 is not the stored 1234, so the code stays 1234 and the screen stays open.
        enterCodes(change, "1111", "5555");
        assertEquals("You entered wrong password,try again...!", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", PrefsHelper.getStringPref(app, "key_lock_string"));

        // With the right current code the new one is saved and the screen finishes.
        enterCodes(change, "1234", "5555");
        assertEquals("5555", PrefsHelper.getStringPref(app, "key_lock_string"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void resetFromTheLockedStartTakesTheStoredAnswerOnly() {
        storeCode();
        // With the lock on, the main screen's forgot button opens the reset form, which shows the
        // stored question.
        GeneratePwdActivity reset = Screens.open(Screens.start(), R.id.btn_forgot, GeneratePwdActivity.class);
        assertEquals("First pet?", ((TextView) reset.findViewById(R.id.txt_question)).getText().toString());

        // In the reset form the head field takes the answer, so Tom is refused and the code stays
        // 1234.
        enterCodes(reset, "Tom", "7777");
        assertEquals("You entered wrong answer,try again...!", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", PrefsHelper.getStringPref(app, "key_lock_string"));

        // rex matches the stored Rex, so the answer check ignores letter case. The new code is
        // saved, and the screen returns 786 just as setup does.
        enterCodes(reset, "rex", "7777");
        assertEquals("7777", PrefsHelper.getStringPref(app, "key_lock_string"));
        assertEquals(786, shadowOf(reset).getResultCode());
    }

    @Test
    public void cancelClosesTheScreen() {
        // With no code stored, layoutPwd opens setup, and cancel finishes it without saving.
        GeneratePwdActivity setup = Screens.open(settings(), R.id.layoutPwd, GeneratePwdActivity.class);
        setup.findViewById(R.id.btn_cancel).performClick();
        assertTrue(setup.isFinishing());
    }
}
