// Stand-in for the smart DNS SDK's resolver: no lookup leaves this machine, so every host resolves to no address.
package com.privonix.smartdns;

public class DnsResolver {

    public static DnsResult resolve(String host, int timeoutMillis, int retries) {
        return new DnsResult();
    }
}
