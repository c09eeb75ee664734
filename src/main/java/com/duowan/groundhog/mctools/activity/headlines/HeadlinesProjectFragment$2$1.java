package com.duowan.groundhog.mctools.activity.headlines;

class HeadlinesProjectFragment$2$1 implements Runnable {
  final HeadlinesProjectFragment$2 this$1;
  
  HeadlinesProjectFragment$2$1(HeadlinesProjectFragment$2 outer) {
    this.this$1 = outer;
  }
  
  public void run() {
    // Runs the first load that showData deferred.
    this.this$1.this$0.loadData();
  }
}
