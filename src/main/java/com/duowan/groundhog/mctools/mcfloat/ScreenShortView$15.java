/*
 * Animation listener that starts the view's animationOut on lightImageView when its own animation
 * ends, chaining one animation into the next. Start and repeat events are ignored.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.view.animation.Animation;

class ScreenShortView$15
  implements Animation.AnimationListener
{
  final ScreenShortView this$0;

  ScreenShortView$15(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.this$0.lightImageView.startAnimation(this.this$0.animationOut);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
