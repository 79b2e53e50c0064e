/*
 * Runs a scan of an IPv4 address range from the main screen. On creation it fills the start and
 * end fields with the .1 and .254 addresses of the device's own subnet. The scan button toggles
 * between StartScanning, which parses both fields and passes the range and the configured thread
 * count to IPScanner, and StopScanning. IPScanner receives this activity at construction, and the
 * public AliveHostFound and ScanFinished methods post their UI work to the main thread. Each
 * reported host becomes a Fragment_Activity_Main_Host in the hosts list, with its MAC looked up
 * through ARPManager.
 */
package lordeno.android.utilities.ipscanner;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

import lordeno.android.utilities.ipscanner.Tools.ARP_Protocol.ARPManager;
import lordeno.android.utilities.ipscanner.Tools.Config.ApplicationConfig;
import lordeno.android.utilities.ipscanner.Tools.IPScanner;
import lordeno.android.utilities.ipscanner.Tools.NetworkConnectionTools;

public class Activity_Main extends ParentActivity
{
   /**
    * Set to the device's address each time a scan starts; the host fragment compares against it to
    * mark the local device.
    */
   public static String MY_IP = "";

   /**
    * Serialises the posting of found-host updates when several scanner threads report at once.
    */
   private final Object fAddNewHostLock = new Object();
   private IPScanner    fIPScanner;
   private ARPManager   fARPManager;

   private EditText     fEditTextIPStart;
   private EditText     fEditTextIPEnd;
   private LinearLayout fHostsLinearLayOut;
   private TextView     fLabelActiveDevices;
   private Button       fButtonScan;
   /**
    * Resets to 0 at each scan start and only changes inside runnables posted to the UI thread; it
    * also numbers the fragment tags.
    */
   private int          fAliveHosts;
   /**
    * Lets the anonymous click listener pass the activity as a context, since `this` inside the
    * listener is the listener itself.
    */
   private Activity_Main fMe;

   private AdView       fBottomBannerAd;

   public Activity_Main()
   {
      super("IP Scanner");
      fAliveHosts = 0;
   }

   @Override
   public void onCreate(Bundle pSavedInstanceState)
   {
      super.onCreate(pSavedInstanceState);
      setContentView(R.layout.activity_main);
      fMe = this;
      Init();
      InitAppBar("IP Scanner", true, Activity_Settings.class, true, Activity_About.class);
      ApplicationConfig.InitializeConfig(this);
   }

   private void Init()
   {
      fIPScanner  = new IPScanner(this);
      fARPManager = new ARPManager();

      InitUI();
      ShowBottomBannerAd();

      ImageView tAppLogo = findViewById(R.id.App_Bar_ImageViewBack);
      tAppLogo.setImageResource(R.drawable.ic_launcher);
   }

   private void ShowBottomBannerAd()
   {
      fBottomBannerAd = findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      fBottomBannerAd.loadAd(adRequest);
   }

