/*
 * Event built around a SubscriptionBean, to which the sender can attach a ProgressButton and a
 * LottieAnimationView for the receiver to use. Only the bean is set by the constructor. Both views
 * stay null until their setters run, and isSubscript starts false.
 */
package com.ixberix.yingji.eventbus;

import com.airbnb.lottie.LottieAnimationView;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.widget.ProgressButton;

public class ClickRecommendSubscriptionEvent {
    public LottieAnimationView add;
    public ProgressButton textView;
    public boolean isSubscript = false; //false:未订阅，true:订阅
    public SubscriptionBean mSubscriptionBean;

    public ClickRecommendSubscriptionEvent(SubscriptionBean bean){
        this.mSubscriptionBean = bean;
    }

    public void setTextView(ProgressButton textView) {
        this.textView = textView;
    }

    /**
     * Assigns the animation view to the add field.
     */
    public void setImageView(LottieAnimationView add) {
        this.add = add;
    }
}
