/*
 * Loads network information for the fragment's activity on whichever thread runs it;
 * TextureFragment starts it on a new thread.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.util.NetToolUtil;

class NetCheckRunnable
  implements Runnable
{
  final TextureFragment fragment;

  NetCheckRunnable(TextureFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    NetToolUtil.loadNetworkInfo(fragment.activity);
  }
}
