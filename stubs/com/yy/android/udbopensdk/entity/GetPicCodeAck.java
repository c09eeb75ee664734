// Stand-in for the YY udb open sign-in SDK (no registry serves it): a new picture code.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class GetPicCodeAck implements IUdbResult {
    public String strInternalId;
    public byte[] imgByte;
}
