/*
 * Builds a bottom-sheet picker that walks a division tree up to six levels deep, one list per
 * level, with a tab strip and a sliding indicator over a single ListView. The caller supplies the
 * top-level rows through setRootData. Tapping a row fetches that row's children through the
 * GetDivisionData use case. A non-empty result fills the next level's list, swaps the adapter and
 * advances tabIndex. An empty result marks the tapped row as the final choice, reports it to
 * OnAddressSelectedListener and sets isSelect so the close button may dismiss. The tab listeners,
 * the adapters and the fetch callbacks all share the per-level lists, the remembered row indexes
 * and tabIndex, which decide which adapter and tab are current.
 */
package com.ixberix.yingji.widget.wheelDialog.BottomSheet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.DivisionParentBean;
import com.ixberix.yingji.bean.DivisionRootBean;
import com.ixberix.yingji.eventbus.IssueHotEvent;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.GetDivisionData;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds all picker state in the outer instance, so the inner adapters and listeners read and write
 * the same fields. Any change to one level's list or index is seen by every other part on its next
 * redraw.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    private TextView tv_colse;
    /**
     * Tab indexes 0 to 5 pair, in order, with tv_root, tv_par_1 … tv_par_5, with the six bean
     * lists and with the six adapters. tabIndex always holds one of these values.
     */
    private static final int INDEX_TAB_ROOT = 0;
    private static final int INDEX_TAB_PAR_1 = 1;
    private static final int INDEX_TAB_PAR_2 = 2;
    private static final int INDEX_TAB_PAR_3 = 3;
    private static final int INDEX_TAB_PAR_4 = 4;
    private static final int INDEX_TAB_PAR_5 = 5;
    /**
     * Marks a level with no remembered row. The check-mark test and the tab listeners'
     * setSelection calls both skip a level whose index equals this value.
     */
    private static final int INDEX_INVALID = -1;
    private Context context;
    /**
     * selectedColor and unSelectedColor are passed to getResources().getColor, so they must be
     * color resource ids rather than ARGB values. While either is still 0, updateTabsVisibility
     * leaves the tab text colors alone.
     */
    private int selectedColor;
    private int unSelectedColor;
    private final LayoutInflater inflater;
    private View view;

    private TextView tv_root, tv_par_1, tv_par_2, tv_par_3, tv_par_4, tv_par_5;
    private View indicator;
    private ListView listView;
    private LinearLayout layout_tab;

    /**
     * Current level, which decides the adapter on the ListView, which tab is disabled and where
     * the indicator slides.
     */
    private int tabIndex = INDEX_TAB_ROOT;
    /**
     * Row last tapped in the root list. It stays at its old value when another level is chosen, so
     * reopening the root tab scrolls back to it.
     */
    private int rootIndex = INDEX_INVALID;
    /**
     * parentIndex1 to parentIndex5 hold the last tapped row in levels 1 to 5. A tab listener
     * resets every deeper index to INDEX_INVALID, which clears those levels' check marks.
     */
    private int parentIndex1 = INDEX_INVALID;
    private int parentIndex2 = INDEX_INVALID;
    private int parentIndex3 = INDEX_INVALID;
    private int parentIndex4 = INDEX_INVALID;
    private int parentIndex5 = INDEX_INVALID;

    /**
     * The six level lists are replaced wholesale by fetch results or new empty lists, never edited
     * in place. Each adapter reads its field on every call, so a swap plus notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<DivisionRootBean> divisionRootBeans = new ArrayList<>();
    private List<DivisionParentBean> divisionParentBeans = new ArrayList<>();
    private List<DivisionParentBean> divisionParent2Beans = new ArrayList<>();
    private List<DivisionParentBean> divisionParent3Beans = new ArrayList<>();
    private List<DivisionParentBean> divisionParent4Beans = new ArrayList<>();
    private List<DivisionParentBean> divisionParent5Beans = new ArrayList<>();
    /**
     * Called by the close button, but only once isSelect is true.
     */
    private OnDialogCloseListener dialogCloseListener;
    /**
     * Receives the bean of the row that ended the walk, meaning the row whose fetch returned no
     * children.
     */
    private OnAddressSelectedListener listener;
    private DivisionRootAdapter divisionRootAdapter;
    private DivisionParentAdapter divisionParentAdapter;
    private DivisionParent2Adapter divisionParent2Adapter;
    private DivisionParent3Adapter divisionParent3Adapter;
    private DivisionParent4Adapter divisionParent4Adapter;
    private DivisionParent5Adapter divisionParent5Adapter;
    /**
     * True once the current path ends at a row without children, or after a root fetch that
     * returned null. It is set false again whenever a fetch opens a new level. The close button
     * checks it.
     */
    private boolean isSelect = false;
    private onSelectorAreaPositionListener selectorAreaPositionListener;

    /**
     * Creates a picker with the root tab current and every level list empty. setRootData must be
     * called before the root list shows any rows.
     */
    public AddressSelector(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Views are built before adapters, but no adapter is attached here. setRootData or a tab
        // click attaches one later, so the ListView stays empty until then.
        initViews();
        initAdapters();
    }

    /**
     * Inflates the layout without a parent and wires six tab listeners, one per level. It also
     * wires the close button, which refuses to dismiss until a final choice is made.
     */
    private void initViews() {
        view = inflater.inflate(R.layout.address_selector, null);
        tv_colse = view.findViewById(R.id.tv_colse);
        listView = view.findViewById(R.id.listView);
        indicator = view.findViewById(R.id.indicator);
        layout_tab = view.findViewById(R.id.layout_tab);
        tv_root = view.findViewById(R.id.tv_root);
        tv_par_1 = view.findViewById(R.id.tv_par_1);
        tv_par_2 = view.findViewById(R.id.tv_par_2);
        tv_par_3 = view.findViewById(R.id.tv_par_3);
        tv_par_4 = view.findViewById(R.id.tv_par_4);
        tv_par_5 = view.findViewById(R.id.tv_par_5);
        // Each tab's listener switches the ListView back to that tab's level. Listeners of deeper
        // tabs also keep the lists above them.
        tv_root.setOnClickListener(new OnProvinceTabClickListener());
        tv_par_1.setOnClickListener(new OnCityTabClickListener());
        tv_par_2.setOnClickListener(new OnTab2ClickListener());
        tv_par_3.setOnClickListener(new OnTab3ClickListener());
        tv_par_4.setOnClickListener(new OnTab4ClickListener());
        tv_par_5.setOnClickListener(new OnTab5ClickListener());
        // Row views set their own click listeners in each adapter's getView, and those listeners
        // drive the selection.
        listView.setOnItemClickListener(this);
        // Dismisses only after a final choice. Otherwise it shows a toast asking the user to pick
        // a sub-level.
        tv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogCloseListener != null && isSelect) {
                    dialogCloseListener.dialogclose();
                    // Only tabIndex is reset. The lists, labels and remembered indexes keep their
                    // values, so the picker's content is unchanged when shown again.
                    tabIndex = INDEX_TAB_ROOT;
                }else
                {
                    ToastUtil.showToast("请选择次级分类");
                }
            }
        });
        // Queues the first indicator move toward tv_root. This runs once the view has been laid
        // out.
        updateIndicator();
    }

    /**
     * Takes a color resource id, which updateTabTextColor resolves. It has an effect only when the
     * unselected color is also non-zero.
     */
    public void setTextSelectedColor(int textSelectedColor) {
        this.selectedColor = textSelectedColor;
    }

    /**
     * Takes a color resource id. Like the selected color, it only affects the tabs when both
     * colors are non-zero.
     */
    public void setTextUnSelectedColor(int textUnSelectedColor) {
        this.unSelectedColor = textUnSelectedColor;
    }

    /**
     * Applies the size to the five child-level tabs. tv_root keeps its size from the layout.
     */
    public void setTextSize(float size) {
        tv_par_1.setTextSize(size);
        tv_par_2.setTextSize(size);
        tv_par_3.setTextSize(size);
        tv_par_4.setTextSize(size);
        tv_par_5.setTextSize(size);
    }

    /**
     * Resolves a color resource and paints the tab strip background.
     */
    public void setBackgroundColor(@ColorRes int colorResId) {
        layout_tab.setBackgroundColor(context.getResources().getColor(colorResId));
    }

    /**
     * Resolves a color resource for the sliding indicator bar.
     */
    public void setIndicatorBackgroundColor(@ColorRes int colorResId) {
        indicator.setBackgroundColor(context.getResources().getColor(colorResId));
    }

    /**
     * Parses a color string with Color.parseColor, for example "#FF0000", and paints the
     * indicator. A string that cannot be parsed makes parseColor throw IllegalArgumentException.
     */
    public void setIndicatorBackgroundColor(String color) {
        indicator.setBackgroundColor(Color.parseColor(color));
    }


    /**
     * Creates one adapter per level. Each adapter reads its level's list field rather than holding
     * its own copy.
     */
    private void initAdapters() {
        divisionParentAdapter = new DivisionParentAdapter();
        divisionParent2Adapter = new DivisionParent2Adapter();
        divisionParent3Adapter = new DivisionParent3Adapter();
        divisionParent4Adapter = new DivisionParent4Adapter();
        divisionParent5Adapter = new DivisionParent5Adapter();
        divisionRootAdapter = new DivisionRootAdapter();
    }


    /**
     * Slides the indicator under the tab for the current tabIndex. The log line records which tab
     * was targeted.
     */
    private void updateIndicator() {
        LogUtil.d("tabindex = " + tabIndex + "---indicator");
        // Posting defers the animation to a later pass of the UI thread. By then, visibility and
        // text changes made in the same call (for example by updateTabsVisibility, which callers
        // run after this) have been laid out, and the target's X and measured width are current.
        view.post(new Runnable() {
            @Override
            public void run() {
                switch (tabIndex) {
                    case INDEX_TAB_ROOT:
                        buildIndicatorAnimatorTowards(tv_root).start();
                        break;
                    case INDEX_TAB_PAR_1:
                        buildIndicatorAnimatorTowards(tv_par_1).start();
                        break;
                    case INDEX_TAB_PAR_2:
                        buildIndicatorAnimatorTowards(tv_par_2).start();
                        break;
                    case INDEX_TAB_PAR_3:
                        buildIndicatorAnimatorTowards(tv_par_3).start();
                        break;
                    case INDEX_TAB_PAR_4:
                        buildIndicatorAnimatorTowards(tv_par_4).start();
                        break;
                    case INDEX_TAB_PAR_5:
                        buildIndicatorAnimatorTowards(tv_par_5).start();
                        break;

                }
            }
        });
    }

    /**
     * Builds, without starting, an animation that moves the indicator and resizes it together,
     * from its present state to the target tab. The interpolator is set on the AnimatorSet, so
     * both child animators share it.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView targetTextView) {
        // Animates the view's X property from its current value to the tab's X. Both values are in
        // the coordinates of their parent, which assumes the indicator and the tabs share one
        // horizontal frame.
        ObjectAnimator transXAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), targetTextView.getX());

        // The same LayoutParams object is mutated on each frame and reapplied. Calling
        // setLayoutParams is what triggers a new layout pass with the new width.
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Width runs from the indicator's current layout width to the tab's measured width.
        // Example: from 120 px toward a tab measured at 90 px, the bar shrinks by 30 px while it
        // slides.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, targetTextView.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns an Integer because the animator was created with ofInt,
                // so the cast is exact.
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(transXAnimator, widthAnimator);
        return animatorSet;
    }

    /**
     * Shows only the tabs whose level list has rows, and disables the current tab. A disabled view
     * does not deliver clicks, so tapping the current tab does nothing.
     */
    private void updateTabsVisibility() {
        // A level with an empty list hides its tab entirely with GONE, so the visible tabs close
        // up. The indicator's target X is taken after this layout because updateIndicator posts.
        tv_root.setVisibility(divisionRootBeans.size() > 0 ? View.VISIBLE : View.GONE);
        tv_par_1.setVisibility(divisionParentBeans.size() > 0 ? View.VISIBLE : View.GONE);
        tv_par_2.setVisibility(divisionParent2Beans.size() > 0 ? View.VISIBLE : View.GONE);
        tv_par_3.setVisibility(divisionParent3Beans.size() > 0 ? View.VISIBLE : View.GONE);
        tv_par_4.setVisibility(divisionParent4Beans.size() > 0 ? View.VISIBLE : View.GONE);
        tv_par_5.setVisibility(divisionParent5Beans.size() > 0 ? View.VISIBLE : View.GONE);

        // Disabling the current tab also lets the layout give it a different disabled look.
        tv_root.setEnabled(tabIndex != INDEX_TAB_ROOT);
        tv_par_1.setEnabled(tabIndex != INDEX_TAB_PAR_1);
        tv_par_2.setEnabled(tabIndex != INDEX_TAB_PAR_2);
        tv_par_3.setEnabled(tabIndex != INDEX_TAB_PAR_3);
        tv_par_4.setEnabled(tabIndex != INDEX_TAB_PAR_4);
        tv_par_5.setEnabled(tabIndex != INDEX_TAB_PAR_5);
        // A 0 for either id means "not set", and the colors from the layout stay in place.
        if (selectedColor != 0 && unSelectedColor != 0)
            updateTabTextColor();
    }

    /**
     * Loads the top-level rows and shows them on the root tab. The raw List is stored as is, so it
     * must hold DivisionRootBean items or the adapter's getItem fails with a ClassCastException. A
     * null list shows zero rows, because getCount is null-safe.
     */
    public void setRootData(List datas) {
        this.divisionRootBeans = datas;
        listView.setAdapter(divisionRootAdapter);
        divisionRootAdapter.notifyDataSetChanged();
        // tabIndex must be set before updateTabsVisibility so that the root tab is the one
        // disabled.
        tabIndex = INDEX_TAB_ROOT;
        updateTabsVisibility();
        updateIndicator();
    }

    /**
     * Colors each tab by comparing it with tabIndex. The current tab gets unSelectedColor and
     * every other tab gets selectedColor, both resolved as resource ids.
     */
    private void updateTabTextColor() {
        if (tabIndex == INDEX_TAB_ROOT)
            tv_root.setTextColor(context.getResources().getColor(unSelectedColor));
        else
            tv_root.setTextColor(context.getResources().getColor(selectedColor));
        if (tabIndex == INDEX_TAB_PAR_1)
            tv_par_1.setTextColor(context.getResources().getColor(unSelectedColor));
        else
            tv_par_1.setTextColor(context.getResources().getColor(selectedColor));
        if (tabIndex == INDEX_TAB_PAR_2)
            tv_par_2.setTextColor(context.getResources().getColor(unSelectedColor));
        else
            tv_par_2.setTextColor(context.getResources().getColor(selectedColor));
        if (tabIndex == INDEX_TAB_PAR_3)
            tv_par_3.setTextColor(context.getResources().getColor(unSelectedColor));
        else
            tv_par_3.setTextColor(context.getResources().getColor(selectedColor));
        if (tabIndex == INDEX_TAB_PAR_4)
            tv_par_4.setTextColor(context.getResources().getColor(unSelectedColor));
        else
            tv_par_4.setTextColor(context.getResources().getColor(selectedColor));
        if (tabIndex == INDEX_TAB_PAR_5)
            tv_par_5.setTextColor(context.getResources().getColor(unSelectedColor));
        else
            tv_par_5.setTextColor(context.getResources().getColor(selectedColor));
    }

    /**
     * Reports the final row only when a listener is set. Without a listener, the choice still sets
     * isSelect but nothing else is notified.
     */
    private void callbackInternal(DivisionParentBean divisionParent) {
        if (listener != null)
            listener.onAddressSelected(divisionParent);
    }

    /**
     * Returns the inflated root view for the caller to place in its dialog or sheet. It has no
     * parent until the caller adds it.
     */
    public View getView() {
        return view;
    }

    public void getSelectedArea(String providName, int providPosition, String cityName, int cityPosition,
                                String districtName, int districtPosition, String townName, int townPosition) {
    }

    /*************************************第一级分类*********************************/

    public void getDivision(String rootType, boolean cacheable, boolean showLoading, final int position) {
        // The tapped root bean is read now, before the request starts, so the callback labels the
        // tab with the row that was tapped even if the root list is replaced meanwhile. An
        // out-of-range position throws IndexOutOfBoundsException from List.get.
        final DivisionRootBean divisionRootBean = divisionRootAdapter.getItem(position);
        // rootType is the id of the tapped root row. The root adapter passes cacheable true and
        // showLoading false for this level.
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(rootType, cacheable, showLoading);
        // Runs asynchronously. Every screen change for this tap happens inside the callback,
        // including the root tab label.
        UseCaseHandler.getInstance().execute(new GetDivisionData(), requestValues,
                new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetDivisionData.ResponseValues response) {
                        // The root tab shows the chosen root row, and every deeper tab gets the
                        // prompt text again, because a new root invalidates all lower choices.
                        tv_root.setText(divisionRootBean.getName());
                        // Level 1 becomes the fetched children, and levels 2 to 5 are emptied.
                        // Their tabs are then hidden by updateTabsVisibility.
                        divisionParentBeans = response.getData();
                        divisionParent2Beans = new ArrayList<>();
                        divisionParent3Beans = new ArrayList<>();
                        divisionParent4Beans = new ArrayList<>();
                        divisionParent5Beans = new ArrayList<>();
                        tv_par_1.setText("请选择");
                        tv_par_2.setText("请选择");
                        tv_par_3.setText("请选择");
                        tv_par_4.setText("请选择");
                        tv_par_5.setText("请选择");
                        // A non-null result, even an empty one, opens level 1. An empty list then
                        // leaves tab 1 current but hidden, because its list has no rows.
                        if (divisionParentBeans != null) {
                            listView.setAdapter(divisionParentAdapter);
                            divisionParentAdapter.notifyDataSetChanged();
                            tabIndex = INDEX_TAB_PAR_1;
                            isSelect = false;
                        } else {
                            // A null result keeps level 1 empty and counts the root row as a final
                            // choice for the close button. No listener is notified on this path.
                            divisionParentBeans = new ArrayList<>();
                            isSelect = true;
                        }
                        // The indicator is queued before the tabs are updated. Because
                        // updateIndicator posts, its animation still measures the tabs after this
                        // visibility pass.
                        updateIndicator();
                        updateTabsVisibility();

                    }

                    @Override
                    public void onError() {
                        // Failure leaves every list, label and tab as it was. It only posts an
                        // IssueHotEvent built with 4 on the default EventBus.
                        EventBus.getDefault().post(new IssueHotEvent(4));
                    }
                });
    }

    /*************************************第二级分类*********************************/

    public void getPar1Division(String parentId, boolean cacheable, boolean showLoading, int position,
                                final DivisionParentAdapter divisionParentAdapter1) {
        // Reads the tapped level-1 row and redraws that list at once, so its check mark, driven by
        // parentIndex1 set by the caller, moves before the fetch returns.
        final DivisionParentBean divisionParentBean = divisionParentAdapter1.getItem(position);
        divisionParentAdapter1.notifyDataSetChanged();
        // Labels are updated before the request, so a failed fetch still shows the tapped row on
        // tab 1 while the lists below stay as they were.
        tv_par_1.setText(divisionParentBean.getName());
        tv_par_2.setText("请选择");
        tv_par_3.setText("请选择");
        tv_par_4.setText("请选择");
        tv_par_5.setText("请选择");
        // parentId is the tapped row's id. Rows in levels 1 to 5 pass cacheable false and
        // showLoading true.
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(parentId, cacheable, showLoading);
        UseCaseHandler.getInstance().execute(new GetDivisionData(), requestValues,
                new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetDivisionData.ResponseValues response) {
                        // Both null and empty results count as "no children", so the tapped row
                        // becomes the final choice.
                        if (response.getData() != null && response.getData().size() > 0) {
                            // Opens level 2 with the children and empties levels 3 to 5. tabIndex
                            // moves to 2 so the indicator and the disabled tab follow.
                            divisionParent2Beans = response.getData();
                            divisionParent3Beans = new ArrayList<>();
                            divisionParent4Beans = new ArrayList<>();
                            divisionParent5Beans = new ArrayList<>();
                            listView.setAdapter(divisionParent2Adapter);
                            divisionParent2Adapter.notifyDataSetChanged();
                            tabIndex = INDEX_TAB_PAR_2;
                            isSelect = false;
                        } else {
                            // The tapped level-1 row is a leaf. Deeper lists are emptied so their
                            // tabs disappear, and tabIndex stays at 1.
                            divisionParent2Beans = new ArrayList<>();
                            divisionParent3Beans = new ArrayList<>();
                            divisionParent4Beans = new ArrayList<>();
                            divisionParent5Beans = new ArrayList<>();
                            isSelect = true;
                            // Reports the tapped bean itself, captured before the request, as the
                            // selected address.
                            callbackInternal(divisionParentBean);
                        }
                        // Runs on both paths: after opening level 2 it slides the indicator, and
                        // after a leaf it keeps it on tab 1 and refreshes visibility.
                        updateIndicator();
                        updateTabsVisibility();
                    }


                    @Override
                    public void onError() {
                        // On failure nothing about the picker changes. Only the event with code 4
                        // is posted.
                        EventBus.getDefault().post(new IssueHotEvent(4));
                    }
                });
    }


    /*************************************第三级分类*********************************/
    public void getPar2Division(String parentId, boolean cacheable, boolean showLoading, int position,
                                final DivisionParent2Adapter divisionParent2Adapter1) {
        // Same flow as the level-1 fetch, one level down. The level-2 row's name goes on tab 2,
        // and tabs 3 to 5 return to the prompt.
        final DivisionParentBean divisionParentBean = divisionParent2Adapter1.getItem(position);
        divisionParent2Adapter1.notifyDataSetChanged();
        tv_par_2.setText(divisionParentBean.getName());
        tv_par_3.setText("请选择");
        tv_par_4.setText("请选择");
        tv_par_5.setText("请选择");
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(parentId, cacheable, showLoading);
        UseCaseHandler.getInstance().execute(new GetDivisionData(), requestValues,
                new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetDivisionData.ResponseValues response) {
                        // Non-empty children open level 3 and empty levels 4 and 5. Null or empty
                        // children end the walk at the tapped level-2 row.
                        if (response.getData() != null && response.getData().size() > 0) {
                            divisionParent3Beans = response.getData();
                            divisionParent4Beans = new ArrayList<>();
                            divisionParent5Beans = new ArrayList<>();
                            listView.setAdapter(divisionParent3Adapter);
                            divisionParent3Adapter.notifyDataSetChanged();
                            tabIndex = INDEX_TAB_PAR_3;
                            isSelect = false;
                        } else {
                            divisionParent3Beans = new ArrayList<>();
                            divisionParent4Beans = new ArrayList<>();
                            divisionParent5Beans = new ArrayList<>();
                            // Here the listener is called before isSelect is set. A listener that
                            // reads picker state during the call still sees the old isSelect.
                            callbackInternal(divisionParentBean);
                            isSelect = true;
                        }
                        updateIndicator();
                        updateTabsVisibility();
                    }

                    @Override
                    public void onError() {
                        EventBus.getDefault().post(new IssueHotEvent(4));
                    }
                });
    }

    /*************************************第四级*********************************/
    public void getPar3Division(String parentId, boolean cacheable, boolean showLoading, int position,
                                final DivisionParent3Adapter divisionParent3Adapter1) {
        // Level-3 counterpart: it labels tab 3, resets tabs 4 and 5 to the prompt, then fetches
        // the row's children.
        final DivisionParentBean divisionParentBean = divisionParent3Adapter1.getItem(position);
        divisionParent3Adapter1.notifyDataSetChanged();
        tv_par_3.setText(divisionParentBean.getName());
        tv_par_4.setText("请选择");
        tv_par_5.setText("请选择");
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(parentId, cacheable, showLoading);
        UseCaseHandler.getInstance().execute(new GetDivisionData(), requestValues,
                new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetDivisionData.ResponseValues response) {
                        // Non-empty children open level 4 and empty level 5. Otherwise the tapped
                        // level-3 row is reported as final.
                        if (response.getData() != null && response.getData().size() > 0) {
                            divisionParent4Beans = response.getData();
                            divisionParent5Beans = new ArrayList<>();
                            listView.setAdapter(divisionParent4Adapter);
                            divisionParent4Adapter.notifyDataSetChanged();
                            tabIndex = INDEX_TAB_PAR_4;
                            isSelect = false;
                        } else {
                            divisionParent4Beans = new ArrayList<>();
                            divisionParent5Beans = new ArrayList<>();
                            // The leaf is reported before isSelect is set, as in the level-2
                            // fetch.
                            callbackInternal(divisionParentBean);
                            isSelect = true;
                        }
                        updateIndicator();
                        updateTabsVisibility();
                    }

                    @Override
                    public void onError() {
                        EventBus.getDefault().post(new IssueHotEvent(4));
                    }
                });
    }

    /*************************************第五级*********************************/
    public void getPar4Division(String parentId, boolean cacheable, boolean showLoading, int position,
                                final DivisionParent4Adapter divisionParent4Adapter1) {
        // Level-4 counterpart. It does not redraw the adapter itself, because the level-4 row
        // click handler calls notifyDataSetChanged after this returns.
        final DivisionParentBean divisionParentBean = divisionParent4Adapter1.getItem(position);
        tv_par_4.setText(divisionParentBean.getName());
        tv_par_5.setText("请选择");
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(parentId, cacheable, showLoading);
        UseCaseHandler.getInstance().execute(new GetDivisionData(), requestValues,
                new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetDivisionData.ResponseValues response) {
                        // Non-empty children open level 5, the deepest list. Null or empty
                        // children make the tapped level-4 row final.
                        if (response.getData() != null && response.getData().size() > 0) {
                            divisionParent5Beans = response.getData();
                            listView.setAdapter(divisionParent5Adapter);
                            divisionParent5Adapter.notifyDataSetChanged();
                            tabIndex = INDEX_TAB_PAR_5;
                            isSelect = false;
                        } else {
                            divisionParent5Beans = new ArrayList<>();
                            isSelect = true;
                            // isSelect is already true when the listener runs on this path.
                            callbackInternal(divisionParentBean);
                        }
                        updateIndicator();
                        updateTabsVisibility();
                    }

                    @Override
                    public void onError() {
                        EventBus.getDefault().post(new IssueHotEvent(4));
                    }
                });
    }


    /*************************************第六级*********************************/
    public void getPar5Division(String parentId, boolean cacheable, boolean showLoading, int position,
                                final DivisionParent5Adapter divisionParent5Adapter1) {
        // Handles a tap in the deepest list. No further level exists, so any children the row has
        // replace level 5 in place rather than opening a new tab.
        final DivisionParentBean divisionParentBean = divisionParent5Adapter1.getItem(position);
        tv_par_5.setText(divisionParentBean.getName());
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(parentId, cacheable, showLoading);
        UseCaseHandler.getInstance().execute(new GetDivisionData(), requestValues,
                new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetDivisionData.ResponseValues response) {
                        // Non-empty children become the new level-5 list. Null or empty children
                        // end the walk at the tapped row.
                        if (response.getData() != null && response.getData().size() > 0) {
                            divisionParent5Beans = response.getData();
                            // The old remembered row refers to the list that was just replaced, so
                            // it is cleared and no row in the new list is checked.
                            parentIndex5 = INDEX_INVALID;
                            isSelect = false;
                            // This is always true inside the enclosing branch. It rebinds the
                            // adapter and keeps tab 5 current.
                            if (divisionParent5Beans != null && divisionParent5Beans.size() > 0) {
                                listView.setAdapter(divisionParent5Adapter);
                                divisionParent5Adapter.notifyDataSetChanged();
                                tabIndex = INDEX_TAB_PAR_5;
                            }
                        } else {
                            // Leaf case: tabIndex stays at 5 and the level-5 list is kept, so the
                            // user still sees the row they chose.
                            isSelect = true;
                            callbackInternal(divisionParentBean);
                        }
                        updateIndicator();
                        updateTabsVisibility();
                    }

                    @Override
                    public void onError() {
                        EventBus.getDefault().post(new IssueHotEvent(4));
                    }
                });
    }


    /**
     * Returns the listener that callbackInternal notifies, or null if none is set.
     */
    public OnAddressSelectedListener getOnAddressSelectedListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener. Passing null silences leaf reports while the picker keeps
     * working.
     */
    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the close callback. With null, the close button only shows the toast.
     */
    public void setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.dialogCloseListener = onDialogCloseListener;
    }

    /**
     * Stores the position listener. This class does not call it.
     */
    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener selectorAreaPositionListener) {
        this.selectorAreaPositionListener = selectorAreaPositionListener;
    }

    /*************************切换到一级分类*******************************/
    class OnProvinceTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Returns to the root list. All deeper remembered rows are cleared, which removes
            // their check marks, while their lists stay so their tabs remain visible.
            tabIndex = INDEX_TAB_ROOT;
            parentIndex1 = INDEX_INVALID;
            parentIndex2 = INDEX_INVALID;
            parentIndex3 = INDEX_INVALID;
            parentIndex4 = INDEX_INVALID;
            parentIndex5 = INDEX_INVALID;
            // The adapter is set before setSelection, because setSelection scrolls the list that
            // is attached now.
            listView.setAdapter(divisionRootAdapter);
            // Scrolls back to the root row chosen earlier. Nothing is scrolled when no root row
            // was ever tapped.
            if (rootIndex != INDEX_INVALID) {
                listView.setSelection(rootIndex);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    /*************************切换第二级分类*******************************/
    class OnCityTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows level 1 again, keeps the level-1 choice and clears choices below it. rootIndex
            // is not touched.
            tabIndex = INDEX_TAB_PAR_1;
            parentIndex2 = INDEX_INVALID;
            parentIndex3 = INDEX_INVALID;
            parentIndex4 = INDEX_INVALID;
            parentIndex5 = INDEX_INVALID;
            listView.setAdapter(divisionParentAdapter);
            if (parentIndex1 != INDEX_INVALID) {
                listView.setSelection(parentIndex1);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    /*************************切换第三级分类*******************************/
    class OnTab2ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows level 2 again and forgets the choices in levels 3 to 5. Levels 1 and above
            // keep their remembered rows.
            tabIndex = INDEX_TAB_PAR_2;
            parentIndex3 = INDEX_INVALID;
            parentIndex4 = INDEX_INVALID;
            parentIndex5 = INDEX_INVALID;
            listView.setAdapter(divisionParent2Adapter);
            if (parentIndex2 != INDEX_INVALID) {
                listView.setSelection(parentIndex2);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    /*************************切换第四级分类*******************************/
    class OnTab3ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows level 3 again and forgets the choices in levels 4 and 5.
            tabIndex = INDEX_TAB_PAR_3;
            parentIndex4 = INDEX_INVALID;
            parentIndex5 = INDEX_INVALID;
            listView.setAdapter(divisionParent3Adapter);
            if (parentIndex3 != INDEX_INVALID) {
                listView.setSelection(parentIndex3);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    class OnTab4ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows level 4 again and forgets the level-5 choice.
            tabIndex = INDEX_TAB_PAR_4;
            parentIndex5 = INDEX_INVALID;
            listView.setAdapter(divisionParent4Adapter);
            if (parentIndex4 != INDEX_INVALID) {
                listView.setSelection(parentIndex4);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    class OnTab5ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows the deepest list. There are no deeper choices to clear, so parentIndex5 is
            // kept and scrolled to.
            tabIndex = INDEX_TAB_PAR_5;
            listView.setAdapter(divisionParent5Adapter);
            if (parentIndex5 != INDEX_INVALID) {
                listView.setSelection(parentIndex5);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    /**
     * AdapterView callback for this listener. The rows' own click handlers do the selecting.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Close-button handler that dismisses without checking isSelect. The close button in initViews
     * uses its own inline handler instead.
     */
    class onCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (dialogCloseListener != null) {
                dialogCloseListener.dialogclose();
            }
        }

    }

    /**
     * Implemented by the host to dismiss the picker. The close button calls it only after a final
     * choice.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * Callback signature with four integer positions.
     */
    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int p0, int p1, int p2, int p3);
    }

    /********************************一级分类Adapter************************************/
    class DivisionRootAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of failing.
            return divisionRootBeans == null ? 0 : divisionRootBeans.size();
        }

        @Override
        public DivisionRootBean getItem(int i) {
            // Returns the bean at i from the current root list. An out-of-range i throws
            // IndexOutOfBoundsException.
            return divisionRootBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the bean's Tid parsed as a long. A Tid that is not a decimal number
            // makes Long.parseLong throw NumberFormatException.
            return Long.parseLong(getItem(i).getTid());
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row's Holder when one exists, so the child views are looked up
            // only once per inflated row.
            Holder holder;
            // A new row is inflated with the ListView as parent but not attached, so the item
            // layout's layout params apply.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, viewGroup, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // A fresh listener is set on every bind because the row view may be reused for another
            // position, and the listener captures that position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is stored before the fetch so getView can mark this row as checked
                    // during the redraw right after.
                    rootIndex = position;
                    //获得指定的第一级分类
                            getDivision(divisionRootBeans.get(position).getTid(), true, false, position);
                    // Redraws the root list at once, moving the check mark to the tapped row while
                    // the fetch is still running.
                    notifyDataSetChanged();
                }
            });
            DivisionRootBean divisionRootBean = getItem(position);
            holder.textView.setText(divisionRootBean.getName());
            // A row shows the check mark when its Tid equals the Tid of the row at rootIndex.
            // Example: with rootIndex 2, only the row whose Tid matches row 2's Tid is marked.
            boolean checkMarkVisible = rootIndex != INDEX_INVALID && divisionRootBeans.get(rootIndex).getTid() == divisionRootBean.getTid();
            // The checked row's text is disabled, so the layout can draw it differently from the
            // other rows.
            holder.textView.setEnabled(!checkMarkVisible);
            holder.imageViewCheckMark.setVisibility(checkMarkVisible ? View.VISIBLE : View.GONE);
            return view;
        }

        /**
         * Caches the two child views of an item_area row in the view's tag.
         */
        class Holder {
            TextView textView;
            ImageView imageViewCheckMark;
        }
    }

    /********************************第二级分类Adapter************************************/


    class DivisionParentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Level-1 rows are DivisionParentBeans whose ids come from getOid. A null list counts
            // as zero rows.
            return divisionParentBeans == null ? 0 : divisionParentBeans.size();
        }

        @Override
        public DivisionParentBean getItem(int i) {
            return divisionParentBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return Long.parseLong(getItem(i).getOid());
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, viewGroup, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembered so that the level-1 tab can scroll back to this row and getView
                    // can check it. getPar1Division redraws this adapter.
                    parentIndex1 = position;
                    LogUtil.d("position =" + position);
                    // Starts the level-1 fetch with this adapter, which getPar1Division uses to
                    // read the tapped bean and to redraw.
                    getPar1Division(divisionParentBeans.get(position).getOid(), false, true, position, DivisionParentAdapter.this);
                }
            });
            DivisionParentBean divisionParentBean = getItem(position);
            holder.textView.setText(divisionParentBean.getName());
            // Checked when this row's Oid equals the Oid of the row at parentIndex1.
            boolean checkMarkVisible = parentIndex1 != INDEX_INVALID && divisionParentBeans.get(parentIndex1).getOid() == divisionParentBean.getOid();
            holder.textView.setEnabled(!checkMarkVisible);
            holder.imageViewCheckMark.setVisibility(checkMarkVisible ? View.VISIBLE : View.GONE);
            return view;
        }

        class Holder {
            TextView textView;
            ImageView imageViewCheckMark;
        }
    }

    /********************************第三级分类Adapter************************************/

    class DivisionParent2Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Level-2 rows. The list is emptied or replaced whenever a level-1 row is tapped.
            return divisionParent2Beans == null ? 0 : divisionParent2Beans.size();
        }

        @Override
        public DivisionParentBean getItem(int i) {
            return divisionParent2Beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return Long.parseLong(getItem(i).getOid());
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, viewGroup, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPar2Division redraws this adapter itself, so no notify call is needed
                    // here.
                    parentIndex2 = position;
                    getPar2Division(divisionParent2Beans.get(position).getOid(), false, true, position, DivisionParent2Adapter.this);
                }
            });
            DivisionParentBean divisionParentBean = getItem(position);
            holder.textView.setText(divisionParentBean.getName());
            boolean checkMarkVisible = parentIndex2 != INDEX_INVALID && divisionParent2Beans.get(parentIndex2).getOid() == divisionParentBean.getOid();
            holder.textView.setEnabled(!checkMarkVisible);
            holder.imageViewCheckMark.setVisibility(checkMarkVisible ? View.VISIBLE : View.GONE);
            return view;
        }

        class Holder {
            TextView textView;
            ImageView imageViewCheckMark;
        }
    }

    /********************************第四级分类Adapter************************************/

    class DivisionParent3Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Level-3 rows, replaced by each level-2 fetch and emptied when a higher level
            // changes.
            return divisionParent3Beans == null ? 0 : divisionParent3Beans.size();
        }

        @Override
        public DivisionParentBean getItem(int i) {
            return divisionParent3Beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return Long.parseLong(getItem(i).getOid());
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, viewGroup, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentIndex3 = position;
                    // Starts the fetch, which redraws this adapter, then logs the stored index
                    // with its Oid.
                    getPar3Division(divisionParent3Beans.get(position).getOid(), false, true, position, DivisionParent3Adapter.this);
                    // Reads the list right after the fetch is started. The fetch's callback is the
                    // only code here that replaces level lists, so this reads the same list that
                    // was tapped as long as that callback has not run yet.
                    LogUtil.d("parentIndex3 =" + parentIndex3 + "---" + divisionParent3Beans.get(parentIndex3).getOid() + "----" + getItem(position).getOid());
                }
            });
            DivisionParentBean divisionParentBean = getItem(position);
            holder.textView.setText(divisionParentBean.getName());
            boolean checkMarkVisible = parentIndex3 != INDEX_INVALID && divisionParent3Beans.get(parentIndex3).getOid() == divisionParentBean.getOid();
            holder.textView.setEnabled(!checkMarkVisible);
            holder.imageViewCheckMark.setVisibility(checkMarkVisible ? View.VISIBLE : View.GONE);
            return view;
        }

        class Holder {
            TextView textView;
            ImageView imageViewCheckMark;
        }
    }


    /********************************第五级分类Adapter************************************/

    class DivisionParent4Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Level-4 rows, replaced by each level-3 fetch.
            return divisionParent4Beans == null ? 0 : divisionParent4Beans.size();
        }

        @Override
        public DivisionParentBean getItem(int i) {
            return divisionParent4Beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return Long.parseLong(getItem(i).getOid());
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, viewGroup, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembered for the check mark and for scrolling back to this row from tab 4.
                    parentIndex4 = position;
                    getPar4Division(divisionParent4Beans.get(position).getOid(), false, true, position, DivisionParent4Adapter.this);
                    // getPar4Division does not redraw this list, so the click handler does it to
                    // move the check mark.
                    notifyDataSetChanged();
                }
            });
            DivisionParentBean divisionParentBean = getItem(position);
            holder.textView.setText(divisionParentBean.getName());
            boolean checkMarkVisible = parentIndex4 != INDEX_INVALID && divisionParent4Beans.get(parentIndex4).getOid() == divisionParentBean.getOid();
            holder.textView.setEnabled(!checkMarkVisible);
            holder.imageViewCheckMark.setVisibility(checkMarkVisible ? View.VISIBLE : View.GONE);
            return view;
        }

        class Holder {
            TextView textView;
            ImageView imageViewCheckMark;
        }
    }


    /********************************第六级分类Adapter************************************/

    class DivisionParent5Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Level-5 rows. A fetch from a level-4 row fills this list, and a fetch from a level-5
            // row with children replaces it in place.
            return divisionParent5Beans == null ? 0 : divisionParent5Beans.size();
        }

        @Override
        public DivisionParentBean getItem(int i) {
            return divisionParent5Beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return Long.parseLong(getItem(i).getOid());
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, viewGroup, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the fetch replaces level 5 with children, this index is reset to
                    // INDEX_INVALID in the callback.
                    parentIndex5 = position;
                    getPar5Division(divisionParent5Beans.get(position).getOid(), false, true, position, DivisionParent5Adapter.this);
                    // Redraws now so the tapped row shows its check mark while the request runs.
                    notifyDataSetChanged();
                }
            });
            DivisionParentBean divisionParentBean = getItem(position);
            holder.textView.setText(divisionParentBean.getName());
            boolean checkMarkVisible = parentIndex5 != INDEX_INVALID && divisionParent5Beans.get(parentIndex5).getOid() == divisionParentBean.getOid();
            holder.textView.setEnabled(!checkMarkVisible);
            holder.imageViewCheckMark.setVisibility(checkMarkVisible ? View.VISIBLE : View.GONE);
            return view;
        }

        class Holder {
            TextView textView;
            ImageView imageViewCheckMark;
        }
    }


}
