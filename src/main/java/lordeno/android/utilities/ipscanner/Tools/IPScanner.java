/*
 * Connects the library scanner base class to the main activity by forwarding each callback (alive
 * host with its response time, stop, finish) to the matching Activity_Main method.
 */
package lordeno.android.utilities.ipscanner.Tools;

import java.net.InetAddress;

import lordeno.android.utilities.ipscanner.Activity_Main;

public class IPScanner extends LordeNo.Utilities.Network.IPScanner.IPScanner {
    private final Activity_Main fIPScannerActivity;

    public IPScanner(Activity_Main pIPScannerActivity) {
        this.fIPScannerActivity = pIPScannerActivity;
    }

    @Override
    public void AliveHostFound(InetAddress IP, double HostTime) {
        this.fIPScannerActivity.AliveHostFound(IP, HostTime);
    }

    @Override
    public synchronized void StopScan() {
        // The base scan stops first, under this object's lock, before the activity updates.
        super.StopScan();

        this.fIPScannerActivity.StopScanning();
    }

    @Override
    public void ScanFinished() {
        this.fIPScannerActivity.ScanFinished();
    }
}
