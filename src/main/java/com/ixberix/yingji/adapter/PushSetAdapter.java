/*
 * Drives a push-stream settings list whose rows are DataTree entries: each group item is a label
 * string, often with its current value appended, and each sub item is the raw value used to draw
 * that group's editor. The group holder splits the label into title and value and shows one of
 * several layout sections. The sub holder picks an editor by group index. Clicks and seek bar
 * releases write the choice through PushConfigUtils, rewrite the label in the shared dts list, and
 * either call notifyNewData or post a PushSetChangeEvent. The list is tied to fixed row positions:
 * 3 is resolution, 4 to 6 have editors, 8 is the record switch.
 */
package com.ixberix.yingji.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.eventbus.PushSetChangeEvent;
import com.ixberix.yingji.module.home.issue.issuevideo.IssueVideoSetActivity;
import com.ixberix.yingji.util.qk.PushConfigUtils;
import com.ixberix.yingji.widget.topMenu.MenuItem;
import com.ixberix.yingji.widget.topMenu.TopMenu;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.BaseSecondaryRecyclerAdapter;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PushSetAdapter extends BaseSecondaryRecyclerAdapter<PushSetAdapter.GroupItemViewHolder, PushSetAdapter.SubItemViewHolder> {
    /**
     * Used for the resolution popup, so it must be an IssueVideoSetActivity, which is also a
     * FragmentActivity, or those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Shared with every SubItemViewHolder, which edits entries in place. The group click handlers
     * also read and write it by position.
     */
    public List<DataTree<String, String>> dts = new ArrayList<>();


    /**
     * Replaces the list reference itself, so later in-place edits by the holders act on the
     * caller's list.
     */
    public void setData(List dts) {
        this.dts = dts;
        notifyNewData(this.dts);
    }

    public PushSetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_sub, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Group rows are kept out of recycling, so each holder serves one row. The show* methods
        // only make their own section VISIBLE and never hide the other sections.
        holder.setIsRecyclable(false);
        ((GroupItemViewHolder) holder).setData(dts.get(position).getGroupItem());
    }

    /**
     * The group index is passed as the holder's third argument, and SubItemViewHolder.show chooses
     * the editor from it.
     */
    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int subIndex) {
        ((SubItemViewHolder) holder).setData(dts.get(groupIndex).getSubItems().get(subIndex), dts, groupIndex);
    }

    @Override
    public void onGroupItemClick(Boolean isOpen, GroupItemViewHolder holder, int position) {
        ToastUtil.showToast("position = " + position);
        // Row 3 opens a four-item resolution drop-down under the arrow icon. The activity's back
        // flag stays set from here until the popup is dismissed.
        if (position == 3) {
            //分辨率Change箭头向下
            setViewChange(holder.iv_open, 240, isOpen);
            TopMenu topMenu = new TopMenu((FragmentActivity) context);
            ((IssueVideoSetActivity) context).setBack(true);
            final List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem("320x180"));
            menuItems.add(new MenuItem("512x288"));
            menuItems.add(new MenuItem("640x480"));
            menuItems.add(new MenuItem("1024x576"));
            // The height is four 46dp rows converted to pixels. The width value is passed
            // unconverted.
            topMenu.setHeight(DensityUtil.dip2px(46 * 4))
                    .setWidth(70 * 4)
                    .showIcon(false)
                    .dimBackground(false)
                    .needAnimationStyle(true)
                    .setAnimationStyle(R.style.top_anim_style)
                    .addMenuList(menuItems)
                    .setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int which) {
                            // Each label stores its own size code. After that, the group label
                            // becomes the prefix plus the chosen text, for example "分辨率640x480",
                            // which GroupItemViewHolder.setData splits back into title and value.
                            switch (menuItems.get(which).getText()) {
                                case "320x180":
                                    PushConfigUtils.putVideoCameraSize(context, 3);
                                    break;
                                case "512x288":
                                    PushConfigUtils.putVideoCameraSize(context, 4);
                                    break;
                                case "640x480":
                                    PushConfigUtils.putVideoCameraSize(context, 2);
                                    break;
                                case "1024x576":
                                    PushConfigUtils.putVideoCameraSize(context, 7);
                                    break;
                            }
                            dts.get(position).setGroupItem("分辨率" + menuItems.get(which).getText());
                            notifyNewData(dts);
                        }
                    })
                    .showAsDropDown(holder.iv_open, -225, 0);

            // Dismissal clears the activity's back flag and refreshes the list again, whether or
            // not an item was picked.
            topMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((IssueVideoSetActivity) context).setBack(false);
                    notifyNewData(dts);
                }
            });
        }
        // Rows 4 to 6 only animate the arrow here. Their editors are drawn as sub items.
        if (position == 4) {
            setViewChange(holder.iv_open, 240, isOpen);
        }
        if (position == 5) {
            setViewChange(holder.iv_open, 240, isOpen);
        }
        if (position == 6) {
            setViewChange(holder.iv_open, 240, isOpen);
        }
        // Row 8 flips the stored record switch, then rebuilds the label with a "0" or "1" suffix.
        // setData drops that suffix, and showBottom reads the switch straight from PushConfigUtils
        // to choose the icon.
        if (position == 8) {
            if (PushConfigUtils.getRecordSwitch(ProjectApplication.getInstance())) {
                PushConfigUtils.putRecordSwitch(ProjectApplication.getInstance(), false);
            } else {
                PushConfigUtils.putRecordSwitch(ProjectApplication.getInstance(), true);
            }
            dts.get(position).setGroupItem("直播时保存录像" + (PushConfigUtils.getRecordSwitch(ProjectApplication.getInstance()) ? "0" : "1"));
            notifyNewData(dts);


        }

    }

    /**
     * Rotates the arrow 0→180 when the group was closed and 180→360 when it was open. 360 looks
     * the same as 0, so repeated toggles always start from a matching angle. Callers pass 240 ms.
     */
    private void setViewChange(View v, int time, boolean isOpen) {
        ObjectAnimator anim;
        if (!isOpen) {
            anim = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f);//箭头向下
        } else {
            anim = ObjectAnimator.ofFloat(v, "rotation", 180f, 360f);//箭头向上
        }
        anim.setDuration(time);
        anim.start();
    }

    /**
     * Sub item taps change no data. They only re-submit the current list.
     */
    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int subPosition) {
        notifyNewData(dts);
    }


    /**
     * Holds every section a group row can show: url (orientation choice), head (section title),
     * middle (setting with value) and bottom (record switch or storage location). Which sections
     * become visible depends only on the label text.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        //横竖屏切换
        LinearLayout ll_url;
        //中间四个
        LinearLayout ll_middle;
        LinearLayout ll_bottom;
        //推流模式
        LinearLayout ll_head;
        TextView tv_head;
        TextView tv_bottom;
        TextView tv_middle;
        TextView tv_set_num;
        TextView tv_landscape;
        TextView tv_portrait;
        ImageView iv_record;
        ImageView iv_open;
        TextView tv_sd;


        public GroupItemViewHolder(View itemView) {
            super(itemView);

            ll_url = itemView.findViewById(R.id.ll_url);
            ll_middle = itemView.findViewById(R.id.ll_middle);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            ll_head = itemView.findViewById(R.id.ll_head);
            tv_head = itemView.findViewById(R.id.tv_head);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
            // The middle title is bound to the view with id tv_default.
            tv_middle = itemView.findViewById(R.id.tv_default);
            tv_set_num = itemView.findViewById(R.id.tv_set_num);
            tv_landscape = itemView.findViewById(R.id.tv_landscape);
            tv_portrait = itemView.findViewById(R.id.tv_portrait);
            iv_record = itemView.findViewById(R.id.iv_record);
            iv_open = itemView.findViewById(R.id.iv_open);
            tv_sd = itemView.findViewById(R.id.tv_sd);
        }

        /**
         * Strips a known prefix from the label and shows the rest as the value, then passes only
         * the prefix to show. The substring offsets equal the prefix lengths (3, 2, 2, 4, 4
         * characters). For example, "码率1200kbps" puts "1200kbps" in tv_set_num, and "声音增益50%"
         * shows "50%".
         */
        public void setData(Object item) {
            String item1 = (String) item;
            if (item1.contains("分辨率")) {
                String substring = item1.substring(3);
                tv_set_num.setText(substring);
                item1 = "分辨率";
            }
            if (item1.contains("帧率")) {
                String substring = item1.substring(2);
                tv_set_num.setText(substring);
                item1 = "帧率";
            }
            if (item1.contains("码率")) {
                String substring = item1.substring(2);
                tv_set_num.setText(substring);
                item1 = "码率";
            }
            if (item1.contains("声音增益")) {
                String substring = item1.substring(4);
                tv_set_num.setText(substring);
                item1 = "声音增益";
            }
            // The record row's suffix is discarded rather than displayed.
            if (item1.contains("直播时保存录像")) {
                item1 = "直播时保存录像";
            }
            // The storage location value goes to tv_sd, not tv_set_num, because it is drawn in the
            // bottom section.
            if (item1.contains("存储位置")) {
                String substring = item1.substring(4);
                tv_sd.setText(substring);
                item1 = "存储位置";
            }
            show(item1);

        }

        /**
         * Any label not in this switch, after the prefix is stripped, makes no section visible.
         */
        private void show(String item1) {
            switch (item1) {
                case "分辨率":
                    showMiddle(item1);
                    break;
                case "帧率":
                    showMiddle(item1);
                    break;
                case "码率":
                    showMiddle(item1);
                    break;
                case "存储位置":
                    showBottom(item1);
                    break;
                case "url":
                    showUrl(item1);
                    break;
                case "直播时保存录像":
                    showBottom(item1);
                    break;
                case "声音增益":
                    showMiddle(item1);
                    break;
                case "推流模式":
                    showHead(item1);
                    break;
                case "直播视频":
                    showHead(item1);
                    break;
                case "存储设置":
                    showHead(item1);
                    break;
            }
        }

        private void showHead(String item1) {
            ll_head.setVisibility(View.VISIBLE);
            tv_head.setText(item1);
        }

        /**
         * An orientation of 0 highlights the landscape button with the application's color, and
         * any other value highlights portrait. The unselected button takes the night-mode or day
         * palette. The highlight only changes when the row is bound again.
         */
        private void showUrl(String item1) {
            //横竖屏切换
            ll_url.setVisibility(View.VISIBLE);
            if (PushConfigUtils.getScreenOrientation(ProjectApplication.getInstance()) == 0) {
                if (ProjectApplication.getInstance().isInNightMode()) {
                    tv_landscape.setBackgroundColor(ProjectApplication.getInstance().getColor());
                    tv_portrait.setBackgroundColor(ProjectApplication.getInstance().getResources().getColor(R.color.t373737));
                    tv_landscape.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.white));
                    tv_portrait.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.t808080));
                } else {
                    tv_landscape.setBackgroundColor(ProjectApplication.getInstance().getColor());
                    tv_portrait.setBackgroundColor(ProjectApplication.getInstance().getResources().getColor(R.color.common_background));
                    tv_landscape.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.white));
                    tv_portrait.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.frg_news_list_title));
                }

            } else {
                if (ProjectApplication.getInstance().isInNightMode()) {
                    tv_portrait.setBackgroundColor(ProjectApplication.getInstance().getColor());
                    tv_landscape.setBackgroundColor(ProjectApplication.getInstance().getResources().getColor(R.color.t373737));
                    tv_landscape.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.t808080));
                    tv_portrait.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.white));
                } else {
                    tv_portrait.setBackgroundColor(ProjectApplication.getInstance().getColor());
                    tv_landscape.setBackgroundColor(ProjectApplication.getInstance().getResources().getColor(R.color.common_background));
                    tv_landscape.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.frg_news_list_title));
                    tv_portrait.setTextColor(ProjectApplication.getInstance().getResources().getColor(R.color.white));
                }

            }
            // Stores landscape (0) or portrait (1) and posts a PushSetChangeEvent. The adapter
            // itself does not refresh here.
            tv_landscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PushConfigUtils.putScreenOrientation(ProjectApplication.getInstance(), 0);

                    EventBus.getDefault().post(new PushSetChangeEvent());
                }
            });
            tv_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PushConfigUtils.putScreenOrientation(ProjectApplication.getInstance(), 1);

                    EventBus.getDefault().post(new PushSetChangeEvent());
                }
            });


        }

        /**
         * The record row shows the on/off icon and hides the location text. Any other bottom
         * label, such as storage location, does the reverse.
         */
        private void showBottom(String item1) {
            ll_bottom.setVisibility(View.VISIBLE);
            tv_bottom.setText(item1);
            if (item1.equals("直播时保存录像")) {
                iv_record.setVisibility(View.VISIBLE);
                if (PushConfigUtils.getRecordSwitch(ProjectApplication.getInstance())) {
                    iv_record.setBackgroundResource(R.mipmap.iv_record_on);
                } else {
                    iv_record.setBackgroundResource(R.mipmap.iv_record_off);
                }
                tv_sd.setVisibility(View.GONE);
            } else {
                iv_record.setVisibility(View.GONE);
                tv_sd.setVisibility(View.VISIBLE);
            }

        }

        private void showMiddle(String item1) {
            ll_middle.setVisibility(View.VISIBLE);
            tv_middle.setText(item1);

        }
    }

    /**
     * Each sub row holds three mutually exclusive editors: frame-rate buttons, a bit-rate seek bar
     * and a sound-gain seek bar. Each show* method makes one visible and hides the other two.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rate1;
        TextView tv_rate2;
        TextView tv_rate3;
        TextView tv_rate4;
        LinearLayout ll_sound;
        LinearLayout ll_rate;
        LinearLayout ll_bit_rate;
        SeekBar rate_seekBar;
        SeekBar sound_seekBar;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            ll_sound = itemView.findViewById(R.id.ll_sound);
            ll_rate = itemView.findViewById(R.id.ll_rate);
            ll_bit_rate = itemView.findViewById(R.id.ll_bit_rate);

            tv_rate1 = itemView.findViewById(R.id.tv_rate1);
            tv_rate2 = itemView.findViewById(R.id.tv_rate2);
            tv_rate3 = itemView.findViewById(R.id.tv_rate3);
            tv_rate4 = itemView.findViewById(R.id.tv_rate4);
            rate_seekBar = itemView.findViewById(R.id.rate_seekBar);
            sound_seekBar = itemView.findViewById(R.id.sound_seekBar);
        }

        /**
         * The subindex parameter is the group index the adapter passes in, not a position inside
         * the group.
         */
        public void setData(Object item, List<DataTree<String, String>> dts, int subindex) {
            String item1 = (String) item;
            LogUtil.d("subindex = " + subindex);
            show(item1, subindex, dts);
        }

        /**
         * Groups 4, 5 and 6 get the frame-rate, bit-rate and sound editors. Other groups leave the
         * layout as inflated.
         */
        private void show(String item1, int subindex, List<DataTree<String, String>> dts) {
            switch (subindex) {
                case 4:
                    showRate(item1, subindex, dts);
                    break;
                case 5:
                    showBitRate(item1, subindex, dts);
                    break;
                case 6:
                    showSound(item1, subindex, dts);
                    break;
                default:
                    break;
            }
        }

        //帧率
        private void showRate(String item1, int subindex, List<DataTree<String, String>> dts) {
            ll_rate.setVisibility(View.VISIBLE);
            ll_bit_rate.setVisibility(View.GONE);
            ll_sound.setVisibility(View.GONE);
            // One listener is shared by all four buttons. It writes the pressed button's text as
            // the group label ("帧率" plus the text) and as the only sub item.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (view instanceof TextView) {
                        DataTree<String, String> dataTree = dts.get(subindex);
                        TextView textView = (TextView) view;
                        dataTree.setGroupItem("帧率" + textView.getText());
                        dts.get(subindex).getSubItems().clear();
                        dts.get(subindex).getSubItems().add(textView.getText() + "");

                        // Takes the first two characters of the button text as the stored frame
                        // rate, so each button label must begin with two digits, or parseInt
                        // throws.
                        int resolution = Integer.parseInt(((String) textView.getText()).substring(0, 2));
                        PushConfigUtils.putVideoFrameRate(ProjectApplication.getInstance(), resolution);
                        EventBus.getDefault().post(new PushSetChangeEvent());

                    }
                }
            };
            tv_rate1.setOnClickListener(clickListener);
            tv_rate2.setOnClickListener(clickListener);
            tv_rate3.setOnClickListener(clickListener);
            tv_rate4.setOnClickListener(clickListener);
            // Highlights whichever button's text equals the stored sub item. If none match, no
            // background is changed.
            if (item1.equals(tv_rate1.getText())) {
                tv_rate1.setBackgroundResource(R.drawable.shape_rate_tf0eff5);
                tv_rate2.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate3.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate4.setBackgroundResource(R.drawable.shape_rate_tffffff);
            }
            if (item1.equals(tv_rate2.getText())) {
                tv_rate1.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate2.setBackgroundResource(R.drawable.shape_rate_tf0eff5);
                tv_rate3.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate4.setBackgroundResource(R.drawable.shape_rate_tffffff);
            }
            if (item1.equals(tv_rate3.getText())) {
                tv_rate1.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate2.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate3.setBackgroundResource(R.drawable.shape_rate_tf0eff5);
                tv_rate4.setBackgroundResource(R.drawable.shape_rate_tffffff);
            }
            if (item1.equals(tv_rate4.getText())) {
                tv_rate1.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate2.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate3.setBackgroundResource(R.drawable.shape_rate_tffffff);
                tv_rate4.setBackgroundResource(R.drawable.shape_rate_tf0eff5);
            }
        }

        //码率
        private void showBitRate(String item1, int subindex, List<DataTree<String, String>> dts) {
            ll_rate.setVisibility(View.GONE);
            ll_bit_rate.setVisibility(View.VISIBLE);
            ll_sound.setVisibility(View.GONE);

            // The sub item must be a plain integer string. The seek bar's progress is offset by
            // 100, so "1200" sets progress 1100, and values under 100 clamp to 0.
            int rate = Integer.parseInt(item1);
            rate_seekBar.setProgress(rate - 100 < 0 ? 0 : rate - 100);
            rate_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reverses the offset, so progress 1100 gives 1200. The label becomes
                    // "码率1200kbps" and the sub item becomes "1200". Saving and posting the event
                    // happen only when the drag is released.
                    int rate = seekBar.getProgress() + 100;
                    dts.get(subindex).setGroupItem("码率" + rate+ "kbps");
                    dts.get(subindex).getSubItems().clear();
                    dts.get(subindex).getSubItems().add(rate + "");

                    PushConfigUtils.putVideoBitRate(ProjectApplication.getInstance(), rate);
                    EventBus.getDefault().post(new PushSetChangeEvent());

                }
            });

        }

        private void showSound(String item1, int subindex, List<DataTree<String, String>> dts) {
            ll_rate.setVisibility(View.GONE);
            ll_bit_rate.setVisibility(View.GONE);
            ll_sound.setVisibility(View.VISIBLE);

            // The sound gain is used as the seek bar progress directly, with no offset.
            int sound = Integer.parseInt(item1);
            sound_seekBar.setProgress(sound);

            sound_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    // On release, for example progress 50, the label becomes "声音增益50%", the sub
                    // item becomes "50", and 50 is saved as the audio gain ratio.
                    int soundSeekBar = seekBar.getProgress();
                    dts.get(subindex).setGroupItem("声音增益" + soundSeekBar + "%");
                    dts.get(subindex).getSubItems().clear();
                    dts.get(subindex).getSubItems().add(soundSeekBar + "");

                    PushConfigUtils.putAudioGainRatio(ProjectApplication.getInstance(), soundSeekBar);
                    EventBus.getDefault().post(new PushSetChangeEvent());

                }
            });
        }
    }

}