   private void InitUI()
   {
      String tipAddressStringFrom = "";
      String tipAddressStringTo   = "";

      fEditTextIPStart     = findViewById(R.id.Activity_Main_TextBoxStart);
      fEditTextIPEnd       = findViewById(R.id.Activity_Main_TextBoxEnd);
      fHostsLinearLayOut   = findViewById(R.id.Activity_Main_LinearLayoutHosts);
      fLabelActiveDevices  = findViewById(R.id.Activity_Main_LabelActiveDevices);
      fButtonScan          = findViewById(R.id.Activity_Main_ButtonScan);
      fButtonScan.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {

            // The button label doubles as the scan state, so "SCAN" in any case means idle;
            // changing the label texts changes this toggle.
            if(fButtonScan.getText().toString().toUpperCase().equals("SCAN"))
            {
                MY_IP = NetworkConnectionTools.getMyDeviceIP(fMe);
                fButtonScan.setText("Scanning... Click to 'Stop'");
                StartScanning();
            }
            else
            {
                fButtonScan.setText("SCAN");
                StopScanning();
            }
         }
      });

      try
      {
         String tMyDeviceIP = NetworkConnectionTools.getMyDeviceIP(this);

         tipAddressStringFrom = tMyDeviceIP.substring(0, tMyDeviceIP.lastIndexOf(".")) + ".1";
         tipAddressStringTo   = tMyDeviceIP.substring(0, tMyDeviceIP.lastIndexOf(".")) + ".254";

         final String tipAddressStringFromFinal = tipAddressStringFrom;
         final String tipAddressStringToFinal   = tipAddressStringTo;

         runOnUiThread(new Runnable()
         {
            @Override
            public void run()
            {
               fEditTextIPStart.setText(tipAddressStringFromFinal);
               fEditTextIPEnd.setText(tipAddressStringToFinal);
            }
         });
      } catch (Exception e){}

   }

   private void StartScanning()
   {
      int         tThreads;
      InetAddress tAddressStart;
      InetAddress tAddressEnd;

      // Clears the counter, the label and the previous results so that each scan starts from an
      // empty list.
      fAliveHosts = 0;
      fLabelActiveDevices.setText("Active Devices: 0");
      fHostsLinearLayOut.removeAllViews();

      tThreads = ApplicationConfig.getIPScannerThreads();

      try
      {
         // A parse failure on either field shows a toast naming the bad text, then restores the
         // idle UI through StopScanning without starting the scanner.
         tAddressStart = InetAddress.getByName(fEditTextIPStart.getText().toString());
      }
      catch (Exception ex)
      {
         Toast.makeText(getApplicationContext(), fEditTextIPStart.getText().toString() + " is not a valid IP address.", Toast.LENGTH_LONG).show();

         StopScanning();
         return;
      }
      try
      {
         tAddressEnd  = InetAddress.getByName(fEditTextIPEnd.getText().toString());
      }
      catch (Exception ex)
      {
         Toast.makeText(getApplicationContext(), fEditTextIPEnd.getText().toString() + " is not a valid IP address.", Toast.LENGTH_LONG).show();

         StopScanning();
         return;
      }

      // Both fields stay locked for the whole scan and are unlocked again by StopScanning or
      // ScanFinished.
      fEditTextIPStart.setEnabled(false);
      fEditTextIPEnd.setEnabled(false);
      fIPScanner.Scan(tAddressStart, tAddressEnd, tThreads);
   }

   /**
    * Stops the scanner only if it reports that it is scanning, then posts the UI reset so it can
    * be called from any thread; onDestroy and onBackPressed also call it.
    */
   public void StopScanning()
   {
      if(fIPScanner.isScanning())
      {
         fIPScanner.StopScan();
      }
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            fButtonScan.setText("SCAN");
            fEditTextIPStart.setEnabled(true);
            fEditTextIPEnd.setEnabled(true);
         }
      });
   }

   /**
    * Restores the idle button text and editable fields, but leaves the scanner alone, because the
    * scan has already ended.
    */
   public void ScanFinished()
   {
      runOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            fButtonScan.setText("SCAN");
            fEditTextIPStart.setEnabled(true);
            fEditTextIPEnd.setEnabled(true);
         }
      });
   }

   /**
    * Called once per responsive host. The lock covers only the posting, so the count, label and
    * fragment work run later on the UI thread, one runnable per host. The counter is raised before
    * the lookup, so the label still counts a host if the MAC lookup or fragment commit throws and
    * is swallowed.
    */
   public void AliveHostFound(final InetAddress pAddress, final double pPingMS)
   {
      synchronized (fAddNewHostLock)
      {
         runOnUiThread(new Runnable()
         {
            @Override
            public void run()
            {
               fAliveHosts++;
               fLabelActiveDevices.setText("Active Devices: " + String.valueOf(fAliveHosts));

               try
               {
                  String tMAC = fARPManager.getMacAddressFromIP(pAddress.getHostAddress());

                  FragmentManager             tFragmentManager = getFragmentManager();
                  FragmentTransaction         tFragmentTransaction = tFragmentManager.beginTransaction();
                  Fragment_Activity_Main_Host tFragmentActivityMainHost = Fragment_Activity_Main_Host.newInstance(pAddress, pPingMS, tMAC);

                  // commitAllowingStateLoss lets a result that arrives after the activity saved
                  // its state still be committed. The tag is "Host" plus the running count, for
                  // example Host3 for the third host.
                  tFragmentTransaction.add(fHostsLinearLayOut.getId(), tFragmentActivityMainHost, "Host" + String.valueOf(fAliveHosts)).commitAllowingStateLoss();
               }
               catch (Exception ex)
               {

               }
            }
         });
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.main_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handle item selection
      switch (item.getItemId()) {
         case R.id.menumoreapps:
            Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
            startActivity(goMarket);
            return true;
         case R.id.menuabout:
            Intent tAboutActivityIntent = new Intent(getApplicationContext(), Activity_About.class);
            startActivity(tAboutActivityIntent);
            return true;
         case R.id.menuexit:
            // Finishes every activity registered in DynamicActivity, then this one.
            super.KillAllActivities();
            finish();
            return true;
         default:
            return false;
      }
   }

   @Override
   protected void onDestroy()
   {
      // Stops any running scan so that scanner work does not continue after the activity is gone.
      StopScanning();
      super.onDestroy();
   }

   @Override
   public void onBackPressed()
   {
      StopScanning();
      finish();
      super.onBackPressed();
   }
}
