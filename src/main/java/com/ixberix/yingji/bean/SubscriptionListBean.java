/*
 * Holds the subscription list and toggles one entry's subscription state by account id.
 */
package com.ixberix.yingji.bean;

import java.util.List;

import net.obvitra.common.util.LogUtil;

public class SubscriptionListBean{

    private List<SubscriptionBean> mList;
    public List<SubscriptionBean> getList() {
        return mList;
    }

    public void setList(List<SubscriptionBean> list) {
        this.mList = list;
    }

    public boolean setBean(String id,int isSubscribed){
        LogUtil.d("id = " + id);
        // Scans in order and toggles only the first bean whose account id equals id, then returns
        // true; false means no match. setList must have been called with a non-null list, and
        // every bean scanned needs a non-null account id, or the loop throws NullPointerException.
        for(int i = 0 ; i < mList.size() ; i++){
            LogUtil.d("AccountId  = " + mList.get(i).getAccountId());
            if (mList.get(i).getAccountId().equals(id)){
                SubscriptionBean.Subscribe(mList.get(i));
                return true;
            }
        }
        return false;
    }
}
