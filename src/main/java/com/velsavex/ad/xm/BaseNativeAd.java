/*
 * Shows one native ad slot in an overlay frame and reports each step through XiaomiAd's listeners.
 * A subclass picks template loading (loadTemplate) or feed loading (loadFeed, then render) and
 * implements fallback. Every load passes through prepare, which builds the frame on first use and
 * hides and empties it for each later ad. The frame is made visible only once an ad is actually
 * displayed. The banner flag decides the gravity, which pair of event keys is sent, and whether
 * XiaomiAd.isShowBanner is updated. A load error, or a template render failure, calls fallback so
 * the next slot at index + 1 is tried.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavex.common.DensityUtil;
import com.velsavex.configs.AdEventConfig;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Collections;
import java.util.List;

/**
 * What the four native ad classes share: their events, the frame that holds an ad over the game
 * (interstitials centred, banners at the bottom centre, both with a close control), and the two
 * kinds of load: template ads ("mod"), which the SDK renders into the frame, and feed ads
 * ("diy"), which are laid out here. A load error or a failed render falls back to the next slot.
 */
abstract class BaseNativeAd {
    /**
     * Interstitial size in dp. Converted through px before layout.
     */
    static final int INTERSTITIAL_WIDTH_DP = 300;
    static final int INTERSTITIAL_HEIGHT_DP = 250;

    /**
     * Shared with every slot: its _iAdListeners receives the events and its isShowBanner is set by
     * banners.
     */
    final XiaomiAd xiaomiAd;
    final Activity activity;
    final String posId;
    /**
     * This slot's position. fallback asks XiaomiAd for the slot at index + 1.
     */
    final int index;
    private final boolean banner;
    /**
     * Created lazily by the first prepare and then reused for every later ad of this instance.
     */
    private FrameLayout frame;
    /**
     * Holds only the ad views. removeAllViews on it leaves the close control in frame untouched.
     */
    private FrameLayout container;
    /**
     * Null until a feed load succeeds. render reads it, so render must not run before that.
     */
    MMFeedAd feedAd;

    BaseNativeAd(XiaomiAd xiaomiAd, Activity activity, String posId, int index, boolean banner) {
        this.xiaomiAd = xiaomiAd;
        this.activity = activity;
        this.posId = posId;
        this.index = index;
        this.banner = banner;
    }

    /** Shows the next slot, or walks the sort list when none is left. */
    abstract void fallback();

    public void hideNativeAd() {
        // Before the first prepare there is no frame, and hiding does nothing.
        if (frame != null) {
            frame.setVisibility(View.GONE);
        }
    }

    int px(int dp) {
        return DensityUtil.dip2px(activity, dp);
    }

    /**
     * Sends the banner pair when banner is true and the interstitial pair otherwise, so callers
     * never test the flag themselves.
     */
    private void event(String interstitialKey, String interstitialLabel, String bannerKey, String bannerLabel) {
        if (banner) {
            xiaomiAd._iAdListeners.sendEvent(bannerKey, bannerLabel);
        } else {
            xiaomiAd._iAdListeners.sendEvent(interstitialKey, interstitialLabel);
        }
    }

