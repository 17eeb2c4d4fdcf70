// Stand-in for AndroidX RecyclerView (no registry here serves AndroidX): a LinearLayout, its
// orientation taken from the layout, that binds one row per adapter position, applying the item
// decorations' offsets as margins. Nested types keep the names the adapters use.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private final List<m> decorations = new ArrayList<>();
    private f adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(f adapter) {
        this.adapter = adapter;
        populate();
    }

    public void addItemDecoration(m decoration) {
        decorations.add(decoration);
        populate();
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.c(); position++) {
            c0 holder = adapter.j(this, 0);
            holder.position = position;
            adapter.h(holder, position);
            Rect offsets = new Rect();
            for (m decoration : decorations) {
                decoration.e(offsets, holder.b_4, this, new z());
            }
            ViewGroup.LayoutParams params = holder.b_4.getLayoutParams();
            LayoutParams margins = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
            margins.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            addView(holder.b_4, margins);
        }
    }

    /** The adapter: c() counts the items, j creates a holder, h binds one. */
    public abstract static class f<VH extends c0> {
        public abstract int c();

        public abstract void h(VH holder, int position);

        public abstract VH j(ViewGroup parent, int viewType);
    }

    /** The view holder: b_4 is the item view, o() its adapter position. */
    public abstract static class c0 {
        public final View b_4;
        int position;

        public c0(View itemView) {
            b_4 = itemView;
        }

        public final int o() {
            return position;
        }
    }

    /** The item decoration: e sets an item's offsets. */
    public abstract static class m {
        public void e(Rect outRect, View view, RecyclerView parent, z state) {
        }
    }

    /** The state handed to decorations. */
    public static class z {
    }
}
