/*
 * Fills a view from an RSSItem by finding the title, date, description and image children by id,
 * skipping any that the layout lacks. The same code binds grid tiles and the item screen. Each
 * image is downloaded on its own thread and delivered through the main looper. The image view's
 * tag records which URL the view currently wants, so that a late download can't overwrite a
 * recycled view.
 */
package com.mivorio.dev635826.app818264;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fills whichever of title, date, description and image the view holds. The image is fetched on a
 * background thread; until it arrives, or when the item has none, the placeholder background shows.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {

    @Override
    public void bindItem(View view, RSSItem item) {
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            title.setText(item.title);
        }
        TextView date = view.findViewById(R.id.date);
        if (date != null) {
            date.setText(item.pubDate);
        }
        TextView description = view.findViewById(R.id.description);
        if (description != null) {
            // Html.fromHtml turns the feed's HTML description into styled text; a missing
            // description clears the view.
            description.setText(item.description == null ? null : Html.fromHtml(item.description));
        }
        ImageView image = view.findViewById(R.id.image);
        if (image != null) {
            // Clears any bitmap left from the item this view showed before.
            image.setImageDrawable(null);
            // A recycled view may be bound again before an earlier fetch ends: the tag names the image it wants.
            image.setTag(item.imageUrl);
            if (item.imageUrl != null) {
                fetchImage(image, item.imageUrl);
            }
        }
    }

    private static void fetchImage(final ImageView image, final String url) {
        // There is no cache: every bind starts a new download, even of a URL fetched before.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(RSSActivityBase.TIMEOUT_MILLIS);
                    connection.setReadTimeout(RSSActivityBase.TIMEOUT_MILLIS);
                    try (InputStream in = connection.getInputStream()) {
                        // decodeStream returns null for data it can't decode, which leaves the
                        // placeholder just as a network failure does.
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    // The placeholder stays.
                }
                final Bitmap fetched = bitmap;
                // Views may only be changed on the main thread, so the result is handed to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag check drops a bitmap whose view has since been bound to another
                        // item, or to one with no image.
                        if (fetched != null && url.equals(image.getTag())) {
                            image.setImageBitmap(fetched);
                        }
                    }
                });
            }
        }).start();
    }
}
