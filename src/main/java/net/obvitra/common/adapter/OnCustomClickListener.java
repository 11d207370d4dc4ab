/*
 * Callback for a click on a view at a position, plus an error click.
 */
package net.obvitra.common.adapter;

import android.view.View;

public interface OnCustomClickListener {
    void onCustomerListener(View v, int postion);

    void onErrorClick();
}
