/*
 * Shared fixture for the Robolectric tests. Before each test it starts a FeedServer on a temporary
 * folder holding the sample image and routes the app's HTTP connections to that server through the
 * JVM proxy properties; after each test it stops the server. serve writes a feed file per screen
 * class, and waitFor pumps the main looper while background threads download.
 */
package com.mivorio.dev635826.app818264;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.FeedServer;

/**
 * Serves feeds from a temporary folder through the feed servers' stand-in, which the app reaches as
 * its HTTP proxy, as the README's run does.
 */
abstract class FeedServerTestBase {

    Path feedDir;
    FeedServer server;

    @Before
    public void startFeedServer() throws IOException {
        feedDir = Files.createTempDirectory("feeds");
        // Relative path, so tests must run with the project root as the working directory.
        Files.copy(Paths.get("stubs/feeds/sample.png"), feedDir.resolve("sample.png"));
        server = new FeedServer(0, feedDir);
        // These JVM-wide properties make URL connections go through the local server whatever host
        // the URL names, including example.com.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopFeedServer() {
        server.stop();
    }

    /** Serves a feed at the screen's URL whose first item has the sample image. */
    void serve(Class<?> screen, String... titles) throws IOException {
        // Each item gets a title, an escaped HTML description and a fixed date; only the first
        // item gets an image enclosure.
        StringBuilder xml = new StringBuilder("<rss version=\"2.0\"><channel><title>t</title>");
        for (int i = 0; i < titles.length; i++) {
            xml.append("<item><title>").append(titles[i]).append("</title>");
            // The markup is escaped so the feed carries it as text, which Html.fromHtml later
            // renders; the shown text is "About <title>".
            xml.append("<description>&lt;p&gt;About &lt;b&gt;").append(titles[i]).append("&lt;/b&gt;&lt;/p&gt;</description>");
            xml.append("<pubDate>Wed, 16 Dec 2026 09:00:00 GMT</pubDate>");
            if (i == 0) {
                xml.append("<enclosure url=\"http://example.com/images/sample.png\" type=\"image/png\"/>");
            }
            xml.append("</item>");
        }
        writeFeed(screen, xml.append("</channel></rss>").toString());
    }

    void writeFeed(Class<?> screen, String body) throws IOException {
        // The file is named after the screen's simple class name in lower case, so Rss89958 writes
        // rss89958.xml.
        Files.write(feedDir.resolve(screen.getSimpleName().toLowerCase() + ".xml"), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper, while background loads go on, until the condition holds (longer than a fetch's timeout). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline goes beyond a fetch's timeout, so a hanging download fails by itself before
        // the wait gives up.
        long end = System.currentTimeMillis() + RSSActivityBase.TIMEOUT_MILLIS + 5_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives the background download threads real time, and idleFor then runs
            // whatever they posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more so a condition that turned true at the deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the main looper and any background work run for a while. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    /**
     * Titles are read in child order, which is the order of the tiles laid out on screen.
     */
    static List<String> tileTitles(Activity activity) {
        RecyclerView list = list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
