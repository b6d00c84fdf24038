/*
 * Shows the bundled privacy.html asset in a WebView, with an up arrow that acts like Back.
 * readStream turns the asset stream into a string, which onCreate hands to the WebView as HTML.
 */
package crtv.crtvnews.menu;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import crtv.crtvnews.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class TermsAndConditions extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final WebView wv_info = (WebView)this.findViewById(R.id.webview);
        wv_info.getSettings().setDisplayZoomControls(true);
        AssetManager am = getAssets();
        // ACCESS_BUFFER asks AssetManager to load the file into memory for fast reads. If open or
        // reading throws IOException, only the stack trace is printed and nothing is loaded into
        // the WebView.
        try { InputStream is = am.open("privacy.html", AssetManager.ACCESS_BUFFER);
            String html = readStream(is);
            is.close();
            wv_info.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks until read returns -1. A null stream gives
     * "", and an exception returns whatever text was read before it. The stream is not closed
     * here; onCreate closes it after the call.
     */
    public static String readStream(InputStream is) {

        if (is == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        return writer.toString();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Treats the action-bar up arrow as a Back press.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
