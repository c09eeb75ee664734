package com.duowan.groundhog.mctools.activity.headlines;

import android.view.View;

class HeadlinesProjectFragment$1 implements View.OnClickListener {
  final HeadlinesProjectFragment this$0;
  
  HeadlinesProjectFragment$1(HeadlinesProjectFragment fragment) {
    this.this$0 = fragment;
  }
  
  public void onClick(View view) {
    // Re-enables paging that a failure or the last page turned off, then retries with the current
    // pageNum.
    this.this$0.isHasNext = true;
    this.this$0.loadListData();
  }
}
