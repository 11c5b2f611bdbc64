// Stand-in for the ad network, not rebuilt here: a rewarded video is a plain dialog to watch or close early.
package stubs;

import android.app.Activity;
import android.app.AlertDialog;

public class AdNetwork {

    public static void showRewardVideo(Activity activity, int adSlot, Listener listener) {
        new AlertDialog.Builder(activity).setTitle("Rewarded video " + adSlot).setCancelable(false)
                .setPositiveButton("Watch to the end", (dialog, which) -> listener.onClosed(true))
                .setNegativeButton("Close early", (dialog, which) -> listener.onClosed(false)).show();
    }

    public interface Listener {
        void onClosed(boolean rewarded);
    }
}
