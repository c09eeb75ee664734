// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): resolves the storage host names.
package com.yy.yycloud.bs2.dns;

public interface DnsResolver {
    String[] resolve(String host);
}
