/*
 * Screen with two controls. One plays the alarm sound for four seconds. The other opens or closes
 * a floating window through LockWindowService, after checking that the app may draw overlays. The
 * toggle's label comes from the static LockView.isPlay flag when the screen opens and is then
 * updated on each toggle. A boolean flag and a CountDownTimer together keep the sound button from
 * starting a second playback until the running one has been stopped.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.SystemCallUtils;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.manager.MediaPlayerService;
import com.elvitro.earthquake.service.LockWindowService;
import com.elvitro.earthquake.service.window.LockView;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.view.CommonDialog;

public class EarthquakeEarlyWarningActivity extends AppCompatActivity {

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.background)
    LinearLayout background;

    /**
     * 防止快速点击
     */
    private boolean isDownStart;
    /**
     * Created anew on each accepted click of the sound button. Its onFinish is what stops the
     * sound and clears isDownStart.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it. initEvent then relies on those bound fields.
        setContentView(R.layout.activity_earthquake_early_warning);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        if (AdConstants.getOpenAd(this) <= 0) {
            AdManager.getInstance().loadInteractionExpressAd(this);
        }

        //根据LockView.isPlay设置按钮文字
        setWarning(LockView.isPlay);
        //返回图标
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击播放警报
        //每刷新一次计时器，播放警报一次，暂停警报一次
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这个为true，不让接着重复点击
                if (isDownStart)return;

                // Sets up and starts the shared MediaPlayerService instance. The matching stop
                // comes only from the timer's onFinish.
                MediaPlayerService.getInstance().initMedia(EarthquakeEarlyWarningActivity.this).setSoundCount(0).setVibrator(false).start();

                //开启计时器，四秒后计时器结束，同时停止警报
                countDownTimer();
            }
        });
        //开启手机整个界面警报
        tvWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否可以启动悬浮窗
                if (!SystemCallUtils.isCanDrawOverlays(EarthquakeEarlyWarningActivity.this)) {
                    //如果没有权限 则弹出权限申请弹窗
                    new CommonDialog(EarthquakeEarlyWarningActivity.this)
                            .setDialogConfirmText("立即授权")
                            .setDialogCancelText("拒绝")
                            .setDialogContentText("开启震动检测模式，需要授权悬浮窗权限？")
                            .setDialogCancelable(false)
                            .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SystemCallUtils.startCanDrawOverlays(EarthquakeEarlyWarningActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .showDialog();
                } else {
                    //如果有权限，则弹出悬浮窗
                    if (LockView.isPlay) {
                        //如果正在播放警报，点击之后关闭警报，同时更换文字
                        setWarning(false);
                        // The label is changed before closing and after showing the window. Either
                        // way it is set from the literal argument rather than reread from
                        // LockView.isPlay.
                        LockWindowService.closeFloatWindow(EarthquakeEarlyWarningActivity.this);
                    } else {
                        //如果没播放警报，点击之后开启警报，同时更换文字
                        LockWindowService.showFloatingWindow(EarthquakeEarlyWarningActivity.this);
                        setWarning(true);
                    }
                }
            }
        });
    }

    //开启计时器，四秒后计时器结束，同时停止警报
    private void countDownTimer(){
        isDownStart = true;
        // Runs 4000 ms with 1000 ms ticks that do nothing. For example, a click at t=0 blocks
        // further clicks until onFinish at about t=4 s stops the player and resets isDownStart.
        countDownTimer = new CountDownTimer(4*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                //四秒后停止警报
                MediaPlayerService.getInstance().stop();
                //同时清空防止点击的标记
                isDownStart = false;
            }
        };
        countDownTimer.start();
    }

    /**
     * True shows the wording for turning detection off, and false shows the wording for turning it
     * on, so the label always offers the opposite action.
     */
    private void setWarning(boolean isPlay) {
        if (isPlay) {
            tvWarning.setText("关闭震动检测");
        } else {
            tvWarning.setText("开启震动检测");
        }
    }

}
