// Stand-in for the smart DNS SDK's lookup result: whether the lookup worked and the addresses it gave.
package com.privonix.smartdns;

import java.util.ArrayList;
import java.util.List;

public class DnsResult {
    public boolean success;
    public List<String> ipList = new ArrayList<String>();
}
