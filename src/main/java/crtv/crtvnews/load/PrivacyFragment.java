/*
 * Shows the bundled privacy.html page in a WebView with accept and deny buttons. A click posts a
 * PrivacyChoice over EventBus, and LoadingActivity then stores the acceptance or finishes.
 */
package crtv.crtvnews.load;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class PrivacyFragment extends Fragment implements View.OnClickListener {

    public enum PrivacyChoice{
         PRIVACY_OK,PRIVACY_DENIED
    }

    /**
     * Reads the whole stream as UTF-8 text in chunks of 1024 chars. A null stream gives an empty
     * string, and on a read error the trace is printed and the text read so far is returned. The
     * caller closes the stream.
     */
    public static String readStream(InputStream is) {
        if (is == null)
            return "";

        final char[] buffer = new char[1024];
        final Writer out = new StringWriter();
        try {
            Reader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.privacy,container,false);
        view.findViewById(R.id.deny).setOnClickListener(this);
        view.findViewById(R.id.accept).setOnClickListener(this);

        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setDisplayZoomControls(true);
        AssetManager assetManager = AfrimoovApp.getInstance().getAssets();
        try {
            InputStream html = assetManager.open("privacy.html", AssetManager.ACCESS_BUFFER);
            String data = readStream(html);
            html.close();
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Any click other than accept counts as a denial.
        EventBus.getDefault().post(v.getId() == R.id.accept?
                PrivacyChoice.PRIVACY_OK:PrivacyChoice.PRIVACY_DENIED);
    }
}
