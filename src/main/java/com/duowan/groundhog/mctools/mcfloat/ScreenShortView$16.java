/*
 * Animation listener holding a captured in-animation, which it starts on lightImageView when the
 * animation it listens to ends. $15 does the same with animationOut, so the two listeners can pass
 * the light back and forth between both animations.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.view.animation.Animation;

class ScreenShortView$16
  implements Animation.AnimationListener
{
  final ScreenShortView this$0;
  final Animation val$animationIn;

  ScreenShortView$16(ScreenShortView paramScreenShortView, Animation paramAnimation)
  {
    this.this$0 = paramScreenShortView;
    this.val$animationIn = paramAnimation;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.this$0.lightImageView.startAnimation(this.val$animationIn);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
