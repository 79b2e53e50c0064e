/*
 * Immutable pair of an IP address string and its MAC address string, both set once in the
 * constructor.
 */
package lordeno.android.utilities.ipscanner.Tools.ARP_Protocol;

public class ARPHost {
    private final String fMacAddress;
    private final String fIP;

    public ARPHost (String pIP, String pMacAddress) {
        this.fIP = pIP;
        this.fMacAddress = pMacAddress;
    }

    public String getIP () {
        return this.fIP;
    }

    public String getMacAddress () {
        return this.fMacAddress;
    }
}
