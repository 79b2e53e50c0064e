package lordeno.android.utilities.ipscanner.Tools;

import android.content.Context;
import android.net.wifi.WifiManager;

public class NetworkConnectionTools {

    /**
     * The device's IPv4 address on Wi-Fi as dotted text; WifiInfo keeps it as an int in
     * little-endian byte order.
     */
    public static String getMyDeviceIP (Context pContext) {
        WifiManager tWifiManager = (WifiManager) pContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int tIP = tWifiManager.getConnectionInfo().getIpAddress();

        return (tIP & 0xff) + "." + ((tIP >> 8) & 0xff) + "." + ((tIP >> 16) & 0xff) + "." + ((tIP >> 24) & 0xff);
    }
}
