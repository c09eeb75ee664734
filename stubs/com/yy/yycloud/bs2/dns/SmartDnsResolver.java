// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the smart-DNS resolver; with no network it knows no address.
package com.yy.yycloud.bs2.dns;

public class SmartDnsResolver implements DnsResolver {
    @Override
    public String[] resolve(String host) {
        return new String[0];
    }
}
