/*
 * Feeds a RecyclerView one image cell per entry of the list it is given: onCreateViewHolder
 * inflates row_layout and the holder finds its ImageView once, then onBindViewHolder puts the
 * drawable of the entry at that position into it.
 */
package bradezo.christmas.dress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid cells of choose_book: one image per AndroidVersion, in list order.
 */
public class AndroidDataAdapter extends RecyclerView.Adapter<AndroidDataAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<AndroidVersion> arrayList;

    public AndroidDataAdapter(Context context, ArrayList<AndroidVersion> android) {
        mContext = context;
        arrayList = android;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With parent and false, the row takes its layout params from the grid but is not attached
        // to it; RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so each bind must set the image, replacing the one from the entry
        // shown before.
        holder.img.setImageResource(arrayList.get(position).getrecyclerViewImage());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img_android);
        }
    }
}
