/*
 * Shows one found host as a card. newInstance stores the address text, ping time and MAC in the
 * argument bundle under the keys i, p and m. onCreateView reads them back, gives the device's own
 * address an Android icon and a "(Local Android)" suffix, and shows the ping in ms and the MAC, or
 * "Unavailable" when the MAC is empty.
 */
package lordeno.android.utilities.ipscanner;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.InetAddress;

public class Fragment_Activity_Main_Host extends Fragment
{
   private final Fragment_Activity_Main_Host fInstance;

   /**
    * The values go into the arguments bundle rather than fields, so the framework can recreate the
    * fragment through the public no-argument constructor and keep its data.
    */
   public static Fragment_Activity_Main_Host newInstance(InetAddress pAddress, double pPingMS, String pMac)
   {
      Fragment_Activity_Main_Host tFragment_Activity_Main_Host;
      Bundle                      tBundle;

      tFragment_Activity_Main_Host = new Fragment_Activity_Main_Host();
      tBundle   = new Bundle();

      tBundle.putString("i", pAddress.getHostAddress());
      tBundle.putDouble("p", pPingMS);
      tBundle.putString("m", pMac);

      tFragment_Activity_Main_Host.setArguments(tBundle);

      return tFragment_Activity_Main_Host;
   }

   public Fragment_Activity_Main_Host()
   {
      fInstance = this;
   }

   @Override
   public View onCreateView(LayoutInflater pLayoutInflater, ViewGroup pViewGroup, Bundle pBundle)
   {
      ImageView tImageView;
      View tRoot;

      tRoot = pLayoutInflater.inflate(R.layout.fragment_activity_main_host, pViewGroup, false);

      String tAddress = getArguments().getString("i");
      double tPingMS  = getArguments().getDouble("p");
      String tMac     = getArguments().getString("m");

      TextView tTitleTextView = tRoot.findViewById(R.id.Fragment_Activity_IPScanner_Host_Title);
      TextView tPingTextView  = tRoot.findViewById(R.id.Fragment_Activity_IPScanner_Host_Ping);
      TextView tMacTextView   = tRoot.findViewById(R.id.Fragment_Activity_IPScanner_Host_Mac);

      // Compares against the address that Activity_Main stored when the scan began.
      if(tAddress.equals(Activity_Main.MY_IP))
      {
         tImageView = tRoot.findViewById(R.id.Fragment_Activity_IPScanner_Host_Icon);
         tImageView.setImageResource(R.drawable.device_android);
         tAddress += " (Local Android)";
      }

      tTitleTextView.setText(tAddress);
      tPingTextView.setText("Ping: " + String.valueOf(tPingMS) + "ms");
      // An empty MAC string is treated as a failed lookup.
      if(tMac.equals(""))
      {
         tMacTextView.setText("Mac: Unavailable");
      }
      else
      {
         tMacTextView.setText("Mac: " + tMac);
      }

      return tRoot;
   }
}
