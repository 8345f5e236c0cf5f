/*
 * Full-screen scrolling banner: one line of text slides right to left across the screen, repeating
 * forever. The text is kept in preferences under "BULLET" with a default phrase, loaded in
 * onCreate, and replaced when the user confirms input with the keyboard's Done action or the
 * submit button. Each change ends the running animator and starts a fresh one sized to the new
 * text. Tapping the background shows or hides the input bar and back button together.
 */
package com.elvitro.earthquake.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.DisplayUtils;
import com.elvitro.earthquake.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class BulletScreenActivity extends AppCompatActivity {

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.et_input)
    AppCompatEditText etInput;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.background)
    RelativeLayout background;
    @BindView(R.id.tv_bullet)
    TextView tvBullet;

    String bullet;

    List<String> messages;

    /**
     * Holds only the latest animator; startPopsAnimTrans overwrites it, so the previous one must
     * be ended first.
     */
    ObjectAnimator objectAnimatorX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bullet_screen);
        ButterKnife.bind(this);

        bullet = SPUtils.getString(BulletScreenActivity.this, "BULLET", "手持弹幕，行走的弹幕");
        tvBullet.setText(bullet);
        messages = new ArrayList<>();

        actionBack.setOnClickListener(view -> {
        });

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llBottom.getVisibility() == View.VISIBLE) {
                    llBottom.setVisibility(View.GONE);
                    actionBack.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                    actionBack.setVisibility(View.VISIBLE);
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false lets the default editor
                // handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bullet = etInput.getText().toString().trim();
                    // Blank or whitespace-only input falls back to the default phrase rather than
                    // saving an empty banner.
                    if (TextUtils.isEmpty(bullet)) {
                        bullet = "手持弹幕，行走的弹幕";
                    }
                    SPUtils.putString(BulletScreenActivity.this, "BULLET", bullet);
                    messages.clear();
                    messages.add(bullet);
                    tvBullet.setText(bullet);
                    // Ending the old infinite animator before a new one is created keeps two
                    // animators from driving the same view.
                    objectAnimatorX.end();
                    startPopsAnimTrans();
                }
                return false;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button feeds the same Done path, so typing and tapping save the text the
                // same way.
                etInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
        });

        startPopsAnimTrans();
    }

    private void startPopsAnimTrans() {
        // Estimated text width: 66 dp per character, converted to pixels; for example, 10
        // characters give 660 dp.
        int width = DisplayUtils.dip2px(BulletScreenActivity.this, tvBullet.getText().toString().length() * 66);

        // Starts at the screen width, just off the right edge, and ends at minus the text width,
        // so the text fully leaves on the left before restarting.
        objectAnimatorX = ObjectAnimator.ofFloat(tvBullet, "translationX", DisplayUtils.getScreenWidth(BulletScreenActivity.this) + 0, 0 - width);
        objectAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorX.setRepeatMode(ObjectAnimator.RESTART);

        // 1000 ms per character with a 4000 ms floor: 3 characters give 3000, which is raised to
        // 4000; 10 characters give 10000.
        int anim_time = 1000 * tvBullet.getText().toString().length();
        if (anim_time < 4000) {
            anim_time = 4000;
        }

        objectAnimatorX.setDuration(anim_time);
        objectAnimatorX.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats indefinitely, so it is cancelled here to stop it driving the view
        // once the screen is gone.
        objectAnimatorX.cancel();
    }

}
