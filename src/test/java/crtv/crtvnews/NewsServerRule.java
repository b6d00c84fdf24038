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

    @Override
    protected void before() throws Throwable {
        server = new NewsApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server.start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Takes the server down, as an unreachable API. */
    public void stop() {
        server.stop();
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
