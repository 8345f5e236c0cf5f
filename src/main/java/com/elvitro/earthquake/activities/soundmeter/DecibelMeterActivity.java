/*
 * Measures sound level from the microphone while the screen is in the foreground. onResume opens a
 * new 8 kHz mono 16-bit AudioRecord and starts a worker thread that reads 100 ms blocks, converts
 * each block to decibels and posts the value to the main thread. onPause clears audioRecord and
 * the pending posts, which ends the loop and makes late posts ignore themselves. On the main
 * thread each value passes through World.setDbCount, and the smoothed World.dbCount feeds the max,
 * average and min labels, the dial and the noise description.
 */
package com.elvitro.earthquake.activities.soundmeter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.soundmeter.widget.SoundDiscView;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.util.TitleBarUtil;

/**
 * 噪音检测：麦克风每 100 毫秒的录音算出分贝，经 World.setDbCount 平滑后显示
 */
public class DecibelMeterActivity extends AppCompatActivity {

    private static final int SAMPLE_RATE = 8000;

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.soundDiscView)
    SoundDiscView soundDiscView;
    @BindView(R.id.tv_db_explain1)
    TextView tvDbExplain1;
    @BindView(R.id.tv_db_explain2)
    TextView tvDbExplain2;
    @BindView(R.id.ll_db_explain)
    LinearLayout llDbExplain;
    @BindView(R.id.tv_max_value)
    TextView tvMaxValue;
    @BindView(R.id.tv_avg_value)
    TextView tvAvgValue;
    @BindView(R.id.tv_min_value)
    TextView tvMinValue;

    /**
     * Main-thread handler; onPause removes all of its pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The recording in progress; its thread stops as soon as this no longer points to it.
     */
    private volatile AudioRecord audioRecord;
    /**
     * Running statistics over every value shown since the activity was created. They are never
     * reset on pause, so a resumed session continues the same max, min and average.
     */
    private float maxDb;
    private float minDb;
    private float sumDb;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibel_meter);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        ButterKnife.bind(this);
        actionTitle.setText("噪音检测");
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRecord();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the field is the stop signal. The worker sees audioRecord != record, leaves its
        // loop, and then stops and releases the recorder itself.
        audioRecord = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void startRecord() {
        final int readSize = SAMPLE_RATE / 10;
        // bufferSize is in bytes, so readSize * 2 is exactly one 800-sample 16-bit read; the
        // platform minimum is used if it is larger.
        int bufferSize = Math.max(readSize * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Construction fails this way, for example when the record-audio permission is missing.
        // The recorder is released and no thread starts.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.e("DecibelMeterActivity", "AudioRecord state " + record.getState());
            record.release();
            tvDbExplain1.setText("无法使用麦克风");
            tvDbExplain2.setText("请检查录音权限");
            return;
        }
        record.startRecording();
        audioRecord = record;
        new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[readSize];
                // This compares identity with this record rather than checking for null. After a
                // pause and resume start a new recorder, the old thread still exits, because the
                // field now points elsewhere.
                while (audioRecord == record) {
                    int read = record.read(buffer, 0, readSize);
                    if (read <= 0) {
                        break;
                    }
                    final float db = toDecibel(buffer, read);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because the worker can post after
                            // onPause has already removed the pending callbacks.
                            if (audioRecord == record) {
                                showDecibel(db);
                            }
                        }
                    });
                }
                // The worker thread owns stop and release, so neither runs while a read on this
                // record is in progress.
                record.stop();
                record.release();
            }
        }).start();
    }

    /**
     * 10·log10 of the mean square of the 16-bit samples: silence gives 0, full scale about 90.
     */
    private static float toDecibel(short[] buffer, int read) {
        double sum = 0;
        for (int i = 0; i < read; i++) {
            // Each product is computed as an int and cannot overflow, since 32768 squared is 2^30.
            sum += buffer[i] * buffer[i];
        }
        // The max(1, …) floors the mean square at 1, so silence gives 0 instead of log10(0). For
        // example, samples that are all ±1000 give a mean square of 1,000,000 and 60 dB.
        return (float) (10 * Math.log10(Math.max(1, sum / read)));
    }

    private void showDecibel(float db) {
        World.setDbCount(db);
        float value = World.dbCount;
        // The first value seeds max and min, so their initial zeros never take part in the
        // comparison.
        if (count == 0) {
            maxDb = value;
            minDb = value;
        }
        maxDb = Math.max(maxDb, value);
        minDb = Math.min(minDb, value);
        sumDb += value;
        count++;
        soundDiscView.invalidate();
        tvMaxValue.setText(String.valueOf(Math.round(maxDb)));
        tvAvgValue.setText(String.valueOf(Math.round(sumDb / count)));
        tvMinValue.setText(String.valueOf(Math.round(minDb)));
        showExplain(value);
    }

    private void showExplain(float value) {
        if (value < 20) {
            tvDbExplain1.setText("0~20分贝");
            tvDbExplain2.setText("很静，几乎感觉不到");
        } else if (value < 40) {
            tvDbExplain1.setText("20~40分贝");
            tvDbExplain2.setText("安静，犹如轻声絮语");
        } else if (value < 60) {
            tvDbExplain1.setText("40~60分贝");
            tvDbExplain2.setText("一般，普通室内谈话");
        } else if (value < 70) {
            tvDbExplain1.setText("60~70分贝");
            tvDbExplain2.setText("吵闹，有损神经");
        } else if (value < 90) {
            tvDbExplain1.setText("70~90分贝");
            tvDbExplain2.setText("很吵，神经细胞受到破坏");
        } else if (value < 100) {
            tvDbExplain1.setText("90~100分贝");
            tvDbExplain2.setText("吵闹加剧，听力受损");
        } else if (value < 120) {
            tvDbExplain1.setText("100~120分贝");
            tvDbExplain2.setText("难以忍受，待一分钟即暂时致聋");
        } else {
            tvDbExplain1.setText("120分贝以上");
            tvDbExplain2.setText("极度聋或全聋");
        }
    }
}
