/*
 * Supplies spinner rows for a list of category names, using the spinner_row layout for both the
 * closed view and the drop-down. Both paths go through getCustomView, which puts the name at the
 * given position into tvCategory.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvotix.trackdailyexpenses.R;

import java.util.ArrayList;

public class CategorySpinnerAdapter extends ArrayAdapter<String> {
    LayoutInflater inflater;
    private ArrayList<String> categories;


    public CategorySpinnerAdapter(Context ctx, ArrayList<String> objects) {
        super(ctx, R.layout.spinner_row, objects);
        // This is the same list handed to the superclass, so changes to it reach both the item
        // count and the text shown.
        categories = objects;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so recycled views are
        // never reused.
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView main_text = row.findViewById(R.id.tvCategory);
        main_text.setText(categories.get(position));


        return row;
    }
}
