/*
 * Checks the main screen from a fresh start. The database it prepares already holds six
 * categories. Each of its four menu buttons is laid out with height and starts its own screen.
 * With the lock preference on, the menu stays hidden until the stored code is typed.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.ads.ExpensesDbHelper;
import app.export.PrefsHelper;

import com.syvotix.trackdailyexpenses.ui.CategoryActivity;
import com.syvotix.trackdailyexpenses.ui.MainActivity;
import com.syvotix.trackdailyexpenses.ui.PieChartActivity;
import com.syvotix.trackdailyexpenses.ui.SettingsActivity;
import com.syvotix.trackdailyexpenses.ui.SpinnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCopiesTheDatabaseAndOpensTheFourScreens() {
        MainActivity main = Screens.start();
        // No test has inserted anything at this point, so these six categories come with the
        // database the start prepares.
        assertEquals(6, ExpensesDbHelper.getCategories().size());

        int[] buttons = {R.id.btn_expenses, R.id.btn_categories, R.id.btn_statistics, R.id.btn_settings};
        Class<?>[] screens = {SpinnerActivity.class, CategoryActivity.class, PieChartActivity.class,
                SettingsActivity.class};
        // Buttons and screens are paired by index. getNextStartedActivity also removes each intent
        // from the queue, so each check sees only the click just made.
        for (int i = 0; i < buttons.length; i++) {
            // A height above zero shows the button was laid out in the menu, not collapsed or
            // gone.
            assertTrue(main.findViewById(buttons[i]).getHeight() > 0);
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void lockedStartStaysLockedOnAWrongCodeAndOpensOnTheRightOne() {
        // The preferences are written before the start so that the main screen reads them during
        // setup and opens locked.
        PrefsHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "key_lock_status", true);
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "key_lock_string", "1234");
        MainActivity main = Screens.start();
        View menu = main.findViewById(R.id.menuLayout);
        assertEquals(View.GONE, menu.getVisibility());

        // An empty code field gets its own toast before any comparison is made.
        main.findViewById(R.id.btn_unlock).performClick();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        Screens.type(main, R.id.et_lockCode, "9999");
        main.findViewById(R.id.btn_unlock).performClick();
        assertEquals("You entered wrong password,try again...!", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the menu hidden.
        assertEquals(View.GONE, menu.getVisibility());

        Screens.type(main, R.id.et_lockCode, "1234");
        main.findViewById(R.id.btn_unlock).performClick();
        // The right code shows the menu and hides the lock panel.
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lockLayout).getVisibility());
    }
}
