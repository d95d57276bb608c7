package com.teltavik.worldrugbyconfex;

import android.os.Looper;

import com.parse.ParseTestReset;
import com.sun.net.httpserver.HttpServer;

import com.teltavik.worldrugbyconfex.utils.social.Config;
import com.twitter.sdk.android.tweetui.UserTimeline;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's Robolectric tests: main-looper waits, a local HTTP server, Parse reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private HttpServer server;

    /** No test reaches outside this machine: the feeds point at a closed local port unless a test serves them. */
    @Before
    public void setUpApp() {
        Config.NEWS_FEED = Config.FACEBOOK_GRAPH_BASE = UserTimeline.API_BASE_URL = "http://127.0.0.1:9/";
    }

    @After
    public void tearDownApp() {
        if (server != null) {
            server.stop(0);
        }
        ParseTestReset.reset();
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 30 s. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Serves the body as JSON for every path on a local port; returns the base URL ("http://127.0.0.1:port/"). */
    protected String serve(final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
