package com.duowan.groundhog.mctools.activity.headlines;

import android.view.View;

import com.selbezo.model.entity.HeadlineProjectEntity;

class HeadlinesProjectFragment$HeadlineAdapter$1 implements View.OnClickListener {
  final HeadlinesProjectFragment$HeadlineAdapter this$1;
  
  final HeadlineProjectEntity val$data;
  
  HeadlinesProjectFragment$HeadlineAdapter$1(HeadlinesProjectFragment$HeadlineAdapter adapter, HeadlineProjectEntity data) {
    this.this$1 = adapter;
    this.val$data = data;
  }
  
  public void onClick(View view) {
    // Opens the detail for the item captured when this row was last bound. Each getView call
    // replaces this listener with a new one.
    HeadlineHandler.getInstance().toProjectDetail(this.this$1.this$0.mContext, this.val$data.getTitle(), this.val$data.getId());
  }
}
