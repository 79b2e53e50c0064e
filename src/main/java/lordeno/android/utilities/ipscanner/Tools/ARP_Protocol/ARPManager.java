/*
 * Finds a host's hardware address by reading the kernel ARP table in /proc/net/arp line by line
 * and returning the fourth column of the first row whose first column equals the given IP.
 */
package lordeno.android.utilities.ipscanner.Tools.ARP_Protocol;

import java.io.BufferedReader;
import java.io.FileReader;

public class ARPManager {

    public String getMacAddressFromIP (String pIP) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = bufferedReader.readLine() )!= null) {
                // Columns: IP address, HW type, flags, HW address, ...
                String[] arpTableRow = line.split(" +");
                // The header line passes this check but never equals an IP, so only exact string
                // matches count.
                if ( (arpTableRow == null) || (arpTableRow.length < 4) ) {continue;}
                if ( arpTableRow[0].equals(pIP) ) {return arpTableRow[3];}
            }
        } catch (Exception e) {}
        finally {
            try {bufferedReader.close();} catch (Exception e) {}
        }
        // An empty string means no matching row or an error, since exceptions are swallowed.
        return "";
    }
}
