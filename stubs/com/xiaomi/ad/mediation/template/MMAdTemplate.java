package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/** Stand-in for the MiMo mediation SDK (not the real SDK): loads a template native ad. */
public class MMAdTemplate extends MMAdLoader {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String posId) {
        super(context, posId);
    }

    /**
     * Given a position id, this stub always answers with one ad after a fixed second; the SDK's
     * load can instead fail with no fill.
     */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))), listener::onTemplateAdLoadError);
    }
}
