package crtv.crtvnews.utilis;

import j9.d0_2;
import j9.f0_2;
import j9.y_2;

/**
 * Sets the JSON content type. It also turns escaped &, = and ? back into literal characters.
 */
public class JsonRequestInterceptor implements y_2 {
    @Override
    public f0_2 intercept(y_2.a_2 chain) {
        d0_2 originalRequest = chain.request();
        d0_2.a_2 builder = originalRequest.i();
        builder.c("Content-Type", "application/json");

        String url = originalRequest.k().toString();

        // Example: "a%3Fb%3D1%26c%3D2" becomes "a?b=1&c=2". Lowercase escapes such as "%3d" are
        // left as they are, because replace is case-sensitive.
        url = url.replace("%26", "&");
        url = url.replace("%3D", "=");
        url = url.replace("%3F", "?");

        // Method and body are copied unchanged onto the new URL.
        builder.i(url).e(originalRequest.h(), originalRequest.a());

        d0_2 newRequest = builder.a();
        return chain.a(newRequest);
    }
}
