/*
 * Shows a vertical list of emergency tools and turns a row tap into a launch of the matching
 * screen, with some rows gated behind a runtime permission request. The rows come from ToolBean's
 * list, and the click handler maps positions 0 to 6 by hand, so the two must stay in the same
 * order. Permission rows pass a rationale text, a callback pair and a permission set to
 * EasyPermissionsManger. The platform result comes back through onRequestPermissionsResult, and
 * EasyPermissions routes it to onPermissionsGranted or onPermissionsDenied here. Those run the
 * manager's callback and close the explanation dialog; the manager's success flag and the
 * premDialog field carry state between these steps.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.BulletScreenActivity;
import com.elvitro.earthquake.activities.CompassActivity;
import com.elvitro.earthquake.activities.FlashlightActivity;
import com.elvitro.earthquake.activities.LocationActivity;
import com.elvitro.earthquake.activities.MainActivity;
import com.elvitro.earthquake.activities.MetalDetectingActivity;
import com.elvitro.earthquake.activities.soundmeter.DecibelMeterActivity;
import com.elvitro.earthquake.adapter.ToolAdapter;
import com.elvitro.earthquake.bean.ToolBean;
import com.elvitro.earthquake.db.WeatherDBOperate;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.util.SystemCallUtils;
import com.elvitro.earthquake.view.PremDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 应急避难工具
 */
public class ToolFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.background)
    LinearLayout background;
    private ToolAdapter toolAdapter;
    /**
     * Created once per initView; the grant handler reads this same instance's flag and
     * getPermissionCallbacks(), so requestPermission must go through it for a grant to start
     * anything.
     */
    private EasyPermissionsManger permissionsManger;
    /**
     * One explanation dialog field shared by all three permission rows; onDialogClick fills it and
     * either result method dismisses it and sets it back to null.
     */
    public PremDialog premDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.fragment_tool, container, false);
        initView(v);
        return v;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Must run before rvTool is used below, since it fills the @BindView fields from v;
        // without it rvTool is still null.
        ButterKnife.bind(this, v);
        permissionsManger = new EasyPermissionsManger();

        toolAdapter = new ToolAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(toolAdapter);

        // Row positions in the click handler index into this list, so reordering the list changes
        // which screen each row opens.
        toolAdapter.setNewData(new ToolBean().getList());
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                permissionsManger.setSuccess(false);
                // Position 0 opens a web page, 1 and 2 need location permission, 5 needs the audio
                // permission set, and 3, 4 and 6 start their screens at once; any other position
                // does nothing.
                switch (position) {
                    case 0:
                        // A fixed web address opened in the browser, so this row needs no
                        // permission.
                        SystemCallUtils.jumpUriToBrowser(getContext(), "https://map.baidu.com/mobile/webapp/place/list/qt=s&wd=%E5%BA%94%E6%80%A5%E9%81%BF%E9%9A%BE%E5%9C%BA%E6%89%80&center_rank=1&c=131/center_name=");
                        break;
                    case 1:
                        // The rationale text is passed to the manager, onDialogClick shows the
                        // extra explanation dialog, and onPermissionsGranted is reached from this
                        // fragment's grant handler below.
                        permissionsManger.requestPermission(ToolFragment.this, "获取天气、海拔、经纬度等数据，需要授权定位权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
                            @Override
                            public void onDialogClick() {
                                // Each request builds its dialog with its own text; the grant or
                                // denial below dismisses and drops it.
                                if (premDialog==null) {
                                    // Built only when the field is null, so a dialog still held
                                    // from an earlier request is shown again with its earlier
                                    // text.
                                    premDialog =new PremDialog(getActivity(),"定位权限说明，获取地震预警数据、天气、海拔、经纬度等数据，需要授权定位权限，若您不进行授权，我们将无法提供精准定位下的天气服务。");
                                }
                                premDialog.show();
                            }

                            @Override
                            public void onPermissionsGranted() {
                                startActivity(new Intent(getContext(), CompassActivity.class));
                            }
                        }, EasyPermissionsManger.locationPerm);
                        break;
                    case 2:
                        permissionsManger.requestPermission(ToolFragment.this, "获取天气预报数据，需要授权定位权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
                            @Override
                            public void onDialogClick() {
                                if (premDialog==null) {
                                    premDialog =new PremDialog(getActivity(),"定位权限说明，获取地震预警数据、天气、海拔、经纬度等数据，需要授权定位权限，若您不进行授权，我们将无法提供精准定位下的天气服务。");
                                }
                                premDialog.show();
                            }

                            @Override
                            public void onPermissionsGranted() {
                                // An empty stored city list sends the user to LocationActivity to
                                // pick a place first; otherwise MainActivity opens.
                                if (DataUtils.isListEmpty(WeatherDBOperate.getInstance().loadCityManages())) {
                                    startActivity(new Intent(getContext(), LocationActivity.class));
                                } else {
                                    startActivity(new Intent(getContext(), MainActivity.class));
                                }
                            }
                        }, EasyPermissionsManger.locationPerm);
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), FlashlightActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), BulletScreenActivity.class));
                        break;
                    case 5:
                        // Uses audioPerm instead of locationPerm, but otherwise follows the same
                        // callback pattern as the two location rows.
                        permissionsManger.requestPermission(ToolFragment.this, "进行噪音测试，需要授权录音权限、读写存储权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
                            @Override
                            public void onDialogClick() {
                                if (premDialog==null) {
                                    premDialog =new PremDialog(getActivity(),"权限说明，进行噪音测试，需要授权录音权限、读写存储权限，若您不进行授权，我们将无法使用噪音测试。");
                                }
                                premDialog.show();
                            }

                            @Override
                            public void onPermissionsGranted() {
                                startActivity(new Intent(getContext(), DecibelMeterActivity.class));
                            }
                        }, EasyPermissionsManger.audioPerm);
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), MetalDetectingActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * The flag is set before the stored callback runs, so a second grant result for the same
     * request starts nothing; each row tap clears it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // Lets only the first grant after a tap through, so the stored callback runs at most once
        // per request.
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();
            // Dismissed after the next screen is started, and cleared so the next request builds a
            // fresh dialog.
            if (premDialog!=null) {
                premDialog.dismiss();
                premDialog = null;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("EasyPermissionsManger", requestCode + "onPermissionsDenied");
        // A denial only closes the dialog; the flag stays false and no callback runs, so the user
        // can tap the row again to retry.
        if (premDialog!=null) {
            premDialog.dismiss();
            premDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
