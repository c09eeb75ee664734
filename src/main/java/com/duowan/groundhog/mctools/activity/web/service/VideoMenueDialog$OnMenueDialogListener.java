package com.duowan.groundhog.mctools.activity.web.service;

public interface VideoMenueDialog$OnMenueDialogListener {
   void onMenueItemClick(int viewId);
}
