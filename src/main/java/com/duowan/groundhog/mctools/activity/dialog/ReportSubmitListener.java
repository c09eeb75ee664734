/*
 * Callback that receives the report's image path, trimmed reason and numeric type.
 */
package com.duowan.groundhog.mctools.activity.dialog;

public interface ReportSubmitListener {
    void onSubmit(String filepath, String reason, int type);
}
