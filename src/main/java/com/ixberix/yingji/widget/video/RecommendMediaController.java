/*
 * Extends ItemMediaController with a back button found in the same root view; the caller supplies
 * its click handler.
 */
package com.ixberix.yingji.widget.video;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.ixberix.yingji.R;

public class RecommendMediaController extends ItemMediaController {
    private ImageView iv_back;

    public RecommendMediaController(@NonNull View rootView) {
        super(rootView);
        // Runs after the parent has bound its views; this private initView is separate from the
        // parent's, so setRootView does not rerun it.
        initView();
    }

    private void initView() {
        iv_back = (ImageView) mRootView.findViewById(R.id.iv_back);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // Does nothing when the layout has no iv_back.
        if (iv_back != null) {
            iv_back.setOnClickListener(listener);
        }
    }
}
