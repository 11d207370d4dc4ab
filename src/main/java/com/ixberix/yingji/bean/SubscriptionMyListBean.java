/*
 * Holds a list of subscription accounts. setBean scans it for the first entry whose account id
 * equals the given id, logs each id it checks, and passes the match to SubscriptionBean.Subscribe.
 */
package com.ixberix.yingji.bean;

import java.util.List;

import net.obvitra.common.util.LogUtil;

public class SubscriptionMyListBean {

    private List<SubscriptionBean> mList;

    public List<SubscriptionBean> getList() {
        return mList;
    }

    public void setList(List<SubscriptionBean> mList) {
        this.mList = mList;
    }

    /**
     * Stops at the first match and returns true. Returns false when no entry matches, which
     * includes an empty list. The list must have been set first, and equals is called on each
     * entry's id.
     */
    public boolean setBean(String id,int position){
        LogUtil.d("id = "+id);
        for(int i = 0;i<mList.size();i++){
            LogUtil.d("AccountId  = "+ mList.get(i).getAccountId());
            if(mList.get(i).getAccountId().equals(id)){
                SubscriptionBean.Subscribe(mList.get(i));
                return true;
            }
        }
        return false;
    }

}
