/*
 * Screen with two recovery actions: repair the installed game's setup, or open the game-version
 * download screen. Repair writes game_language as en_US into the game options through OptionsUtil,
 * resets texture packs, calls AppHelper.clearJsOpened and shows a toast. Each button also records
 * a statistics event.
 */
package com.duowan.groundhog.mctools.activity.fix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.util.OptionsUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BlackScreenRepairActivity extends BaseActionBarActivity implements OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.fix_BlackScreen));
		setContentView(R.layout.black_screen_repair_layout);
		findViewById(R.id.repair_blackScreen_Btn).setOnClickListener(this);
		findViewById(R.id.switch_version_blackScreen_Btn).setOnClickListener(this);
	}	
	
	/**
	 * Nothing here catches exceptions, so the toast appears only if all three earlier steps return
	 * normally.
	 */
	private void repairBlackScreen(){
		Options options = McInstallInfoUtil.options;
		Map<String,String> val = new HashMap<String,String>();
		val.put("game_language", "en_US");
		OptionsUtil.getInstance().writeOptions(options,val);
		TexturePackManager.getInstance().resetTexturePacks();
		AppHelper.clearJsOpened();
		ToastUtil.showResDirect(this.getApplicationContext(), R.string.repaired);
	};
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.repair_blackScreen_Btn:
			repairBlackScreen();
			StatisticsUtil.recordEvent((Context) this,"repair_blackScreen",(String) null);
			break;
		// This branch records its event before launching the download screen; the repair branch
		// records its event only after repairing.
		case R.id.switch_version_blackScreen_Btn:
			StatisticsUtil.recordEvent((Context) this,"switch_version_blackScreen",(String) null);
			Intent intent = new Intent(this,DownloadGameActivity.class);
			startActivity(intent);
			break;
		}
	};
	
	

}
