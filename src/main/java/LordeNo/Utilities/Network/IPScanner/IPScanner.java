package LordeNo.Utilities.Network.IPScanner;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Pings every IPv4 address of a range on worker threads and reports the hosts that answer.
 */
public abstract class IPScanner {
    private static final int PING_TIMEOUT_MS = 1000;

    private boolean fScanning = false;
    /**
     * Counts the scans, so workers of a stopped scan can tell they are no longer current.
     */
    private int fScanID = 0;
    private long fNextAddress;
    private long fEndAddress;
    private int fRunningWorkers;

    /**
     * Called on a worker thread for each address that answers, with its round-trip time.
     */
    public abstract void AliveHostFound(InetAddress IP, double HostTime);

    /**
     * Called once on a worker thread when every address was tried and no stop came.
     */
    public abstract void ScanFinished();

    /**
     * Returns at once; pThreads workers share the addresses from pStart to pEnd inclusive.
     */
    public synchronized void Scan(InetAddress pStart, InetAddress pEnd, int pThreads) {
        final int tScanID = ++fScanID;

        fScanning = true;
        fNextAddress = toNumber(pStart);
        fEndAddress = toNumber(pEnd);
        fRunningWorkers = pThreads;

        for (int tWorker = 0; tWorker < pThreads; tWorker++) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Work(tScanID);
                }
            }).start();
        }
    }

    public synchronized boolean isScanning() {
        return fScanning;
    }

    /**
     * After it returns, no callback comes from the stopped scan.
     */
    public synchronized void StopScan() {
        fScanning = false;
    }

    private void Work(int pScanID) {
        while (true) {
            long tNumber;

            synchronized (this) {
                if (!isCurrent(pScanID)) {
                    return;
                }
                if (fNextAddress > fEndAddress) {
                    if (--fRunningWorkers == 0) {
                        fScanning = false;
                        ScanFinished();
                    }
                    return;
                }
                tNumber = fNextAddress++;
            }

            try {
                InetAddress tAddress = toAddress(tNumber);
                long tStart = System.nanoTime();
                if (tAddress.isReachable(PING_TIMEOUT_MS)) {
                    double tPingMS = (System.nanoTime() - tStart) / 1000000.0;
                    synchronized (this) {
                        if (isCurrent(pScanID)) {
                            AliveHostFound(tAddress, tPingMS);
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }

    private boolean isCurrent(int pScanID) {
        return fScanning && pScanID == fScanID;
    }

    private static long toNumber(InetAddress pAddress) {
        long tNumber = 0;
        for (byte tByte : pAddress.getAddress()) {
            tNumber = (tNumber << 8) | (tByte & 0xff);
        }
        return tNumber;
    }

    private static InetAddress toAddress(long pNumber) throws UnknownHostException {
        byte[] tBytes = new byte[4];
        for (int tIndex = 3; tIndex >= 0; tIndex--) {
            tBytes[tIndex] = (byte) (pNumber & 0xff);
            pNumber >>= 8;
        }
        return InetAddress.getByAddress(tBytes);
    }
}
