// Stand-in for the Audience Network ad SDK (com.facebook.ads): the banner is a plain grey
// placeholder of the size's height; it loads no ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.GRAY);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(size.height * density)));
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
