/*
 * Shows a running task timer while goods images are maintained, then clears the back stack.
 * onViewCreated registers on the EventBus and starts a Timer; once per second its task switches to
 * the UI thread and writes the elapsed count as hh:mm:ss. The confirm button, or a
 * MaintainGoodsImageEvent received while this fragment is on top, posts a CardDeskEvent
 * "clear_back_stack". onDestroy cancels the timer and unregisters.
 */
package com.synelio.resource_center.fragment.createobject.maintainpic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.MaintainGoodsImageEvent;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 显示任务计时，图片维护完成后返回
 */
@Route(path = "/ResourceCenter/PicTimeFragment")
public class PicTimeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Elapsed seconds. The counter is read and incremented only inside the UI-thread runnable, so
     * every update happens on one thread.
     */
    private long cnt = 0;
    private TextView mTimeTv;
    /**
     * 地址
     */
    private TextView mAddress;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PicTimeFragment) {
            mActivity.setTitle(getString(R.string.resource_center_goods_pic));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.res_duration_time_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens here and is undone in onDestroy, so events are delivered for the
        // whole time in between.
        EventBus.getDefault().register(this);
        mTimeTv = (TextView) view.findViewById(R.id.time_task_view);
        mAddress = (TextView) view.findViewById(R.id.tv_address);
        TextView address = (TextView) view.findViewById(R.id.tv_address);
        if ("appwangcang3".equals("appwangcang3")) {
            address.setText(R.string.resource_center_address_w);
        } else if ("appwangcang3".equals("appvores")) {
            address.setText(R.string.resource_center_address_v);
        }
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        timer = new Timer();
        startClick();
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    /**
     * 将秒数转换成时间字符串
     *
     * @param second
     * @return
     */
    private String getStringTime(long second) {
        // Example: 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 3725 % 60 = 5
        // seconds, which prints as "01:02:05". %02d pads only to two digits, so 100 hours prints
        // as "100".
        long hour = second / 3600;
        long minuter = (second % 3600) / 60;
        long miao = second % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minuter, miao);
    }

    public void startClick() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post-increment shows the current count before advancing it, so the
                        // first tick, which runs with no delay, shows 00:00:00.
                        mTimeTv.setText(getStringTime(cnt++));
                    }
                });
            }
        };
        // The task runs at a fixed delay of 1000 ms after each run, so the displayed count follows
        // the number of ticks, not wall-clock time.
        timer.schedule(timerTask, 0, 1000);//timerTask任务，0:首次运行时间，1000:执行间隔
    }

    /**
     * greenrobot EventBus delivers this method on the main thread based on its name. The
     * peekFragment() check stops a fragment that is not on top from showing the toast and clearing
     * the stack.
     */
    public void onEventMainThread(MaintainGoodsImageEvent event) {
        if (peekFragment() instanceof PicTimeFragment) {
            toast(getString(R.string.resource_center_task_complete));
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops all future runs. The null check covers a destroy that happens before
        // onViewCreated has created the timer.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
