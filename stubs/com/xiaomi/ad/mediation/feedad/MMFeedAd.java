package com.xiaomi.ad.mediation.feedad;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.List;

/**
 * Stand-in for the MiMo mediation SDK (not the real SDK): a loaded feed ad, which the app lays
 * out itself from its texts. Registered, it reports shown, and a click on one of the click views
 * as a click.
 */
public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);
    }

    private final String posId;

    MMFeedAd(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "原生自渲染广告";
    }

    public String getDescription() {
        return "广告位 " + posId;
    }

    public void registerView(List<View> clickViews, FeedAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        MMAdLoader.post(() -> listener.onAdShown(this));
    }
}
