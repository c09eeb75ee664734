// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): gives the session token an upload is signed with.
package com.yy.yycloud.bs2.auth;

public interface BS2SessionCredentials {
    String getSessionToken(String tokenType, String fileName, String objectKey);
}
