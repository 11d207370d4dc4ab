/*
 * Keeps the user's channels as a single shared instance with two in-memory lists, subscribed and
 * recommended. Both are persisted in preferences as one combined list under KEY, and each bean's
 * isMine flag decides which list it lands in on reload. Most public methods first reload both
 * lists from preferences, change them, then write them back through saveDataToDisk. A second
 * stored list under IM_KEY holds the last server channel list, which synchronizeChannels compares
 * against to detect change. Each public method other than refresh is synchronized, and refresh
 * only calls one that is.
 */
package com.ixberix.yingji.repository.channel.disk;

import android.content.Context;
import android.text.TextUtils;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.repository.channel.ChannelDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.obvitra.common.Specification;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;

public class DiskChannelDataSource implements ChannelDataSource {

    /**
     * Preferences key of the last list passed to synchronizeChannels. It is read into imList and
     * only used for comparison, never split into the two lists.
     */
    public static final String IM_KEY = "IM_CHANNEL_DATA_SOURCE";

    private static DiskChannelDataSource INSTANCE;

    /**
     * Preferences key of the combined list written by saveDataToDisk and resetChannels and split
     * again by readDiskDataToMemory.
     */
    private static final String KEY = "LOCAL_CHANNEL_DATA_SOURCE";
    private List<ChannelBean> imList;

    private Context mContext;

    private List<ChannelBean> mMySubscribe;
    private List<ChannelBean> mRecommend;

