// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): what is kept of a transfer to go on with it later.
package com.yy.yycloud.bs2.transfer;

public abstract class PersistableTransfer {
}
