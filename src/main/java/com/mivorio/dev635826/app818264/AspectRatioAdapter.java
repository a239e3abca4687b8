/*
 * Feeds a RecyclerView with tiles whose items, layout and binding all come from an ItemSource;
 * RSSActivityBase is one such source. Each tile's image height follows its width by the ratio
 * parsed in the constructor. A layout-change listener on each tile resizes the image after every
 * layout. Taps are reported as adapter positions to the OnItemClickListener, and only when the
 * adapter is enabled.
 */
package com.mivorio.dev635826.app818264;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the items of an {@link ItemSource} as tiles whose image keeps a fixed aspect ratio.
 */
public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.TileHolder> {

    /**
     * Where the adapter reads its items, their layout and how to bind them.
     */
    public interface ItemSource {

        /**
         * The adapter reads this on every count request, so it must reflect the source's current
         * items.
         */
        int getItemCount();

        RSSItem getItem(int position);

        /**
         * A layout resource id that onCreateViewHolder inflates for every tile; all tiles share
         * one view type.
         */
        int getItemLayout();

        ItemBindingUtils getItemBindingUtils();
    }

    public interface OnItemClickListener {

        /**
         * Receives the adapter position of the tapped tile, never NO_POSITION.
         */
        void onItemClick(int position);
    }

    static final class TileHolder extends RecyclerView.ViewHolder {

        TileHolder(View itemView) {
            super(itemView);
        }
    }

    private final LayoutInflater inflater;
    private final ItemSource source;
    private final OnItemClickListener listener;
    private final boolean enabled;
    /** Height over width, from "W:H". */
    private final float heightPerWidth;

    public AspectRatioAdapter(Context context, ItemSource source, OnItemClickListener listener, boolean enabled,
            String aspectRatio) {
        this.inflater = LayoutInflater.from(context);
        this.source = source;
        this.listener = listener;
        this.enabled = enabled;
        // Ratio "W:H" is split on the colon; "16:9" gives sides {"16","9"} and heightPerWidth 9 /
        // 16 = 0.5625. A string with no colon throws ArrayIndexOutOfBoundsException, and a side
        // that is not a number throws NumberFormatException.
        String[] sides = aspectRatio.split(":");
        this.heightPerWidth = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TileHolder holder = new TileHolder(inflater.inflate(source.getItemLayout(), parent, false));
        // A layout with no R.id.image view gets no sizing listener, and its tiles keep their own
        // heights.
        final View image = holder.itemView.findViewById(R.id.image);
        if (image != null) {
            holder.itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View tile, int left, int top, int right, int bottom, int oldLeft,
                        int oldTop, int oldRight, int oldBottom) {
                    // The tile's laid-out width sets the image height; a 320 px wide tile with
                    // ratio 16:9 gets round(320 × 0.5625) = 180 px.
                    final int height = Math.round((right - left) * heightPerWidth);
                    // Changing the height only when it differs stops the loop, because the
                    // requested layout fires this listener again with the same width.
                    if (image.getLayoutParams().height != height) {
                        image.getLayoutParams().height = height;
                        // Posting defers the layout request until the current layout pass has
                        // finished.
                        image.post(new Runnable() {
                            @Override
                            public void run() {
                                image.requestLayout();
                            }
                        });
                    }
                }
            });
        }
        // When the adapter is not enabled, tiles get no click listener at all, so taps do nothing.
        if (enabled) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Between a data change and the next layout the tile has no position.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        // Every rebind goes through the source's binder, so a recycled view is refilled completely
        // for the new item.
        source.getItemBindingUtils().bindItem(holder.itemView, source.getItem(position));
    }

    @Override
    public int getItemCount() {
        return source.getItemCount();
    }
}
