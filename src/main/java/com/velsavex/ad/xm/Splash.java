package com.velsavex.ad.xm;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/**
 * Shows a layout full screen over the Activity and closes itself after a while.
 */
public class Splash extends Dialog {

    public Splash(Context context, int layoutId) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(layoutId);
        // The back key cannot dismiss it; only the timer does.
        setCancelable(false);
    }

    public void show(long ms) {
        show();
        // Handler() binds to the calling thread's looper, so show(ms) must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, ms);
    }
}
