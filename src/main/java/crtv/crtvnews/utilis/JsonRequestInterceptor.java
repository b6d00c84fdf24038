/*
 * Marks each outgoing OkHttp request as JSON and turns percent-encoded &, = and ? in its URL back
 * into literal characters. For example, cmd%3Dcats%26id%3D3 becomes cmd=cats&id=3, while method
 * and body pass through as they were.
 */
package crtv.crtvnews.utilis;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class JsonRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        builder.header("Content-Type", "application/json");

        String url = originalRequest.url().toString();

        // Matching is case-sensitive, so lowercase escapes such as %3d pass through unchanged.
        url = url.replace("%26", "&");
        url = url.replace("%3D", "=");
        url = url.replace("%3F", "?");

        builder.url(url).method(originalRequest.method(), originalRequest.body());

        return chain.proceed(builder.build());
    }
}
