package helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.widget.Toast;

import crtv.crtvnews.R;

/**
 * Watches the connection while its screen is visible: made in onStart with the activity and
 * closed in onStop. When the last connected network is lost, the user is told with the
 * message_connectivity text.
 */
public class ActivityConnectionHelper {

    private final Activity activity;
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback;
    private boolean closed;

    public ActivityConnectionHelper(Activity activity) {
        this.activity = activity;
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                // Called off the main thread; the message is shown from the main thread.
                activity.runOnUiThread(() -> onConnectionLost());
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Losing one network while another is still connected says nothing.
     */
    private void onConnectionLost() {
        if (closed) {
            return;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Toast.makeText(activity, R.string.message_connectivity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops watching. A loss reported after this shows nothing.
     */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
