/*
 * Lists a post's images through two delegates, ImageSelectDelegate and ImageShowDelegate,
 * registered with the base class's delegate manager. The manager decides each row's type, creates
 * the holder and binds it, and this class only forwards those calls. A click listener set on the
 * adapter also goes to both delegates.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.ImageSelectDelegate;
import com.ixberix.yingji.adapter.delegate.ImageShowDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class IssueImageAdapter extends BaseListRecyclerAdapter {

    private LayoutInflater inflater;

    private ImageSelectDelegate imageSelectDelegate;
    private ImageShowDelegate imageShowDelegate;


    public IssueImageAdapter(Context context, List list) {
        super(context, list);

        inflater = LayoutInflater.from(context);

        imageSelectDelegate = new ImageSelectDelegate(inflater);
        imageShowDelegate = new ImageShowDelegate(inflater);

        // The select delegate is added before the show delegate.
        mManager.addDelegate(imageSelectDelegate);
        mManager.addDelegate(imageShowDelegate);
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        // The base class keeps the listener, then each delegate gets it through bindListener. The
        // null checks allow a call while the delegates are still unset.
        super.setListener(listener);
        if (imageSelectDelegate != null){
            imageSelectDelegate.bindListener(listener);
        }
        if (imageShowDelegate != null) {
            imageShowDelegate.bindListener(listener);
        }
    }

    @Override
    protected int getCustomItemViewType(int pos) {
        return mManager.getItemViewType(mList, pos);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // The manager's holder is cast, so both delegates must create AbstractViewHolder
        // subclasses.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int pos) {
        mManager.onBindViewHolder(mList, pos, holder);
    }
}
