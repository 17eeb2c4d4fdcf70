/*
 * Binds a list of categories to RecyclerView rows that show a name and an icon, with edit and
 * delete buttons. Each row is built from guest_list_item1. When a row is bound, its holder stores
 * that row's category and position, and the holder's click handler passes them to the
 * CategoryListener set through setOnCategoryClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CategoryListener;
import app.export.AppUtils;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.Category;

import java.util.Vector;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>{

    /**
     * The list is used by reference, so the caller must notify the adapter after changing it.
     */
    private Vector<Category> categories;

    private CategoryListener listener;
    private Context context;

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Both category and position are set in onBindViewHolder, so a click always reports the
         * row as it was last bound.
         */
        public Category category;
        public int position;
        TextView nameView;
        ImageView deleteButton;
        ImageView imageView;
        ImageView editButton;
        RelativeLayout imageLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_text_view);
            deleteButton = itemView.findViewById(R.id.img_delete);
            imageView = itemView.findViewById(R.id.item_image);
            editButton = itemView.findViewById(R.id.img_edit);
            imageLayout = itemView.findViewById(R.id.imgLayout);


            nameView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The name text and the image share one action.
            switch (v.getId()) {
                case R.id.name_text_view:
                case R.id.item_image:
                    // The listener must be set before any click arrives, because it is called
                    // without a null check.
                    listener.onCategoryClicked(category, position);
                    break;
                case R.id.img_delete:
                    listener.onCategoryDeleteClicked(category);
                    break;
                case R.id.img_edit:
                    listener.onCategoryEditClicked(category);
                    break;
            }
        }
    }

    public CategoryAdapter(Context context, Vector<Category> categories) {
        super();
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category item = categories.get(position);
        holder.category = item;
        holder.position = position;
        final String name = item.getName();
        final long id = item.getId();


        Log.e("GuestListAdapter", "onBindViewHolder: imgposition" + AppUtils.images.get(item.getPath()));

        // Custom 0 hides imageLayout, while custom categories show it. In both cases the icon is
        // looked up in AppUtils.images with the stored path as key.
        if (item.getCustom() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.imageView.setImageResource(AppUtils.images.get(item.getPath()));

        } else {
            Log.e("GuestListAdapter", "onBindViewHolder:  else item.custom " + item.getPath());

            holder.imageView.setImageResource(AppUtils.images.get(item.getPath()));
            holder.imageLayout.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(name);
        // The row's tag holds the category's database id as a long.
        holder.itemView.setTag(id);
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without attaching it to the parent, which lets RecyclerView add it
        // itself.
        View view = inflater.inflate(R.layout.guest_list_item1, parent, false);
        return new CategoryViewHolder(view);
    }

    public void setOnCategoryClickListener(CategoryListener categoryListener) {
        listener = categoryListener;
    }
}
