// Stand-in for Google Mobile Ads' banner view, which no registry here serves: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context pContext, AttributeSet pAttributes) {
        super(pContext, pAttributes);
    }

    public void loadAd(AdRequest pAdRequest) {
    }
}