    /**
     * Lazily creates the single instance on the first call and returns it afterwards.
     */
    public static DiskChannelDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DiskChannelDataSource();
        }
        return INSTANCE;
    }

    private DiskChannelDataSource() {
        mContext = ProjectApplication.getInstance();
        mMySubscribe = new LinkedList<>();
        mRecommend = new LinkedList<>();
    }

    @Override
    public synchronized List<ChannelBean> getChannel(Specification spec) {
        readDiskDataToMemory();

        // A missing isMine entry is treated like false and returns the recommended list. Each
        // result is a new ArrayList, so callers can reorder it without touching the stored lists,
        // though the beans themselves are shared.
        Boolean isMine = (Boolean) spec.getParams().get("isMine");

        if (isMine == null) {
            return new ArrayList<>(mRecommend);
        } else if (isMine) {
            // First-time seeding: if nothing is subscribed yet, every bookable recommended channel
            // moves to the subscribed list in its current order, and the split is saved. For
            // example, recommended [A(bookable), B, C(bookable)] becomes subscribed [A, C] and
            // recommended [B].
            if (mMySubscribe.isEmpty() && !mRecommend.isEmpty()) {
                for (Iterator<ChannelBean> iterator = mRecommend.iterator(); iterator.hasNext(); ) {
                    ChannelBean channel = iterator.next();
                    if (channel.canBook()) {
                        mMySubscribe.add(channel);
                        channel.setMine(true);
                        iterator.remove();
                    }
                }
                saveDataToDisk();
            }
            return new ArrayList<>(mMySubscribe);
        } else {
            return new ArrayList<>(mRecommend);
        }
    }

    @Override
    public synchronized void subscribeChannel(ChannelBean channelBean) {
        readDiskDataToMemory();

        // remove and contains go through ChannelBean.equals, which matters because the reload just
        // created fresh bean objects. isMine is set even if the channel was already subscribed,
        // but disk is written only when the list changes.
        mRecommend.remove(channelBean);
        channelBean.setMine(true);
        if (!mMySubscribe.contains(channelBean)) {
            mMySubscribe.add(channelBean);
            saveDataToDisk();
        }
    }
    
    @Override
    public synchronized void subscribeChannel(ChannelBean currChannel, int position) {
        readDiskDataToMemory();

        mRecommend.remove(currChannel);
        currChannel.setMine(true);
        if (!mMySubscribe.contains(currChannel)) {
        	// position is the index to insert after. At the last index the bean is appended;
        	// otherwise it goes to position+1. For example, with 4 subscribed, position 1 puts it
        	// at index 2 and position 3 appends it. A position above size-1 makes add throw
        	// IndexOutOfBoundsException.
        	if(mMySubscribe.size()-1==position){
        		mMySubscribe.add(currChannel);
        	}else {
        		mMySubscribe.add(position+1, currChannel);
        	}
            saveDataToDisk();
        }
    }

    @Override
    public synchronized void unSubscribeChannel(ChannelBean channelBean) {
        readDiskDataToMemory();

        // Only a channel that was actually subscribed moves to recommended and triggers a save.
        // The passed bean's isMine is cleared either way.
        boolean isRemove = mMySubscribe.remove(channelBean);
        channelBean.setMine(false);
        if (isRemove && !mRecommend.contains(channelBean)) {
            mRecommend.add(channelBean);
            saveDataToDisk();
        }
    }

    @Override
    public synchronized void saveChannel(ChannelBean channelBean) {
        readDiskDataToMemory();
        boolean isRecommend = mRecommend.contains(channelBean);
        boolean isSubscribe = mMySubscribe.contains(channelBean);
        // A channel already in either list is left alone; a new one is appended to the recommended
        // list.
        if (!isRecommend && !isSubscribe) {
            mRecommend.add(channelBean);
            saveDataToDisk();
        }
    }

    @Override
    public synchronized void resetChannels(List<ChannelBean> channels) {
        // Unlike the other writers, this stores the given list as is, without reordering, and then
        // rebuilds the memory lists from it. With null, both lists end empty, which refresh relies
        // on.
        PreferencesUtil.setPreferences(mContext, KEY, channels);
        mMySubscribe.clear();
        mRecommend.clear();
        if (channels == null) {
            return;
        }
        for (ChannelBean channel :
                channels) {
            if (channel.isMine()) {
                mMySubscribe.add(channel);
            } else {
                mRecommend.add(channel);
            }
        }
    }

    @Override
    public synchronized void synchronizeChannels(List<ChannelBean> channels) {
        // A null or empty server list changes nothing.
        if (channels != null && channels.size() > 0) {
            readDiskDataToMemory();
            boolean change = false;
            // Compares the new list with the previous one stored under IM_KEY, index by index. Any
            // differing position, or a new list longer than the old, counts as a change, while a
            // shorter list matching the old prefix does not. For example, old [A,B,C] with new
            // [A,B] means no change, but new [A,C] is a change.
            if (imList != null && imList.size() > 0) {
                for (int i = 0; i < channels.size(); i++) {
                    if (i < imList.size()) {
                        if (imList.get(i).equals(channels.get(i))) {
                            continue;
                        } else {
                            LogUtil.d("change  x<");
                            change = true;
                        }
                    } else {
                        LogUtil.d("change  x>=");
                        change = true;
                    }
                }

                // On a change, or when there is no previous list, the new list is stored and
                // refresh empties both memory lists. The merge below then rebuilds subscriptions
                // purely from canBook, discarding the user's earlier choices and order.
                if (change) {
                    PreferencesUtil.setPreferences(ProjectApplication.getInstance(), IM_KEY, channels);
                    refresh();
                }
            } else {
                PreferencesUtil.setPreferences(ProjectApplication.getInstance(), IM_KEY, channels);
                refresh();
            }
            LogUtil.d("change = " + change);
            // Adds channels found in neither list. Bookable ones become subscribed, with the one
            // named "推荐" placed first; the rest go to recommended.
            for (ChannelBean channel : channels) {
                if (mMySubscribe.contains(channel) || mRecommend.contains(channel)) {
                    continue;
                }
                if (channel.canBook()) {
                    channel.setMine(true);
                    if (TextUtils.equals(channel.getClassName(), "推荐")) {
                        mMySubscribe.add(0, channel);
                    } else {
                        mMySubscribe.add(channel);
                    }
                } else {
                    mRecommend.add(channel);
                }
            }

            // Drops subscribed channels the server no longer lists and copies the server's name
            // and type ids onto those still present. Channels with newsClassTypeId 2 are skipped
            // entirely, so they stay even when absent from the server list.
            for (Iterator<ChannelBean> iterator = mMySubscribe.iterator(); iterator.hasNext(); ) {
                ChannelBean subChannel = iterator.next();
                if (subChannel.getNewsClassTypeId() == 2) {
                    continue;
                }

                if (!channels.contains(subChannel)) {
                    iterator.remove();
                }
                for (ChannelBean channel : channels) {
                    if (channel.equals(subChannel)) {
                        subChannel.setClassName(channel.getClassName());
                        subChannel.setSubNewsClassTypeId(channel.getSubNewsClassTypeId());
                        subChannel.setNewsClassTypeId(channel.getNewsClassTypeId());
                    }
                }
            }

            // Applies the same pruning and field update to the recommended list.
            for (Iterator<ChannelBean> iterator = mRecommend.iterator(); iterator.hasNext(); ) {
                ChannelBean subChannel = iterator.next();
                if (subChannel.getNewsClassTypeId() == 2) {
                    continue;
                }

                if (!channels.contains(subChannel)) {
                    iterator.remove();
                }
                for (ChannelBean channel : channels) {
                    if (channel.equals(subChannel)) {
                        subChannel.setClassName(channel.getClassName());
                        subChannel.setSubNewsClassTypeId(channel.getSubNewsClassTypeId());
                        subChannel.setNewsClassTypeId(channel.getNewsClassTypeId());
                    }
                }
            }
            saveDataToDisk();
        }
    }

    @Override
    public void refresh() {
        resetChannels(null);
    }

    private void readDiskDataToMemory() {
        // imList is reloaded on every call. When nothing is stored under KEY, the memory lists are
        // kept unchanged instead of being cleared.
        imList = (List<ChannelBean>) PreferencesUtil.getPreferences(mContext, IM_KEY);
        List<ChannelBean> channels = (List<ChannelBean>) PreferencesUtil.getPreferences(mContext, KEY);
        if (channels == null) {
            return;
        }

        mMySubscribe.clear();
        mRecommend.clear();
        for (ChannelBean channel :
                channels) {
            if (channel.isMine()) {
                mMySubscribe.add(channel);
            } else {
                mRecommend.add(channel);
            }
        }
    }

    private void saveDataToDisk() {
        // Subscribed channels come first, then recommended, each in its own order. On reload the
        // split comes from isMine, not from position.
        List<ChannelBean> channels = new ArrayList<>();
        channels.addAll(mMySubscribe);
        channels.addAll(mRecommend);
        PreferencesUtil.setPreferences(mContext, KEY, channels);
    }
}