    /** Hides the frame, sized for the next ad, and empties it. */
    private ViewGroup prepare(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
                banner ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        if (frame == null) {
            frame = new FrameLayout(activity);
            container = new FrameLayout(activity);
            frame.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView close = new TextView(activity);
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.argb(160, 0, 0, 0));
            close.setPadding(px(8), px(4), px(8), px(4));
            // Clicking the close control hides the frame and sends the close event through closed.
            close.setOnClickListener(v -> closed());
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // Adds the frame over the Activity's content only once. Later calls only resize it.
            activity.addContentView(frame, params);
        } else {
            frame.setLayoutParams(params);
        }
        // Kept hidden until visible() runs, so an empty or failed frame never shows.
        frame.setVisibility(View.GONE);
        // Drops the previous ad, so each load or render starts from an empty container.
        container.removeAllViews();
        return container;
    }

    private void visible() {
        frame.setVisibility(View.VISIBLE);
        if (banner) {
            // Only banners set isShowBanner. Interstitials leave it unchanged.
            xiaomiAd.isShowBanner = true;
        }
    }

    private void shown() {
        event(AdEventConfig.key.native_intersititial_show_success, AdEventConfig.native_intersititial_show_success,
                AdEventConfig.key.native_banner_show_success, AdEventConfig.native_banner_show_success);
    }

    private void clicked() {
        event(AdEventConfig.key.native_intersititial_click_success, AdEventConfig.native_intersititial_click_success,
                AdEventConfig.key.native_banner_click_success, AdEventConfig.native_banner_click_success);
    }

    private void closed() {
        hideNativeAd();
        if (banner) {
            // Clearing isShowBanner here keeps it in step with what the player sees after closing
            // a banner.
            xiaomiAd.isShowBanner = false;
        }
        event(AdEventConfig.key.native_intersititial_close, AdEventConfig.native_intersititial_close,
                AdEventConfig.key.native_banner_close, AdEventConfig.native_banner_close);
    }

    private void requested() {
        event(AdEventConfig.key.native_intersititial_request, AdEventConfig.native_intersititial_request,
                AdEventConfig.key.native_banner_request, AdEventConfig.native_banner_request);
    }

    private void loaded() {
        event(AdEventConfig.key.native_intersititial_request_success, AdEventConfig.native_intersititial_request_success,
                AdEventConfig.key.native_banner_request_success, AdEventConfig.native_banner_request_success);
    }

    private void loadFailed(MMAdError error) {
        // The error code and message are appended to the label of the request-error event.
        String detail = "code=" + error.errorCode + "msg=" + error.errorMessage;
        event(AdEventConfig.key.native_intersititial_request_error, AdEventConfig.native_intersititial_request_error + detail,
                AdEventConfig.key.native_banner_request_error, AdEventConfig.native_banner_request_error + detail);
        // Reports first, then tries the next slot.
        fallback();
    }

    private void renderFailed(MMAdError error) {
        String detail = "code=" + error.errorCode + "msg=" + error.errorMessage;
        event(AdEventConfig.key.native_intersititial_show_error, AdEventConfig.native_intersititial_show_error + detail,
                AdEventConfig.key.native_banner_show_error, AdEventConfig.native_banner_show_error + detail);
        // Hides any partly rendered frame before the next slot is tried.
        hideNativeAd();
        fallback();
    }

    /** A template ad, rendered by the SDK into the frame. */
    void loadTemplate(int width, int height) {
        requested();
        MMAdTemplate templateAd = new MMAdTemplate(activity.getApplication(), posId);
        // onCreate is called before load, in the order the SDK's object is used here.
        templateAd.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        // prepare hides and empties the container before it is handed to the SDK as the template's
        // target.
        mmAdConfig.setTemplateContainer(prepare(width, height));
        templateAd.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                loaded();
                // Only the first ad of the loaded list is shown.
                ads.get(0).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The frame becomes visible only when the SDK reports the ad as shown.
                        // Until then, or after a render failure, it stays hidden.
                        visible();
                        shown();
                    }

                    @Override
                    public void onAdClicked() {
                        clicked();
                    }

                    @Override
                    public void onAdRenderFailed(MMAdError error) {
                        renderFailed(error);
                    }
                });
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                loadFailed(error);
            }
        });
    }

    /** A feed ad, laid out here once loaded. */
    void loadFeed(int width, int height) {
        requested();
        MMAdFeed feed = new MMAdFeed(activity.getApplication(), posId);
        feed.onCreate();
        feed.load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                loaded();
                // Kept so render, and a later reshow at another size, can reuse the loaded ad
                // without a new load.
                feedAd = ads.get(0);
                render(width, height);
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                loadFailed(error);
            }
        });
    }

    /** Lays out the loaded feed ad in the frame at this size and shows it. */
    void render(int width, int height) {
        // Builds a white vertical card holding the ad's title and description. It fills the frame,
        // which has the requested size.
        LinearLayout ad = new LinearLayout(activity);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(feedAd.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        TextView description = new TextView(activity);
        description.setText(feedAd.getDescription());
        description.setTextColor(Color.DKGRAY);
        ad.addView(title);
        ad.addView(description);
        // prepare clears the previous ad and applies the new size before the card is added.
        prepare(width, height).addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Unlike templates, the frame shows at once. The shown event waits for the SDK's
        // onAdShown.
        visible();
        // Registers the card so the SDK can track impressions and clicks. These reach shown and
        // clicked.
        feedAd.registerView(Collections.singletonList(ad), new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                shown();
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                clicked();
            }
        });
    }
}
