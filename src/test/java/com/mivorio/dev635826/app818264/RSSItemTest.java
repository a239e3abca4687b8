/*
 * Checks RSSItem.parse against small RSS 2.0 documents built in memory. The tests cover reading
 * the item fields, the order in which image sources are chosen, nulls for missing tags, and
 * rejection of a document whose root is not rss.
 */
package com.mivorio.dev635826.app818264;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RSSItemTest {

    /**
     * Wraps the item markup in a channel that has its own title and image url. An item with only a
     * title therefore proves that these channel-level values are never copied into an item's title
     * or imageUrl.
     */
    private static List<RSSItem> parse(String items) throws Exception {
        // Declares the media prefix used by the media:thumbnail and media:content tags that the
        // items contain.
        String xml = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
                + "<channel><title>Channel</title><image><url>http://example.com/logo.png</url></image>"
                + items + "</channel></rss>";
        return RSSItem.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsTheFieldsAndTheEnclosureImageBeforeMedia() throws Exception {
        // The thumbnail comes first and the audio enclosure comes before the image one, yet
        // imageUrl is the jpg. An enclosure with an image type wins over media:thumbnail whatever
        // the order, and a non-image enclosure is skipped. The CDATA description comes back as the
        // literal text "<b>D</b>".
        RSSItem item = parse("<item><title>T</title><link>http://example.com/a</link>"
                + "<description><![CDATA[<b>D</b>]]></description><pubDate>P</pubDate>"
                + "<media:thumbnail url=\"http://example.com/thumb.png\"/>"
                + "<enclosure url=\"http://example.com/a.mp3\" type=\"audio/mpeg\"/>"
                + "<enclosure url=\"http://example.com/a.jpg\" type=\"image/jpeg\"/></item>").get(0);

        assertEquals("T", item.title);
        assertEquals("http://example.com/a", item.link);
        assertEquals("<b>D</b>", item.description);
        assertEquals("P", item.pubDate);
        assertEquals("http://example.com/a.jpg", item.imageUrl);
    }

    @Test
    public void fallsBackToMediaThumbnailOrContent() throws Exception {
        // Item one has only an audio enclosure, so it falls back to its thumbnail. Item two's
        // media:content is an image by its medium attribute alone, with no type. Item three's
        // media:content is video/mp4, so it is passed over for the thumbnail even though it comes
        // first.
        List<RSSItem> items = parse("<item><enclosure url=\"http://example.com/a.mp3\" type=\"audio/mpeg\"/>"
                + "<media:thumbnail url=\"http://example.com/thumb.png\"/></item>"
                + "<item><media:content url=\"http://example.com/content.jpg\" medium=\"image\"/></item>"
                + "<item><media:content url=\"http://example.com/clip.mp4\" type=\"video/mp4\"/>"
                + "<media:thumbnail url=\"http://example.com/clip.png\"/></item>");

        assertEquals("http://example.com/thumb.png", items.get(0).imageUrl);
        assertEquals("http://example.com/content.jpg", items.get(1).imageUrl);
        assertEquals("http://example.com/clip.png", items.get(2).imageUrl);
    }

    @Test
    public void leavesAbsentFieldsNull() throws Exception {
        RSSItem item = parse("<item><title>Only a title</title></item>").get(0);

        assertNull(item.link);
        assertNull(item.description);
        assertNull(item.pubDate);
        assertNull(item.imageUrl);
    }

    /**
     * The HTML root element is not rss, so parse must throw instead of returning an empty list.
     */
    @Test(expected = XmlPullParserException.class)
    public void rejectsADocumentThatIsNotRss() throws Exception {
        RSSItem.parse(new ByteArrayInputStream("<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8)));
    }
}
