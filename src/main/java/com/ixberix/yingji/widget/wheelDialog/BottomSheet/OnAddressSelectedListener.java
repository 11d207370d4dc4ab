package com.ixberix.yingji.widget.wheelDialog.BottomSheet;

import com.ixberix.yingji.bean.DivisionParentBean;

/**
 * Receives the final division picked in an AddressSelector.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(DivisionParentBean divisionParent);
}
