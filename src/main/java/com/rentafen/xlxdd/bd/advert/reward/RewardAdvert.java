/*
 * Binds one ad slot to an activity; load shows that slot's rewarded video on the UI thread and
 * passes the network's rewarded flag to the Callback.
 */
package com.rentafen.xlxdd.bd.advert.reward;

import android.app.Activity;

import stubs.AdNetwork;

public class RewardAdvert {
    private final Activity mActivity;
    private final int mAdSlot;

    private RewardAdvert(Activity activity, int adSlot) {
        mActivity = activity;
        mAdSlot = adSlot;
    }

    public void load(Callback callback) {
        // The method reference boxes the listener's boolean into the Callback's Boolean.
        mActivity.runOnUiThread(() -> AdNetwork.showRewardVideo(mActivity, mAdSlot, callback::callback));
    }

    public interface Callback {
        void callback(Boolean rewarded);
    }

    public static RewardAdvert create(Activity activity, int adSlot) {
        return new RewardAdvert(activity, adSlot);
    }
}
