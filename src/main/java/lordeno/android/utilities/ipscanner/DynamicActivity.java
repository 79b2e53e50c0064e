/*
 * Base activity that all screens extend. On the first creation in the process it records the
 * screen width and density in statics. Each instance registers in a shared map keyed by its
 * hashCode until onDestroy, so KillAllActivities can finish every open screen. A process-wide
 * counter of onCreate calls triggers an interstitial ad load from the fourth creation onward,
 * until a load succeeds and the ad is shown. It also converts between dp and pixels and switches
 * the resource locale.
 */
package lordeno.android.utilities.ipscanner;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Locale;

public class DynamicActivity extends Activity
{
   // ============
   // Static
   // ============
   public static  float        SCREEN_DENSITY = -1;
   /**
    * These statics are shared by every subclass instance and are filled only once per process.
    */
   public static  int          SCREEN_WIDTH   = -1;
   private static boolean      fInterstitialAdShowed = false;
   private static InterstitialAd fInterstitialAd;
   /**
    * Counts onCreate calls across all screens, not per screen.
    */
   private static int          fTimesOpened = 0;
   private static       boolean  STATICS_INITIALIZED            = false;
   private static final HashMap<Integer, Activity> ACTIVE_ACTIVITIES;
   private final String fInterstitialAdId;

   protected String fActivityName;

   static
   {
      ACTIVE_ACTIVITIES = new HashMap<Integer, Activity>();
   }

   public DynamicActivity(String pActivityName)
   {
      super();
      fInterstitialAdId = "ca-app-pub-0000000000000000/0000000000";
      fActivityName = pActivityName;
   }

   @Override
   public void onCreate(Bundle pSavedInstanceState)
   {
      // Runs once per process, so a later rotation does not refresh SCREEN_WIDTH.
      if (!STATICS_INITIALIZED)
      {
         Display tDisplay = getWindowManager().getDefaultDisplay();
         Point   tPoint   = new Point();
         tDisplay.getSize(tPoint);
         SCREEN_WIDTH     = tPoint.x;
         SCREEN_DENSITY   = this.getResources().getDisplayMetrics().density;
         STATICS_INITIALIZED = true;
      }

      ACTIVE_ACTIVITIES.put(hashCode(), this);

      try
      {
         // The pre-increment makes creations one to three skip the ad and the fourth trigger it. A
         // failed load leaves the flag false, so later creations try again.
         if (++fTimesOpened > 3 && !fInterstitialAdShowed)
         {
            ShowInterstitialAd();
         }
      } catch (Exception e){}

      super.onCreate(pSavedInstanceState);
   }

   public void ShowInterstitialAd()
   {
      AdRequest tAdRequest = new AdRequest.Builder().build();

      // Loads asynchronously; on success the callback shows the ad over the activity that asked
      // for it and sets the flag that stops further loads.
      InterstitialAd.load(this,
                          fInterstitialAdId,
                          tAdRequest,
                          new InterstitialAdLoadCallback()
                          {
                             @Override
                             public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                             {
                                fInterstitialAd = interstitialAd;
                                fInterstitialAd.show(DynamicActivity.this);
                                fInterstitialAdShowed = true;
                             }

                             @Override
                             public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                             {
                                fInterstitialAd = null;
                             }
                          });
   }

   @Override
   protected void onDestroy()
   {
      if (ACTIVE_ACTIVITIES.containsKey(hashCode())) ACTIVE_ACTIVITIES.remove(hashCode());
      super.onDestroy();
   }

   protected void KillAllActivities()
   {
      // Each finished activity removes its own entry later, in its onDestroy.
      for (Activity tActivity : ACTIVE_ACTIVITIES.values())
      {
         tActivity.finish();
      }
   }

   /**
    * Sets the JVM default locale and updates this activity's resource configuration.
    */
   protected void ChangeLocale(String pLocale)
   {
      Locale tLocale;
      tLocale = new Locale(pLocale);
      Locale.setDefault(tLocale);

      Configuration tConfiguration = new Configuration();
      tConfiguration.locale = tLocale;

      getResources().updateConfiguration(tConfiguration, getResources().getDisplayMetrics());
   }

   public float ConvertDpToPixel(float dp)
   {
      DisplayMetrics tDisplayMetrics = getResources().getDisplayMetrics();
      // densityDpi / DENSITY_DEFAULT (160) is the scale, e.g. at 480 dpi 10 dp gives 30 px.
      return dp * (tDisplayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
   }

   public float ConvertPixelsToDp(float px)
   {
      DisplayMetrics tDisplayMetrics = getResources().getDisplayMetrics();
      // The inverse of ConvertDpToPixel; for example, 20 px at 320 dpi gives 10 dp.
      return px / (tDisplayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
   }
}
