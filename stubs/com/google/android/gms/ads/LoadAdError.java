// Stand-in for Google Mobile Ads' LoadAdError, which no registry here serves: the reason an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
}
