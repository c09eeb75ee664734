// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): upload records are kept in memory, nothing is sent.
package com.yy.yycloud.bs2.stat;

import com.yy.yycloud.bs2.stat.model.TxUploadStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatReporter {
    public static final List<TxUploadStat> reports = Collections.synchronizedList(new ArrayList<TxUploadStat>());

    public static void report(TxUploadStat stat) {
        reports.add(stat);
    }
}
