/*
 * Robolectric tests that drive the categories screen through its views and check both the rows
 * shown and the database through ExpensesDbHelper. Each test reaches the screen from the start
 * screen's btn_categories button through the Screens helper. The stored data is expected to start
 * with six built-in categories, with Food first, Travel second and Entertainment last. addPets is
 * the shared step that creates a seventh, custom category.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.ExpensesDbHelper;

import com.syvotix.trackdailyexpenses.model.Category;
import com.syvotix.trackdailyexpenses.ui.CategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    private CategoryActivity categories;
    private LinearLayout list;

    @Before
    public void openCategories() {
        categories = Screens.open(Screens.start(), R.id.btn_categories, CategoryActivity.class);
        list = categories.findViewById(R.id.rv_categories);
    }

    /**
     * Icon 3 is chosen before typing, so the saved category is expected to carry path 3.
     */
    private void addPets() {
        ((LinearLayout) categories.findViewById(R.id.rv_icons)).getChildAt(3).performClick();
        Screens.type(categories, R.id.et_category, "Pets");
        categories.findViewById(R.id.btn_save).performClick();
    }

    /**
     * Reads the database directly, so the assertions do not depend on what the list shows.
     */
    private static Category last() {
        return ExpensesDbHelper.getCategories().lastElement();
    }

    @Test
    public void theListShowsTheBuiltInCategoriesWithoutEditOrDelete() {
        // Six built-in rows; their edit and delete area is hidden, and the 8-pixel top margin is
        // the spacing onCreate gives ItemSpacingDecoration.
        assertEquals(6, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Food", ((TextView) first.findViewById(R.id.name_text_view)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.imgLayout).getVisibility());
        assertEquals(8, ((LinearLayout.LayoutParams) first.getLayoutParams()).topMargin);
    }

    @Test
    public void addingStoresACustomCategoryWithTheChosenIcon() {
        addPets();
        // Name, path and custom joined in one string: Pets, icon 3, and 1 marking a user-added
        // category.
        assertEquals("Pets 3 1", last().getName() + " " + last().getPath() + " " + last().getCustom());
        assertEquals(7, list.getChildCount());
        View row = list.getChildAt(6);
        assertEquals("Pets", ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());
        // Only custom rows show the edit and delete icons.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgLayout).getVisibility());
    }

    @Test
    public void editingRenamesTheCategoryAndMovesItsExpenses() {
        addPets();
        ExpensesDbHelper.insertExpense("Food bowl", "", "9", "01/03/2026", "Pets", "Cash");
        list.getChildAt(6).findViewById(R.id.img_edit).performClick();
        EditText name = categories.findViewById(R.id.et_category);
        // Tapping edit only fills the form with the current name.
        assertEquals("Pets", name.getText().toString());

        name.setText("Animals");
        ((LinearLayout) categories.findViewById(R.id.rv_icons)).getChildAt(5).performClick();
        categories.findViewById(R.id.btn_save).performClick();
        // The count stays 7, showing the save updated the row instead of inserting one.
        assertEquals(7, ExpensesDbHelper.getCategories().size());
        assertEquals("Animals 5", last().getName() + " " + last().getPath());
        // The expense follows the rename because the screen rewrites expenses from the old name to
        // the new one.
        assertEquals(1, ExpensesDbHelper.getExpenses(55, "Animals", "").size());
        assertEquals(0, ExpensesDbHelper.getExpenses(55, "Pets", "").size());
    }

    @Test
    public void deletingRemovesTheCategoryAndItsExpenses() {
        addPets();
        ExpensesDbHelper.insertExpense("Food bowl", "", "9", "01/03/2026", "Pets", "Cash");
        ExpensesDbHelper.insertExpense("Lunch", "", "5", "01/03/2026", "Food", "Cash");
        list.getChildAt(6).findViewById(R.id.img_delete).performClick();
        assertEquals(6, list.getChildCount());
        // With Pets gone, the last category is the last built-in one again.
        assertEquals("Entertainment", last().getName());
        assertEquals(0, ExpensesDbHelper.getExpenses(55, "Pets", "").size());
        // The Lunch expense in Food must survive, so the type 0 query with no category returns
        // exactly one row.
        assertEquals(1, ExpensesDbHelper.getExpenses(0, "", "").size());
    }

    @Test
    public void anEmptyNameIsRefused() {
        // The form starts empty after resetForm, so a save with no typing must be refused and add
        // nothing.
        categories.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Category Name...", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ExpensesDbHelper.getCategories().size());
    }

    @Test
    public void tappingACategoryOpensItsExpenses() {
        list.getChildAt(1).findViewById(R.id.item_image).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals("Travel", next.getStringExtra("category_name"));
        // Row 1 is Travel, and the intent carries the same page_tag 55 as the main menu.
        assertEquals(55, next.getIntExtra("page_tag", 0));
    }
}
