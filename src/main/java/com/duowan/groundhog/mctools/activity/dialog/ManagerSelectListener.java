/*
 * Callback for the manager chosen on confirm; it may receive null.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfo;

public interface ManagerSelectListener {

    public void onManagerSelected(WorkShopStudioManagerInfo manager);

}
