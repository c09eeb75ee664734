/*
 * Plays the resource's first video entry using one of its URLs. On a non-WiFi connection it first
 * asks for confirmation and leaves playback to PlayDialogListener.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.app.AlertDialog;
import android.view.View;

import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.util.NetToolUtil;

class PlayClickListener
  implements View.OnClickListener
{
  final TextureDetailFragment fragment;

  PlayClickListener(TextureDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    if ((fragment.resource.resourcesVideos.items == null) || (fragment.resource.resourcesVideos.items.size() <= 0))
      return;
    // Only the first video entry is ever used.
    JsToJavaResponse.ClearItem videoUrl = fragment.resource.resourcesVideos.items.get(0);
    // A null or empty URL list also ends the click. With n URLs the pick is (int)(r*n) for r in
    // [0,1), so 3 URLs and r = 0.7 give index 2, and the index never reaches 3.
    if ((videoUrl.getUrls() == null) || (videoUrl.getUrls().size() <= 0))
      return;
    // pick one of the mirror urls at random
    String url = videoUrl.getUrls().get((int)(Math.random() * videoUrl.getUrls().size()));
    // The entry's definition doubles as the title handed to playVideo.
    String title = videoUrl.getDefinition();
    if (!NetToolUtil.isWifi(fragment.activity)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
      builder.setTitle("提示");
      builder.setMessage("你当前不是WiFi网络,是否要继续播放?");
      builder.setNegativeButton("取消", null);
      builder.setPositiveButton("播放", new PlayDialogListener(this, url, title)).show();
    } else{
	fragment.playVideo(url, title);
    }
    
  }
}
