package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for the MiMo mediation SDK, which cannot be had here; not the real SDK. What its ad
 * loaders share: a load answers on the main thread about a second later, as a network load
 * would, with the ad for a non-empty position id and a load error for a missing or empty one.
 */
public abstract class MMAdLoader {
    public static final long LOAD_MS = 1000;
    public static final int ERROR_NO_POSITION_ID = -300;
    public static final int ERROR_NO_CONTAINER = -400;
    public static final int ERROR_AD_USED = -500;
    public static final int ERROR_AD_EXPIRED = -600;

    protected final Context context;
    protected final String posId;

    protected MMAdLoader(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    protected void answer(Runnable loaded, Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (posId == null || posId.isEmpty()) {
                failed.accept(new MMAdError(ERROR_NO_POSITION_ID, "no ad position id"));
            } else {
                loaded.run();
            }
        }, LOAD_MS);
    }

    /** Runs an ad's callback on the main thread after the current call returns. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * Answers an ad's show: shown the first time, a render failure once the ad is used, as a used
     * ad can't be shown again.
     */
    public static void showOnce(boolean used, Runnable shown, Consumer<MMAdError> failed) {
        post(used ? () -> failed.accept(new MMAdError(ERROR_AD_USED, "ad already shown")) : shown);
    }

    /**
     * Shows an ad that the SDK renders: a plain placeholder (a solid block with a word on it) fills
     * the container and shown is answered, or a render failure when there is no container.
     */
    public static void render(ViewGroup container, String text, Runnable clicked, Runnable shown, Consumer<MMAdError> failed) {
        if (container == null) {
            post(() -> failed.accept(new MMAdError(ERROR_NO_CONTAINER, "no ad container")));
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> clicked.run());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(shown);
    }
}
