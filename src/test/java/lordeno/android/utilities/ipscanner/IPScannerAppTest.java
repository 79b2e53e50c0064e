package lordeno.android.utilities.ipscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Starts the app from its launcher entry with the device on 127.0.0.1, so every scan stays on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class IPScannerAppTest
{
   private Context fContext;

   @Before
   public void SetDeviceAddressToLoopback() throws Exception
   {
      fContext = RuntimeEnvironment.getApplication();
      WifiInfo tWifiInfo = ShadowWifiInfo.newInstance();
      shadowOf(tWifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
      shadowOf((WifiManager) fContext.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(tWifiInfo);
   }

   @Test
   public void LaunchOpensMainScreenWithTheDeviceRange() throws Exception
   {
      Activity_Main tMain = Launch();

      assertEquals("IP Scanner", Text(tMain, R.id.App_Bar_TextViewTitle));
      assertEquals("127.0.0.1", Text(tMain, R.id.Activity_Main_TextBoxStart));
      assertEquals("127.0.0.254", Text(tMain, R.id.Activity_Main_TextBoxEnd));
      assertEquals("SCAN", Text(tMain, R.id.Activity_Main_ButtonScan));
      assertEquals("Active Devices: 0", Text(tMain, R.id.Activity_Main_LabelActiveDevices));
   }

   @Test
   public void ScanListsEveryHostThatAnswers() throws Exception
   {
      Activity_Main tMain = Launch();

      ScanAndWait(tMain, "127.0.0.5");

      Map<String, View> tRows = HostRows(tMain);
      assertEquals(5, tRows.size());
      assertEquals("Active Devices: 5", Text(tMain, R.id.Activity_Main_LabelActiveDevices));
      assertTrue(tRows.containsKey("127.0.0.1 (Local Android)"));
      for (int tHost = 2; tHost <= 5; tHost++)
      {
         View tRow = tRows.get("127.0.0." + tHost);
         assertEquals("Mac: Unavailable", Text(tRow, R.id.Fragment_Activity_IPScanner_Host_Mac));
         assertTrue(Text(tRow, R.id.Fragment_Activity_IPScanner_Host_Ping).matches("Ping: [0-9.E-]+ms"));
      }
      AssertIdle(tMain);
   }

   @Test
   public void StopEndsTheScanAndTheScannerScansAgain() throws Exception
   {
      Activity_Main tMain = Launch();
      View tButton = tMain.findViewById(R.id.Activity_Main_ButtonScan);
      Field tScannerField = Activity_Main.class.getDeclaredField("fIPScanner");
      tScannerField.setAccessible(true);

      // Holding the scanner's lock keeps its workers from reporting before the stop lands.
      synchronized (tScannerField.get(tMain))
      {
         tButton.performClick();
         tButton.performClick();
      }
      Thread.sleep(1000);
      shadowOf(Looper.getMainLooper()).idle();

      AssertIdle(tMain);
      assertEquals(0, ((LinearLayout) tMain.findViewById(R.id.Activity_Main_LinearLayoutHosts)).getChildCount());

      ScanAndWait(tMain, "127.0.0.5");
      assertEquals(5, HostRows(tMain).size());
   }

   @Test
   public void InvalidStartAddressShowsAToastAndResetsTheButton() throws Exception
   {
      Activity_Main tMain = Launch();

      ((TextView) tMain.findViewById(R.id.Activity_Main_TextBoxStart)).setText("abc");
      tMain.findViewById(R.id.Activity_Main_ButtonScan).performClick();
      shadowOf(Looper.getMainLooper()).idle();

      assertEquals("abc is not a valid IP address.", ShadowToast.getTextOfLatestToast());
      AssertIdle(tMain);
   }

   @Test
   public void SettingsSaveClampedThreadsAndKeepTwelveForText() throws Exception
   {
      Activity_Main tMain = Launch();

      Activity tSettings = OpenFrom(tMain, R.id.App_Bar_ImageView_Tool);
      assertEquals("12", Text(tSettings, R.id.Activity_IPScanner_TextViewNumberOfThreads));
      SaveThreads(tSettings, "100");
      assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
      assertTrue(tSettings.isFinishing());

      tSettings = OpenFrom(tMain, R.id.App_Bar_ImageView_Tool);
      assertEquals("32", Text(tSettings, R.id.Activity_IPScanner_TextViewNumberOfThreads));
      SaveThreads(tSettings, "abc");

      tSettings = OpenFrom(tMain, R.id.App_Bar_ImageView_Tool);
      assertEquals("12", Text(tSettings, R.id.Activity_IPScanner_TextViewNumberOfThreads));
   }

   @Test
   public void HelpButtonAndMenuOpenAbout() throws Exception
   {
      Activity_Main tMain = Launch();

      Activity tAbout = OpenFrom(tMain, R.id.App_Bar_ImageView_Help);
      assertEquals("About", Text(tAbout, R.id.App_Bar_TextViewTitle));

      shadowOf(tMain).clickMenuItem(R.id.menuabout);
      tAbout = Open(shadowOf(tMain).getNextStartedActivity());
      assertEquals("About", Text(tAbout, R.id.App_Bar_TextViewTitle));
   }

   @Test
   public void MenuShowsItsItemsOpensTheMarketAndExitFinishesEveryScreen() throws Exception
   {
      Activity_Main tMain = Launch();
      Activity tSettings = OpenFrom(tMain, R.id.App_Bar_ImageView_Tool);

      RoboMenu tMenu = new RoboMenu(tMain);
      tMain.onCreateOptionsMenu(tMenu);
      assertEquals(3, tMenu.size());
      assertEquals("More Apps", tMenu.findItem(R.id.menumoreapps).getTitle().toString());

      shadowOf(tMain).clickMenuItem(R.id.menumoreapps);
      Intent tMarket = shadowOf(tMain).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, tMarket.getAction());
      assertEquals("market", tMarket.getData().getScheme());

      shadowOf(tMain).clickMenuItem(R.id.menuexit);
      assertTrue(tMain.isFinishing());
      assertTrue(tSettings.isFinishing());
   }

   @Test
   public void AppBarLogoClosesTheScreen() throws Exception
   {
      Activity tSettings = OpenFrom(Launch(), R.id.App_Bar_ImageView_Tool);

      tSettings.findViewById(R.id.App_Bar_ImageViewBack).performClick();

      assertTrue(tSettings.isFinishing());
   }

   private Activity_Main Launch() throws Exception
   {
      return (Activity_Main) Open(fContext.getPackageManager().getLaunchIntentForPackage(fContext.getPackageName()));
   }

   private static Activity Open(Intent pIntent) throws Exception
   {
      Class<? extends Activity> tClass = Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class);
      return Robolectric.buildActivity(tClass, pIntent).setup().get();
   }

   private static Activity OpenFrom(Activity pActivity, int pButtonID) throws Exception
   {
      pActivity.findViewById(pButtonID).performClick();
      return Open(shadowOf(pActivity).getNextStartedActivity());
   }

   private static void SaveThreads(Activity pSettings, String pThreads)
   {
      ((TextView) pSettings.findViewById(R.id.Activity_IPScanner_TextViewNumberOfThreads)).setText(pThreads);
      pSettings.findViewById(R.id.Activity_IPScanner_Settings_ButtonSave).performClick();
   }

   private static void ScanAndWait(Activity_Main pMain, String pEnd) throws Exception
   {
      ((TextView) pMain.findViewById(R.id.Activity_Main_TextBoxStart)).setText("127.0.0.1");
      ((TextView) pMain.findViewById(R.id.Activity_Main_TextBoxEnd)).setText(pEnd);
      pMain.findViewById(R.id.Activity_Main_ButtonScan).performClick();

      long tDeadline = System.currentTimeMillis() + 30000;
      do
      {
         Thread.sleep(20);
         shadowOf(Looper.getMainLooper()).idle();
      } while (!Text(pMain, R.id.Activity_Main_ButtonScan).equals("SCAN") && System.currentTimeMillis() < tDeadline);
   }

   private static void AssertIdle(Activity_Main pMain)
   {
      assertEquals("SCAN", Text(pMain, R.id.Activity_Main_ButtonScan));
      assertTrue(pMain.findViewById(R.id.Activity_Main_TextBoxStart).isEnabled());
      assertTrue(pMain.findViewById(R.id.Activity_Main_TextBoxEnd).isEnabled());
   }

   private static Map<String, View> HostRows(Activity_Main pMain)
   {
      LinearLayout      tHosts = pMain.findViewById(R.id.Activity_Main_LinearLayoutHosts);
      Map<String, View> tRows  = new HashMap<String, View>();

      for (int tIndex = 0; tIndex < tHosts.getChildCount(); tIndex++)
      {
         View tRow = tHosts.getChildAt(tIndex);
         tRows.put(Text(tRow, R.id.Fragment_Activity_IPScanner_Host_Title), tRow);
      }
      return tRows;
   }

   private static String Text(Activity pActivity, int pViewID)
   {
      return Text(pActivity.getWindow().getDecorView(), pViewID);
   }

   private static String Text(View pParent, int pViewID)
   {
      return ((TextView) pParent.findViewById(pViewID)).getText().toString();
   }
}
