/*
 * Callback for a long click on a view at a position, with a flag.
 */
package net.obvitra.common.adapter.delegate;

import android.view.View;

public interface OnCustomLongClickListener {
    void onLongClick(boolean longClickBoolean, View v, int postion);
}
