package crtv.crtvnews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the stand-in news server on the api_base_url setting for one test, with a fresh store.
 */
public class NewsServerRule extends ExternalResource {

    private NewsApiServer server;

    /**
     * The port is the setting's, so test runs of several checkouts on one machine take turns: a
     * start waits while another run holds the port.
     */
    @Override
    protected void before() throws Throwable {
        server = new NewsApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        for (int tries = 0; ; tries++) {
            try {
                server.start();
                return;
            } catch (java.net.BindException e) {
                if (tries == 600)
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    @Override
    protected void after() {
        stop();
    }

    /** Takes the server down, as an unreachable API. */
    public void stop() {
        server.stop();
        if (errors != null)
            errors.stop(0);
        errors = null;
    }

    private com.sun.net.httpserver.HttpServer errors;

    /** Puts in the stand-in's place a server that answers every request with this HTTP status. */
    public void answerWithStatus(int status) throws java.io.IOException {
        server.stop();
        java.net.URI base = java.net.URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        errors = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(base.getHost(), base.getPort()), 0);
        errors.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        errors.start();
    }

    /** Runs the main looper until the condition holds, the replies of the server arriving meanwhile. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
