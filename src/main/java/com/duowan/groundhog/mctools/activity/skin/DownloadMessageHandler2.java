/*
 * Handles download results for the skin list fragment, switching on arg1: 1 is a success with a
 * semicolon-separated payload, and -1 is a failure. On success it parses the id, title and file
 * path. It applies the skin through the fragment's skin selector, records the title in the
 * fragment's titleMap and shows a toast. For every arg1 value, including unknown ones, the
 * fragment's adapter is then refreshed if it exists.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DownloadMessageHandler2 extends Handler {
  final SkinListFragment fragment;

     DownloadMessageHandler2(SkinListFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.arg1) {
      case 1:
        // A hidden fragment with an objectId still handles the success. The break skips parsing
        // and the toast, but the adapter refresh below still runs.
        if(!fragment.visibleToUser&&StringUtil.isBlank(fragment.objectId)){
          break;
        }
        // message payload: id;title;file location
        String resultExtra = msg.obj != null?msg.obj.toString():"";
        String[] resultExtras = resultExtra.split(";");
        String resourceTitle = null;
        String fileLocation = null;
        Long resourceId = null;
        if(resultExtras!=null&&resultExtras.length>0){
          // For example, "42;Knight;/skins/k.png" gives id 42, title Knight and that path. An
          // unparsable first field gives a null id, which skips both the apply and the title
          // record but still shows the success toast.
          resourceId = StringUtil.parseLongOrDefault(resultExtras[0], (Long) null);
          if(resultExtras.length>1){
            resourceTitle = resultExtras[1];
          }
          if(resultExtras.length>2){
            fileLocation = resultExtras[2];
          }

        }
        if(resourceId!=null&&fileLocation!=null){
          fragment.skinManager.applyPresetSkin(resourceId,fileLocation);
        }
        if(resourceId!=null&&resourceTitle!=null){
          fragment.titleMap.put(resourceId, resourceTitle);
        }
        ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.add_file_to_resourcepack);

        break;
      case -1:
        ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.skin_download_failed);
        break;
    }
    if(fragment.adapter!=null){
      fragment.adapter.notifyDataSetChanged();
    }

  }
}
