/*
 * Builds a new spinner animation on each call, so callers never share one instance.
 */
package com.prilafen.fmb.mvc.manager;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationManager {
    public static Animation getRotateAnimation() {
        // Turns 720 degrees, two full turns, about the view's centre (0.5, 0.5 of its own size) in
        // each 1200 ms cycle; the linear interpolator keeps the speed even, and it restarts at 0
        // degrees forever.
        Animation mRotateAnimation = new RotateAnimation(0, +720, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());	
        mRotateAnimation.setDuration(1200);			
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//动画的重复次数			
        mRotateAnimation.setRepeatMode(Animation.RESTART);//设置重复模式	
        return mRotateAnimation;
    }
}
