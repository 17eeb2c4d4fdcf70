package app.callbacks;

import com.syvotix.trackdailyexpenses.model.Category;

/**
 * Receives taps on a category row: its name or icon, its delete icon, its edit icon. Only the
 * first also carries the item's list position.
 */
public interface CategoryListener {
    void onCategoryClicked(Category category, int position);

    void onCategoryDeleteClicked(Category category);

    void onCategoryEditClicked(Category category);
}
