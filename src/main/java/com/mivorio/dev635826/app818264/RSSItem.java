/*
 * Parses an RSS 2.0 stream with a pull parser into RSSItem objects that can be serialized into
 * saved state and intent extras. Parsing walks all events once. A start item tag opens a new item,
 * and child start tags fill its fields or note image candidates. The end item tag picks the image
 * and adds the item. Tags outside any item, such as the channel's own title, are ignored.
 */
package com.mivorio.dev635826.app818264;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of an RSS 2.0 feed; a field the item lacks is null.
 */
public class RSSItem implements Serializable {

    /**
     * Fixed so that saved state and extras written by one build deserialize in another.
     */
    private static final long serialVersionUID = 1L;

    public String title;
    public String link;
    public String description;
    public String pubDate;
    public String imageUrl;

    /**
     * Reads the items of an RSS 2.0 document. The image is the url of an enclosure of an image type,
     * else of the first media:thumbnail or media:content that is not of another type.
     *
     * @throws XmlPullParserException when the stream is not XML or its root is not rss
     */
    public static List<RSSItem> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // Elements are matched by their qualified names, such as media:thumbnail.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser work out the encoding from the document itself.
        parser.setInput(in, null);
        List<RSSItem> items = new ArrayList<>();
        RSSItem item = null;
        // Image candidates for the current item only; both are reset at each item start.
        String enclosureImage = null;
        String mediaImage = null;
        // nextTag moves to the root element's start tag and throws if other content comes first.
        parser.nextTag();
        if (!"rss".equals(parser.getName())) {
            throw new XmlPullParserException("Not an RSS document: " + parser.getName());
        }
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG && "item".equals(name)) {
                item = new RSSItem();
                enclosureImage = null;
                mediaImage = null;
            } else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
                // An image-type enclosure wins over any media element; with both present, the
                // enclosure url is used.
                item.imageUrl = enclosureImage != null ? enclosureImage : mediaImage;
                items.add(item);
                item = null;
            } else if (event == XmlPullParser.START_TAG && item != null) {
                // Read for every child tag; either is null when the attribute is absent.
                String type = parser.getAttributeValue(null, "type");
                String url = parser.getAttributeValue(null, "url");
                if ("title".equals(name)) {
                    // nextText returns the element's text and leaves the parser on its end tag, so
                    // the loop's next event follows the element.
                    item.title = parser.nextText();
                } else if ("link".equals(name)) {
                    item.link = parser.nextText();
                } else if ("description".equals(name)) {
                    item.description = parser.nextText();
                } else if ("pubDate".equals(name)) {
                    item.pubDate = parser.nextText();
                } else if ("enclosure".equals(name) && type != null && type.startsWith("image/")) {
                    // Each later image enclosure overwrites an earlier one, so the last one
                    // counts.
                    enclosureImage = url;
                } else if (("media:thumbnail".equals(name)
                        || "media:content".equals(name) && (type == null || type.startsWith("image/")))
                        && mediaImage == null) {
                    mediaImage = url;
                }
            }
        }
        return items;
    }
}
