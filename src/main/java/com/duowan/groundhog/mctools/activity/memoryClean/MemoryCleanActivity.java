/*
 * Screen shown while memory is freed before the game starts. onCreate reads startType and starts
 * MemoryCleanTask, and onResume starts the spinning image. The task later posts cleanDoneRunnable
 * to the handler, which stops the spin and hides the text. The back key is swallowed, so only the
 * task closes the screen. Pause and resume also report to two analytics agents.
 */
package com.duowan.groundhog.mctools.activity.memoryClean;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.Constant;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.Random;

public class MemoryCleanActivity extends Activity {

    static private Random random = new Random();// 随机数

    protected static final HiidoSDK.PageActionReportOption reportOption = HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME;
    /**
     * Defaults to 1 and is replaced in onCreate by the intent's startType extra, which also
     * defaults to 1.
     */
    Integer startType = 1;// 启动我的世界方式

    private ImageView imageView = null;
    private Animation animation = null;// 动画效果

    /**
     * Built during field setup on the main thread, so the work posted to it runs there.
     */
    final Handler handler = new Handler();
    final Runnable cleanDoneRunnable = new CleanFinishRunnable(this);

    public void onCleanFinished() {
        imageView.clearAnimation();
        TextView t = (TextView) this.findViewById(R.id.memory_clean_size);
        t.setText(R.string.memory_cleaning);
        imageView.setVisibility(View.GONE);
        findViewById(R.id.memory_clean_text).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_clean);
        startType = this.getIntent().getIntExtra("startType", 1);

        imageView = (ImageView) this.findViewById(R.id.memory_clean_image);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        MemoryCleanTask task = new MemoryCleanTask(this, this);
        try
        {
            // On JELLY_BEAN and later the task runs on THREAD_POOL_EXECUTOR, in parallel with
            // other AsyncTasks; older versions use plain execute.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            } else
            {
                task.execute(new Void[]{});
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        PushAgent.getInstance(this).onAppStart();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the back key from finishing the
            // activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HiidoSDK.instance().onPause(this, reportOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spin starts in onResume, so it restarts each time the screen comes back to the
        // front.
        imageView.startAnimation(animation);
        MobclickAgent.onResume(this);
        HiidoSDK.instance().onResume(Constant.UID, this);
    }

}
