package app.callbacks;

import com.syvotix.trackdailyexpenses.model.Category;

/**
 * Receives category changes; only updates also carry the item's list position.
 */
public interface CategoryListener {
    void onCategoryUpdated(Category category, int position);

    void onCategoryRemoved(Category category);

    void onCategoryAdded(Category category);
}
