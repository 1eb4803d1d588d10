/*
 * Helpers the tests share: a local HTTP server answering feed requests from files, a main-looper
 * pump with a deadline, and readers for MainActivity's tab lists and list rows. waitUntil is the
 * core step; loaded and tabList are built on it, so both advance the looper's clock as well as
 * wait.
 */
package com.example.mintu.walkins;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Serves the feed stand-in, runs the main looper, reads list rows. */
final class TestSupport {

    /** Serves stubs/feed at the address R.string.url names until closed, as the feed host would. */
    static AutoCloseable serveFeed() throws IOException {
        // Host and port come from the app's url resource so its requests reach this server; a URL
        // without an explicit port gives -1, which InetSocketAddress rejects.
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.url));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path is appended to stubs/feed relative to the working directory, so a
            // request for /a.json reads stubs/feed/a.json.
            Path file = Path.of("stubs/feed" + exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file gives 404 with length -1, meaning no body; the empty write
            // then sends nothing.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Closing stops the server at once, so try-with-resources frees the port before the next
        // test binds it.
        return () -> server.stop(0);
    }

    /** Runs the main looper, time included, until done holds; fails after ten seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, ten seconds from the call.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round advances the looper's clock by 50 ms and runs what falls due, then
            // checks; the 20 ms real sleep lets background threads such as network calls progress.
            // With a condition that is already true this is a single 50 ms pump.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits for a list screen's feed call to end: its progress bar goes. */
    static <T extends Activity> T loaded(T activity) throws InterruptedException {
        // The activity must have a progressBar view, or the check throws a NullPointerException.
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    /** The list of MainActivity's tab at index tab, once the pager has laid its pages out. */
    static RecyclerView tabList(MainActivity main, int tab) throws InterruptedException {
        // One pump lets the pager create its pages; get(tab) relies on the fragment list being in
        // tab order.
        waitUntil(() -> true);
        return main.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.recyclerview);
    }

    /** The text of textId in each laid-out row of the list. */
    static List<String> rows(ViewGroup list, int textId) {
        // Only laid-out children are read, so rows scrolled off screen are missing from the
        // result.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
