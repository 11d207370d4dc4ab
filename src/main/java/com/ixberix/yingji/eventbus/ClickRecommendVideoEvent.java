/*
 * Click event fixed to a View payload that passes all three values straight to BaseClickEvent.
 */
package com.ixberix.yingji.eventbus;

import android.view.View;

public class ClickRecommendVideoEvent extends BaseClickEvent<View> {

    public ClickRecommendVideoEvent(int resId, View object, int position) {
        super(resId, object, position);
    }

}
