package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.m {
    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void e(Rect rect, View view, RecyclerView parent, RecyclerView.z state) {
        // Only the top offset is set. Every item, the first included, gets spacing above it and
        // none on the other sides.
        rect.top = spacing;
    }
}
