/*
 * Flips the stored auto-play preference instead of using the switch state. It reads the current
 * value, defaulting to true when nothing is stored, and writes its negation, so the first change
 * stores false.
 */
package com.duowan.groundhog.mctools.activity.setting;

import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.util.VideoDefinitionPrefs;

class VideoDownloadToggleListener implements WiperCheckedListener {
   final VideoDownloadSettings settings;

   VideoDownloadToggleListener(VideoDownloadSettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
      VideoDefinitionPrefs.setAutoPlay(this.settings, !VideoDefinitionPrefs.isAutoPlay(this.settings, true));
   }
}
