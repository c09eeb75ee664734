/*
 * Handles the answer to a workshop-creation permission request: when the call succeeds and the
 * result allows creation, the activity gets a right-hand button labelled for creating a studio,
 * whose click goes to PermissionDescClickListener.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopCreatePermissionResult;
import com.selbezo.netapi.response.ApiResponse;

class CreatePermissionCallback implements ResultCallback {
    final AboutWorkShopActivity activity;

    CreatePermissionCallback(AboutWorkShopActivity activity) {
        this.activity = activity;
    }

    public void handlePermissionResponse(ApiResponse<WorkshopCreatePermissionResult> permissionResponse) {
        if (permissionResponse != null) {
            if (permissionResponse.isSuccess()) {
                WorkshopCreatePermissionResult permissionResult = permissionResponse.getResult();

                if (permissionResult != null) {
                    // Only a canCreate value of exactly 1 shows the button; a null response,
                    // failed response, null result or any other value leaves the screen unchanged.
                    if (permissionResult.canCreate == 1) {
                        activity.showRightButton("创建工作室", new PermissionDescClickListener(this, permissionResult));
                    }
                }
            }

        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
    }

    @Override
    public void onApiSuccess(Object data) {
        ApiResponse<WorkshopCreatePermissionResult> permissionResponse = (ApiResponse<WorkshopCreatePermissionResult>) data;
        handlePermissionResponse(permissionResponse);
    }
}
