/*
 * Handles clicks on the texture detail screen's action button and collect button. The action
 * button's tag decides what happens: open the version dialog and record a statistics event, start
 * the game, or run a compatibility check whose result goes to an InstallCallback that applies the
 * pack.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.util.StatisticsUtil;

class ActionClickListener
  implements View.OnClickListener
{
  final TextureDetailFragment fragment;

  ActionClickListener(TextureDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    try {
      // Any exception thrown while handling the click is printed and swallowed, so a missing tag
      // or resource does not escape the click handler.
      switch (v.getId()) {
      case R.id.download_btn:
        // the button tag holds the current action label
        String action = fragment.downloadButton.getTag().toString();

        if (action.equals("下载")) {
          fragment.actionHandler.showVersionDialog(fragment.resource);

          StatisticsUtil.recordEvent((Context) fragment.activity, "texture_detail_download_onclick", (String) null);
        } else if (action.equals("打开游戏")) {
          ToolUtils.startGame(fragment.activity, true);
        } else if (action.equals("设为当前材质")) {
          // The resource's version list is turned into paths for the check, and InstallCallback
          // receives the outcome afterwards.
          DialogFactory.checkVersionCompatible(fragment.activity, 4, StoragePaths.getPathForVersions(fragment.resource.getVersions(), fragment.resource.getBaseTypeId().intValue()), new InstallCallback(this));
        }

        break;
      case R.id.collect_button:
        fragment.activity.openMyResources();
      default:
        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
