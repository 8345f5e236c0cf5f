/*
 * Lets the user pick a compass style from a grid and reset it to the default. The saved selection
 * index is read from the ad library's SPUtils under "COMPASS_POSITION", with -1 meaning none
 * chosen, and handed to the adapter. Reset, after confirmation, writes the default style, clears
 * the index and the hint flag, and updates the adapter. Leaving by the back arrow or the system
 * back key both go through back(), which posts a CompassStyleBean on the default EventBus before
 * finishing.
 */
package com.elvitro.earthquake.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.SPUtils;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.adapter.CompassStyleAdapter;
import com.elvitro.earthquake.bean.CompassStyleBean;
import com.elvitro.earthquake.util.TitleBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CompassStyleActivity extends AppCompatActivity {

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    CompassStyleAdapter adapter;
    ArrayList<CompassStyleBean> list;

    /**
     * Selected grid index, -1 when no style is chosen; it is kept in step with the adapter and
     * with "COMPASS_POSITION".
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_style);
        ButterKnife.bind(this);

        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);

        findViewById(R.id.action_back).setOnClickListener(view -> {
            back();
        });

        position = SPUtils.getInt(CompassStyleActivity.this,"COMPASS_POSITION" ,-1);

        adapter = new CompassStyleAdapter();
        // Two columns per row.
        rvList.setLayoutManager(new GridLayoutManager(CompassStyleActivity.this,2));
        rvList.setAdapter(adapter);
        adapter.setNewData(new CompassStyleBean().getCompassList());
        adapter.setPosition(position);

        findViewById(R.id.action_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(CompassStyleActivity.this)
                        .setTitle("提示")
                        .setMessage("重置后将恢复默认指南针样式，确定重置？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reset writes three keys together: THE_COMPASS as the type, -1 as
                                // the position and false for the hint flag. The adapter and the
                                // field then receive -1 so the screen matches what is stored.
                                SPUtils.putInt(CompassStyleActivity.this,"COMPASS_TYPE" , CompassStyleBean.THE_COMPASS);
                                SPUtils.putInt(CompassStyleActivity.this,"COMPASS_POSITION" , -1);
                                SPUtils.putBoolean(CompassStyleActivity.this,"COMPASS_HINT" , false);
                                adapter.setPosition(-1);
                                position = -1;
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel only dismisses the dialog and leaves the stored values as
                            // they were.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });


        // An ad from com.elvitro.adlibrary is loaded every time this screen is created.
        AdManager adManager = new AdManager();
        adManager.loadInteractionExpressAd(CompassStyleActivity.this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // A newly built CompassStyleBean is posted as a signal; no fields are set on it here.
        EventBus.getDefault().post(new CompassStyleBean());
        finish();

    }
}
