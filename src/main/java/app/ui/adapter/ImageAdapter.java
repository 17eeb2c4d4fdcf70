/*
 * Shows a grid or list of image resources taken from a SparseIntArray, one per row. When a row is
 * tapped, its adapter position goes to the OnImageClickListener, which is the context passed to
 * the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.trackdailyexpenses.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * Static so the holder class can log with it.
     */
    private static String TAG = "MyRecyclerViewAdapter";

    private SparseIntArray images;
    /**
     * Each holder reports to the context that built its ImageAdapter.
     */
    private OnImageClickListener listener;

    public ImageAdapter(SparseIntArray images,Context context) {
        this.images = images;
        // The context must implement OnImageClickListener, or this cast throws a
        // ClassCastException.
        listener = (OnImageClickListener) context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent,
                             int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.image_item, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        if (position == images.size()) {
            Log.e(TAG, "onBindViewHolder:position " + position);
        }
        // SparseIntArray.get treats position as a key, not an index, and returns 0 when the key is
        // missing. Keys are therefore expected to run from 0 to size() - 1.
        holder.imageView.setImageResource(images.get(position));


    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_imageview);

            Log.i(TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound, and that value goes to the listener unchanged.
            listener.onImageClick(getAdapterPosition(), v);
        }
    }

    public interface OnImageClickListener {
        public void onImageClick(int position, View v);
    }
}
