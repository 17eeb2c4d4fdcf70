/*
 * Lists the categories from ExpensesDbHelper and runs one form that either adds a category or
 * edits the one whose edit icon was tapped, with editedCategory choosing which. The icon grid and
 * the form share selectedIcon through onImageClick, and that value is stored as the category's
 * path. After every save or delete the form is reset and the list is rebuilt from the database.
 * Tapping a row opens that category's expenses in SpinnerActivity.
 */
package com.syvotix.trackdailyexpenses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ExpensesDbHelper;
import app.callbacks.CategoryListener;
import app.export.AppUtils;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.ImageAdapter;
import app.ui.adapter.ItemSpacingDecoration;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.Category;

/**
 * Lists the categories and adds, edits and deletes custom ones. The form adds a category, or,
 * after an edit icon was tapped, renames that one and changes its icon.
 */
public class CategoryActivity extends BaseActivity implements CategoryListener, ImageAdapter.OnImageClickListener, View.OnClickListener {
    RecyclerView categoryList;
    EditText et_category;
    ImageView img_selected;
    private int selectedIcon;
    /**
     * The category the form edits, or null while it adds one.
     */
    private Category editedCategory;

    /**
     * Builds a new adapter from a fresh database read each time, so changed rows are never patched
     * in place.
     */
    private void loadCategories() {
        CategoryAdapter adapter = new CategoryAdapter(this, ExpensesDbHelper.getCategories());
        adapter.setOnCategoryClickListener(this);
        categoryList.setAdapter(adapter);
    }

    /**
     * Puts the form back in add mode with icon 0 selected, so a save right after always has a
     * valid key into AppUtils.images.
     */
    private void resetForm() {
        editedCategory = null;
        et_category.setText("");
        onImageClick(0, null);
    }

    @Override
    public void onImageClick(int position, View v) {
        // The position is used directly as a key into AppUtils.images, whose keys run from 0 to 7;
        // the View may be null, as resetForm and onCategoryEditClicked pass.
        selectedIcon = position;
        img_selected.setImageResource(AppUtils.images.get(position));
    }

    @Override
    public void onClick(View view) {
        // Trimming means a name of only spaces counts as empty and is refused.
        String name = et_category.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage("Please Enter Category Name...");
            return;
        }
        if (editedCategory == null) {
            ExpensesDbHelper.insertCategory(name, selectedIcon);
        } else {
            // The row is updated by id, so the category keeps its place and the count does not
            // grow.
            ExpensesDbHelper.updateCategory(editedCategory.getId(), name, selectedIcon);
            // Expenses refer to their category by name.
            ExpensesDbHelper.updateExpenseCategory(editedCategory.getName(), name);
        }
        // Must run after the database calls, since it nulls editedCategory whose id and old name
        // they read.
        resetForm();
        loadCategories();
    }

    @Override
    public void onCategoryClicked(Category category, int position) {
        // Uses the same page_tag 55 as the main menu's expenses button; category_name makes
        // SpinnerActivity start on this category.
        startActivity(new Intent(this, SpinnerActivity.class).putExtra("page_tag", 55)
                .putExtra("category_name", category.getName()));
    }

    @Override
    public void onCategoryDeleteClicked(Category category) {
        // The category goes by id and its expenses by name; the form is reset as well, so an edit
        // of the deleted category cannot continue.
        ExpensesDbHelper.deleteCategory(category.getId());
        ExpensesDbHelper.deleteExpensesByCategory(category.getName());
        resetForm();
        loadCategories();
    }

    @Override
    public void onCategoryEditClicked(Category category) {
        // Only fills the form and the icon preview; nothing is saved until btn_save is pressed.
        editedCategory = category;
        et_category.setText(category.getName());
        onImageClick(category.getPath(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        loadDefaultBannerAd(R.id.rootViewGroup);
        getSupportActionBar().setTitle("Categories");
        setBackEnabled(true);

        categoryList = findViewById(R.id.rv_categories);
        categoryList.addItemDecoration(new ItemSpacingDecoration(8));
        RecyclerView iconList = findViewById(R.id.rv_icons);
        iconList.setAdapter(new ImageAdapter(AppUtils.images, this));
        et_category = findViewById(R.id.et_category);
        img_selected = findViewById(R.id.img_selected);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // resetForm sets selectedIcon and the preview before any save; loadCategories relies on
        // categoryList being found above.
        resetForm();
        loadCategories();
    }
}
