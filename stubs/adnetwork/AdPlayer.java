package adnetwork;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network that AppActivity.loadAd shows ads through: it shows nothing and
 * reports the ad finished, on the UI thread.
 */
public class AdPlayer {
    public interface Listener {
        void onAdFinished();
    }

    public static void show(Activity activity, String adIds, final Listener listener) {
        Log.d("AdPlayer", "show ads " + adIds);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listener.onAdFinished();
            }
        });
    }
}
