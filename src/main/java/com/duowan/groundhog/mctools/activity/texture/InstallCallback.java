/*
 * Runs after the compatibility check started by ActionClickListener. When the first parameter
 * reads "1", it enables packs if needed and locates the downloaded pack file. If the file exists
 * and addPack succeeds, the download button switches to the installed look; a missing file instead
 * shows a toast and relabels the button.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.Task;

import java.io.File;

class InstallCallback
  implements Task
{
  final ActionClickListener outer;

  InstallCallback(ActionClickListener listener)
  {
    this.outer = listener;
  }

  @Override
  public void execute(Object... params)
  {
    // Only a first parameter equal to "1" proceeds; any other value leaves the screen unchanged.
    if ((params != null) && (params[0].toString().equals("1")))
    {
      if (!outer.fragment.actionHandler.isEnabled()) {
        outer.fragment.actionHandler.enablePacks();
      }
      String fileName = TexturePackManager.getInstance().getTexturePackFileName(outer.fragment.resource);

      File file = null;
      // On the isV6 path the pack is looked up without its ".zip" suffix in the resource pack
      // directory, so "pack.zip" becomes "pack"; otherwise the zip name itself is looked up in the
      // texture directory.
      if (McInstallInfoUtil.isV6())
        file = new File(TexturePackManager.getInstance().getResourcePackDirectory(), fileName.replace(".zip", ""));
      else {
        file = new File(TexturePackManager.getInstance().getTextureDirectory(), fileName);
      }
      outer.fragment.detailsScroll.scrollTo(0, 0);
      if (file.exists()) {
        if (outer.fragment.actionHandler.addPack(file.getAbsolutePath(), false)) {
          outer.fragment.rootView.invalidate();
          outer.fragment.downloadButton.setBackgroundResource(R.drawable.install_callback_bg);
          outer.fragment.downloadButton.setText(outer.fragment.getResources().getString(R.string.install_callback_text));
          // Text and tag are set together because ActionClickListener picks its next action from
          // the tag.
          outer.fragment.downloadButton.setTag(outer.fragment.getResources().getString(R.string.install_callback_text));
        }
      } else {
        ToastUtil.showShortDirect(outer.fragment.activity, outer.fragment.getResources().getString(R.string.install_callback_text_2));
        outer.fragment.downloadButton.setText(outer.fragment.getResources().getString(R.string.install_callback_text_3));
        outer.fragment.downloadButton.setTag(outer.fragment.getResources().getString(R.string.install_callback_text_3));
      }
    }
  }
}
