/*
 * Pager adapter that keys fragments by the tag from getFragmentTag rather than by position.
 * instantiateItem reuses the live fragment for a tag, or creates one with getItem, gives it any
 * state saved for that tag and adds it to a shared transaction. destroyItem saves the fragment's
 * state under its tag and removes it in that same transaction, and finishUpdate commits the
 * transaction at once. getItemPosition finds a fragment's tag in the current list, so moved pages
 * keep their fragment. saveState and restoreState store both maps in a Bundle under prefixed keys.
 */
package net.obvitra.common.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Like FragmentStatePagerAdapter, but every page is added to the FragmentManager under
 * getFragmentTag(position), and live pages and saved page states are kept by that tag instead
 * of by position. A page whose tag is no longer in the list is dropped on notifyDataSetChanged.
 */
public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {

    /**
     * Tag "home" is stored as "shome" for its saved state and "fhome" for its live fragment;
     * restoreState tells the two kinds apart by this first letter.
     */
    private static final String KEY_STATE = "s";
    private static final String KEY_FRAGMENT = "f";

    private final FragmentManager mFragmentManager;
    /**
     * Collects every add and remove made between two pager updates; finishUpdate commits it and
     * clears it.
     */
    private FragmentTransaction mCurTransaction;

    private final Map<String, Fragment> mFragments = new HashMap<>();
    private final Map<String, Fragment.SavedState> mSavedState = new HashMap<>();
    private Fragment mCurrentPrimaryItem;

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * 创建指定位置的fragment
     */
    public abstract Fragment getItem(int position);

    /**
     * 指定位置fragment的tag
     */
    public abstract String getFragmentTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = getFragmentTag(position);
        Fragment fragment = mFragments.get(tag);
        // A page that is still live comes back without a new transaction.
        if (fragment != null) {
            return fragment;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        Fragment.SavedState state = mSavedState.get(tag);
        if (state != null) {
            fragment.setInitialSavedState(state);
        }
        // New pages start hidden; setPrimaryItem turns on the menu and visible hint of the current
        // page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(tag, fragment);
        // The page is added under its tag, so getTag returns it later in destroyItem,
        // getItemPosition and saveState.
        mCurTransaction.add(container.getId(), fragment, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = fragment.getTag();
        // The state is kept so the page comes back as it was when its tag is shown again.
        mSavedState.put(tag, fragment.isAdded()
                ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        // The entry is only dropped if it still points to this fragment, so a newer fragment with
        // the same tag is kept.
        if (mFragments.get(tag) == fragment) {
            mFragments.remove(tag);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        // Linear scan over the current tags: a page whose tag moved from index 3 to 1 returns 1,
        // and a missing tag returns POSITION_NONE so the pager destroys it.
        for (int i = 0; i < getCount(); i++) {
            if (getFragmentTag(i).equals(tag)) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the adds and removes right away and does not throw if the activity has already
            // saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        for (Map.Entry<String, Fragment.SavedState> entry : mSavedState.entrySet()) {
            // Entries for pages that were not added hold null and are written as null.
            state.putParcelable(KEY_STATE + entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Fragment> entry : mFragments.entrySet()) {
            // Only fragments still attached to the FragmentManager can be stored by reference with
            // putFragment.
            if (entry.getValue().isAdded()) {
                mFragmentManager.putFragment(state, KEY_FRAGMENT + entry.getKey(), entry.getValue());
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        // The class loader is needed to unparcel the Fragment.SavedState values.
        bundle.setClassLoader(loader);
        mSavedState.clear();
        mFragments.clear();
        for (String key : bundle.keySet()) {
            if (key.startsWith(KEY_STATE)) {
                mSavedState.put(key.substring(KEY_STATE.length()),
                        (Fragment.SavedState) bundle.getParcelable(key));
            } else if (key.startsWith(KEY_FRAGMENT)) {
                Fragment fragment = mFragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    // A restored fragment starts with its menu hidden until setPrimaryItem picks
                    // the current page again.
                    fragment.setMenuVisibility(false);
                    mFragments.put(key.substring(KEY_FRAGMENT.length()), fragment);
                }
            }
        }
    }
}
