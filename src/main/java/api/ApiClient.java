package api;

import android.os.Handler;
import android.os.Looper;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.utilis.JsonRequestInterceptor;
import crtv.crtvnews.utilis.TrustAllCertificates;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the news API. Its base URL is the api_base_url setting.
 */
public class ApiClient {

    private static ApiClient instance;

    private static ApiService service;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Builds the service on the first call only. Replies are handed to the callbacks on the main
     * thread.
     */
    public void initialize() {
        if (service != null)
            return;
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new JsonRequestInterceptor());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AfrimoovApp.getInstance().getString(R.string.api_base_url))
                .client(TrustAllCertificates.trustAllCertificates(builder).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Null until initialize has run.
     */
    public static ApiService getService() {
        return service;
    }
}
