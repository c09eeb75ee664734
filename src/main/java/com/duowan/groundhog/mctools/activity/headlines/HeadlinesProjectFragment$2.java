package com.duowan.groundhog.mctools.activity.headlines;

class HeadlinesProjectFragment$2 implements Runnable {
  final HeadlinesProjectFragment this$0;
  
  HeadlinesProjectFragment$2(HeadlinesProjectFragment fragment) {
    this.this$0 = fragment;
  }
  
  public void run() {
    // The delayed runnable hands the load to the activity's UI thread, because loading touches
    // views.
    this.this$0.mContext.runOnUiThread(new HeadlinesProjectFragment$2$1(this));
  }
}
