/*
 * Shows recent earthquakes as magnitude-coloured markers on an AMap map, with a compass, zoom
 * buttons, a traffic layer and a drawer of map settings. onCreateView creates the map view, and
 * initView binds the views, registers with EventBus and loads the stored IntelligentNavigation
 * settings. It applies those settings in initMapSetting and then wires the listeners in initEvent,
 * which ends by loading data. getEarthquake picks a source from the EarthquakeManagerBean
 * singleton: a POST to dzyjApi, a cached or fresh GET of earthquakeApi, or a config fetch that
 * fills those fields first. Each load replaces earthquakeBeans and markers together, and each
 * marker title holds the eqid used to find its bean on a click.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.EarthquakeActivity;
import com.elvitro.earthquake.adapter.MapTypeAdapter;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.bean.IntelligentNavigation;
import com.elvitro.earthquake.bean.MapTypeBean;
import com.elvitro.earthquake.db.DBOperate;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.DisplayUtils;
import com.elvitro.earthquake.util.MyLocationUtil;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.camera.CameraScreenHelper;
import com.elvitro.earthquake.view.MapScaleView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered in initEvent as the check listener for cbRoad, cbNavRoad and cbScaleButton, so all
 * three toggles arrive in onCheckedChanged.
 */
public class MapFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Gates the location callback so that only the first fix recenters the map and is stored. It
     * turns false after that fix and this class never resets it, so a view recreated on the same
     * fragment instance does not recenter.
     */
    public boolean isInstance = true;
    /**
     * Working zoom value for the zoom buttons; viewClick reloads it from the camera before each
     * step, so the initial 12 is never read by the shown code.
     */
    private float zoomLevel = 12;
    TextureMapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    RecyclerView rvMapType;
    private MapTypeAdapter mapTypeAdapter;
    private CheckBox cbNavRoad;
    private CheckBox cbScaleButton;
    private CheckBox cbScrollLocation;
    private RotateAnimation rotateAnimation;
    /**
     * Angle the previous compass animation ended at; the next animation starts here, so the needle
     * turns from where it is rather than from zero.
     */
    private float lastBearing = 0.0f;
    private boolean isArScale = false;
    EasyPermissionsManger permissionManager;
    CameraScreenHelper myCameraManager;
    MyLocationUtil locationUtil;
    /**
     * Persisted settings record; each change below mutates it and saves the whole record through
     * DBOperate.saveIN.
     */
    private IntelligentNavigation navigation;
    private RelativeLayout rlMapSetting;

    @BindView(R.id.surface)
    TextureView surface;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.cb_road)
    CheckBox cbRoad;
    @BindView(R.id.iv_znz)
    ImageView ivZnz;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.fl_current_location)
    FrameLayout flCurrentLocation;
    @BindView(R.id.iv_add_zoom)
    ImageView ivAddZoom;
    @BindView(R.id.fl_add_zoom)
    FrameLayout flAddZoom;
    @BindView(R.id.iv_cut_zoom)
    ImageView ivCutZoom;
    @BindView(R.id.fl_cut_zoom)
    FrameLayout flCutZoom;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.iv_map_layer)
    ImageView ivMapLayer;
    @BindView(R.id.tv_map_layer)
    TextView tvMapLayer;
    @BindView(R.id.ll_search_list)
    LinearLayout llSearchList;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.mp_scale)
    MapScaleView mpScale;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_screening)
    ImageView ivScreening;
    @BindView(R.id.iv_ar_scale)
    ImageView ivArScale;
    @BindView(R.id.tv_ar_scale)
    TextView tvArScale;
    @BindView(R.id.iv_ar_map)
    ImageView ivArMap;
    @BindView(R.id.tv_ar_map)
    TextView tvArMap;
    @BindView(R.id.rl_ar)
    RelativeLayout rlAr;
    @BindView(R.id.tv_filtration)
    TextView tvFiltration;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.fl_update)
    FrameLayout flUpdate;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    boolean isUpdateScale = false;
    private MarkerOptions markerOption;
    /**
     * Markers now on the map, kept so that clearMarker can remove exactly these before a reload.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Beans behind the current markers; onMarkerClick searches this list by eqid, so it must be
     * replaced together with markers.
     */
    private ArrayList<EarthquakeBean> earthquakeBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = view.findViewById(R.id.map_view);
        // The map view must receive onCreate with the saved state before initView calls getMap;
        // the other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and
        // onDestroyView.
        mapView.onCreate(savedInstanceState);
        initView(view);
        return view;
    }

    /**
     * Holds only the first location fix, written by the listener in initEvent while isInstance is
     * true.
     */
    AMapLocation aMapLocation;

    private void initView(View view) {
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; without it, getEarthquakeBean would receive
        // no events.
        EventBus.getDefault().register(this);
        permissionManager = new EasyPermissionsManger();
        // The map type grid and the setting checkboxes live in the drawer header, so they are
        // looked up in headerView rather than bound by ButterKnife.
        View headerView = navView.inflateHeaderView(R.layout.nav_header_main);
        rvMapType = headerView.findViewById(R.id.rv_map_type);
        RelativeLayout rlNav = headerView.findViewById(R.id.rl_nav);
        // The height is the screen height minus 150 dp.
        rlNav.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.dip2px(getActivity(), 150)));
        rlMapSetting = headerView.findViewById(R.id.rl_map_setting);
        cbScaleButton = headerView.findViewById(R.id.cb_scale_button);
        cbNavRoad = headerView.findViewById(R.id.cb_nav_road);
        cbScrollLocation = headerView.findViewById(R.id.cb_scroll_location);

        //隐私合规接口，是否已展示隐私说明
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        //隐私合规接口，参数表示是否获得同意
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        //实例化地图控制器
        aMap = mapView.getMap();
        //获得地图的设置项
        mUiSettings = aMap.getUiSettings();
        // The privacy calls above run before initEvent starts location through locationUtil,
        // because AMap's location SDK expects consent to be reported before a location client is
        // created.
        locationUtil = new MyLocationUtil();
        // navigation must be loaded before initMapSetting reads it, and mapTypeAdapter must exist
        // before initMapSetting calls setMapType on it; that fixes the order of these lines.
        navigation = DBOperate.getInstance().getIN();
        mapTypeAdapter = new MapTypeAdapter();
        // Three columns, so the map types from MapTypeBean are laid out three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvMapType.setLayoutManager(gridLayoutManager);
        mapTypeAdapter.setNewData(new MapTypeBean().getMapTypeList());
        rvMapType.setAdapter(mapTypeAdapter);

        //默认的配置
        initMapSetting();
        // initMapSetting sets the checkboxes before initEvent attaches their listeners, so
        // restoring the saved state does not fire onCheckedChanged.
        initEvent();
    }

    /**
     * 初始化地图设置
     */
    public void initMapSetting() {
        // Traffic layer colours for the four congestion levels, from smooth to seriously
        // congested; they show only while traffic is enabled.
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        myTrafficStyle.setSmoothColor(0xFF00A209);
        myTrafficStyle.setSlowColor(0xFFFF7508);
        myTrafficStyle.setCongestedColor(0xFFEA0312);
        myTrafficStyle.setSeriousCongestedColor(0xFF92000A);
        //设置交通图的样式
        aMap.setMyTrafficStyle(myTrafficStyle);
        // The built-in zoom controls are off because llZoom supplies its own buttons, handled in
        // viewClick.
        mUiSettings.setZoomControlsEnabled(false);
        //设置是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);

        // An alpha of 0 makes both the outline and the fill of the accuracy circle invisible, so
        // only the custom icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 255, 255, 255));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 255, 255, 255));//设置圆形的填充颜色

        //自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_head));

        aMap.setMyLocationStyle(myLocationStyle);

        // Zoom is bounded from 3 to 19; the zoom buttons compare against these limits, and
        // moveLocation zooms to the lower one.
        aMap.setMaxZoomLevel(19f);
        aMap.setMinZoomLevel(3f);


        // The saved settings are applied to the map and mirrored into the checkboxes and the
        // adapter, so the UI matches the stored record.
        aMap.setTrafficEnabled(navigation.isTrafficEnabled());
        // setMapScaleButton also writes the value back and saves navigation, so startup itself
        // saves the record once.
        setMapScaleButton(navigation.isShowMapScale());
        setTiltGesturesEnabled(navigation.isTiltGesturesEnabled());
        openArDirection(navigation.isOpenArDirection());
        aMap.setMapType(navigation.getMapType());
        cbRoad.setChecked(navigation.isTrafficEnabled());

        cbNavRoad.setChecked(navigation.isTrafficEnabled());
        cbScaleButton.setChecked(navigation.isShowMapScale());
        mapTypeAdapter.setMapType(navigation.getMapType());

    }

    /**
     * 事件监听
     */
    public void initEvent() {
        flUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pivot is the image centre in pixels. At 500 ms per turn, 1000 repeats give
                // 1001 turns, about 500 seconds, so the spin normally ends when a request calls
                // cancelAnm.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, ivUpdate.getWidth() / 2, ivUpdate.getHeight() / 2);
                rotateAnimation.setDuration(500);
                rotateAnimation.setRepeatCount(1000);
                ivUpdate.startAnimation(rotateAnimation);
                getEarthquake();
            }
        });

        // Runs on every camera step, so the compass and the scale view follow rotation and zoom
        // during the gesture, not only when it ends.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //(方向为正北方向到视角中心的顺时针角度，0~360度)
                startIvCompass(cameraPosition.bearing);
                mpScale.refreshScaleView(aMap);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {


            }
        });

        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {
                Log.e("initLocation", "onDoubleTap");
            }

            @Override
            public void onSingleTap(float v, float v1) {
                Log.e("initLocation", "onSingleTap");
            }

            @Override
            public void onFling(float v, float v1) {
                Log.e("initLocation", "onFling");
            }

            @Override
            public void onScroll(float v, float v1) {
                Log.e("initLocation", "onScroll");
                // Dragging moves the view off the user's position, so the GPS button goes back to
                // its normal icon; viewClick sets the focus icon when it recenters.
                ivGps.setImageResource(R.mipmap.ic_gps_normal);
            }

            @Override
            public void onLongPress(float v, float v1) {
                Log.e("initLocation", "onLongPress");

            }

            @Override
            public void onDown(float v, float v1) {
            }

            @Override
            public void onUp(float v, float v1) {
            }

            @Override
            public void onMapStable() {

            }
        });

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
        });


        try {
            // An exception thrown while starting location is swallowed, so the listeners below and
            // the first getEarthquake still run.
            locationUtil.initLocation(getActivity(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation _aMapLocation) {
                    if (isInstance) {
                        aMapLocation = _aMapLocation;
                        Log.e("initLocation", "定位成功" + _aMapLocation.getDistrict());
                        // The first fix centers the map and is saved through SPUtils as strings
                        // under "longitude" and "latitude"; later fixes are ignored because
                        // isInstance is then false.
                        moveLocation(_aMapLocation.getLatitude(), _aMapLocation.getLongitude());
                        SPUtils.putString(getActivity(), "longitude", _aMapLocation.getLongitude() + "");
                        SPUtils.putString(getActivity(), "latitude", _aMapLocation.getLatitude() + "");
                        isInstance = false;
                    }
                }
            });
        } catch (Exception e) {

        }

        cbRoad.setOnCheckedChangeListener(this);
        cbNavRoad.setOnCheckedChangeListener(this);
        cbScaleButton.setOnCheckedChangeListener(this);

        mapTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped map type is applied to the map, highlighted in the adapter and
                // persisted, so initMapSetting restores it on the next start.
                int mapType = mapTypeAdapter.getData().get(position).getMapType();
                aMap.setMapType(mapType);
                mapTypeAdapter.setMapType(mapType);

                navigation.setMapType(mapType);
                DBOperate.getInstance().saveIN(navigation);

            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                EarthquakeBean earthquakeBean = null;
                // Compares the marker title with each bean's eqid; the loop does not stop early,
                // so with duplicate eqids the last match wins.
                if (!DataUtils.isListEmpty(earthquakeBeans)) {
                    for (EarthquakeBean bean : earthquakeBeans) {
                        Log.e("onMarkerClick", marker.getTitle() + "-----" + bean.getEqid());
                        if (bean.getEqid().equals(marker.getTitle())) {
                            earthquakeBean = bean;
                        }
                    }
                }
                if (earthquakeBean != null) {
                    Intent intent = new Intent(getActivity(), EarthquakeActivity.class);
                    intent.putExtra("data", earthquakeBean);
                    startActivity(intent);
                }
                // Returning true tells AMap the click was handled, whether or not a bean was
                // found.
                return true;
            }
        });

        // Initial data load, made after all listeners, including the marker click handler, are in
        // place.
        getEarthquake();

    }

    private void addMarkersToMap(EarthquakeBean bean) {
        // Inflated without a parent because the view is only rendered into a bitmap by
        // BitmapDescriptorFactory.fromView and is never added to a layout.
        View markView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_marker, null);

        TextView tvLevel = markView.findViewById(R.id.tv_level);
        ImageView ivPhoto = markView.findViewById(R.id.iv_photo);
        tvLevel.setText(bean.getMag() + "");
        // Magnitude bands: below 4 gives icon_level1, 4 up to but not including 6 gives
        // icon_level2, and 6 or more gives icon_level3. For example, 5.2 picks icon_level2 and
        // exactly 6.0 picks icon_level3.
        if (bean.getMag() < 4) {
            ivPhoto.setBackgroundResource(R.drawable.icon_level1);
        } else if (bean.getMag() >= 4 && bean.getMag() < 6) {
            ivPhoto.setBackgroundResource(R.drawable.icon_level2);
        } else {
            ivPhoto.setBackgroundResource(R.drawable.icon_level3);
        }
        // The title holds the eqid so onMarkerClick can map the marker back to its bean; dragging
        // is off, so markers stay at the quake coordinates.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markView))
                .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                .title(bean.getEqid())
                .draggable(false);
        Marker marker = aMap.addMarker(markerOption);
        markers.add(marker);
    }

    public void clearMarker() {
        // With no markers, nothing is removed and the map is not reloaded; otherwise reloadMap
        // runs once, after all removals.
        if (!DataUtils.isListEmpty(markers)) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            aMap.reloadMap();
        }
    }

    /**
     * Any EarthquakeBean posted on the bus triggers a full reload on the main thread; the posted
     * bean's contents are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEarthquakeBean(EarthquakeBean bean) {
        getEarthquake();
    }

    public void getEarthquake() {
        EarthquakeManagerBean dataBean = EarthquakeManagerBean.getEarthquakeManager();
        // Source choice: the dzyjApi POST when that URL is set and startNewEarthquake is false;
        // otherwise earthquakeApi, served from stored data until it times out; when neither is
        // known, the config is fetched first.
        if (!TextUtils.isEmpty(dataBean.getDzyjApi()) && !dataBean.isStartNewEarthquake()) {//dzyjApi
            requestEarthquake(dataBean);
        } else {
            if (!TextUtils.isEmpty(dataBean.getEarthquakeApi())) {
                if (dataBean.isEarthquakeTimeOut()) {//缓存已超时
                    requestNewEarthquake(dataBean);
                } else {
                    LogUtil.e("dataSource requestNewEarthquake Map result", "缓存数据更新");
                    // The cached path parses the JSON stored by requestNewEarthquake back into a
                    // list, with no network call.
                    Type type = new TypeToken<ArrayList<EarthquakeBean>>() {
                    }.getType();
                    setNewEarthqua(new Gson().fromJson(dataBean.getEarthquakeData(), type));
                }
            } else {
                //请求最新数据源，然后新的数据源处理
                HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setUrl("https://config.example/appInfo.html").build(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.e("HttpAsyncTaskRequest Map result", result.toString());
                        if (result.toString() != null) {
                            // A body that DataUtils cannot turn into a map goes to onError, which
                            // only stops the refresh spin.
                            Map<String, Object> object = DataUtils.toMap(result.toString());
                            if (object == null) {
                                onError(result.toString());
                                return;
                            }
                            EarthquakeManagerBean bean = EarthquakeManagerBean.getEarthquakeManager();
                            // The fetched URLs and flags overwrite the singleton's fields,
                            // including the static HttpApiManager.DZYJ_API, and are saved under
                            // the bean's id. If they supply dzyjApi or earthquakeApi, later
                            // getEarthquake calls skip this fetch.
                            HttpApiManager.DZYJ_API = (String) object.get("dzyjApi");
                            bean.setDzyjApi((String) object.get("dzyjApi"));
                            bean.setEarthquakeApi((String) object.get("earthquakeApi"));
                            bean.setDisasterApi((String) object.get("disasterApi"));
                            bean.setBreakOutApi((String) object.get("breakOutApi"));
                            bean.setEarthquakeApiCode((String) object.get("earthquakeApiCode"));
                            bean.setOpenDisasterBreak((Boolean) object.get("openDisasterBreak"));
                            bean.setStartNewEarthquake((Boolean) object.get("startNewEarthquake"));
                            bean.setEverydayApi((String) object.get("everydayApi"));
                            bean.saveOrUpdate("id = ?", bean.getId() + "");
                            // The same source order as getEarthquake.
                            if (!TextUtils.isEmpty(bean.getDzyjApi()) && !bean.isStartNewEarthquake()) {//dzyjApi
                                requestEarthquake(bean);
                            } else {
                                // This branch calls requestNewEarthquake directly, without the
                                // earthquakeApi and timeout checks that getEarthquake makes.
                                requestNewEarthquake(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        cancelAnm();
                    }
                });
            }
        }
    }

    private void setNewEarthqua(ArrayList<EarthquakeBean> data) {
        // Replaces the previous load entirely; a null data leaves both the list and the map empty.
        earthquakeBeans.clear();
        if (data != null)
            earthquakeBeans.addAll(data);
        clearMarker();
        if (!DataUtils.isListEmpty(data)) {
            int id = 0;
            for (EarthquakeBean bean : data) {
                // Coordinates and magnitude arrive as strings in the 经度, 纬度 and 震级 fields and are
                // parsed here; a string that Double.valueOf or Float.valueOf cannot parse throws
                // NumberFormatException.
                bean.setLongitude(Double.valueOf(bean.get经度()));
                bean.setLatitude(Double.valueOf(bean.get纬度()));
                bean.setMag(Float.valueOf(bean.get震级()));
                id = id + 1;
                // Eqids are reassigned as "1", "2" and so on in list order before each marker is
                // added, because the marker title is the eqid that onMarkerClick matches. Three
                // quakes get the titles 1, 2 and 3.
                bean.setEqid(id + "");
                addMarkersToMap(bean);
            }
            // Reached only when data has entries; requestNewEarthquake also calls cancelAnm itself
            // after this returns.
            cancelAnm();
        }
    }

    /**
     * Stops the spin started by the refresh button and restores its icon; called when requests
     * finish or fail.
     */
    private void cancelAnm() {
        ivUpdate.clearAnimation();
        ivUpdate.setImageResource(R.mipmap.icon_update);
    }

    private void requestNewEarthquake(EarthquakeManagerBean dataBean) {
        //查询截至当前时间前720小时的数据
        Map<String, Object> map = new HashMap<>();
        // The query window ends now and reaches back 720 hours, which is 30 days.
        map.put("pubtime_end", DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        map.put("time_limit", "720");
        map.put("time_unit", "hour");
        LogUtil.e("dataSource requestNewEarthquake Map API", new Gson().toJson(map));
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setUrl(dataBean.getEarthquakeApi())
                .setAppCode(dataBean.getEarthquakeApiCode())
                .setMapParameter(map).build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("dataSource requestNewEarthquake Map result", result.toString());
                if (result.toString() != null) {
                    // The response is parsed as a wrapper bean whose getData list holds the
                    // quakes.
                    EarthquakeBean bean = new Gson().fromJson(result.toString(), EarthquakeBean.class);
                    setNewEarthqua(bean.getData());
                    // The fetch time and the list JSON are stored together, so getEarthquake
                    // serves this list from cache until isEarthquakeTimeOut reports that it has
                    // expired.
                    dataBean.setEarthquakeTime(System.currentTimeMillis());
                    dataBean.setEarthquakeData(new Gson().toJson(bean.getData()));
                    dataBean.saveOrUpdate("id = ?", dataBean.getId() + "");
                }
                cancelAnm();
            }

            @Override
            public void onError(String msg) {
                cancelAnm();
            }
        });
    }

    /**
     * 请求地震数据
     */
    private void requestEarthquake(EarthquakeManagerBean dataBean) {
        Map<String, Object> param = new HashMap<>();
        param.put("action", "requestMonitorDataAction");
        param.put("dataSource", "CEIC");

        Map<String, Object> params = new HashMap<>();
        params.put("data", param);
        // The logged params wraps param under "data", but the body sent below is param itself.
        Log.e("dataSource", "" + new Gson().toJson(params));
        //传递参数
        PostRequest<String> postRequest = OkGo.<String>post(dataBean.getDzyjApi())
                .tag(this)
                .upJson(new Gson().toJson(param))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to its cached response when the network
        // request fails. onCacheSuccess forwards that response to onSuccess, so cached and fresh
        // data render the same way.
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        String msg = response.body();
                        // Markers come from getValues here, and unlike in setNewEarthqua the beans
                        // keep whatever eqid they were parsed with, which becomes the marker
                        // titles.
                        EarthquakeBean earthquakeBean = new Gson().fromJson(msg, EarthquakeBean.class);

                        Log.e("dataSource 旧地图API数据更新", "" + response.body());
                        // The old list and markers are cleared even when the response has no
                        // values, which leaves the map empty.
                        earthquakeBeans.clear();
                        clearMarker();
                        if (earthquakeBean != null && earthquakeBean.getValues() != null && !DataUtils.isListEmpty(earthquakeBean.getValues())) {
                            for (EarthquakeBean bean : earthquakeBean.getValues()) {
                                addMarkersToMap(bean);
                            }
                            earthquakeBeans.addAll(earthquakeBean.getValues());
                        }
                        cancelAnm();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        cancelAnm();


                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view makes its own map view, location client and bus registration, so they go with
        // it; the location client started in initEvent is stopped and released here.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        locationUtil.getMapLocationClient().stopLocation();
        locationUtil.getMapLocationClient().onDestroy();
    }

    private void startIvCompass(float bearing) {
        // Map bearing runs clockwise from north, so the compass turns the opposite way: a bearing
        // of 90 gives 270, and the animation runs from lastBearing to that angle.
        float currentBearing = 360 - bearing;
        rotateAnimation = new RotateAnimation(lastBearing, currentBearing,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画结束后保持结束时的状态
        rotateAnimation.setFillAfter(true);
        //将动画绑定到ImageView对象上
        ivZnz.startAnimation(rotateAnimation);
        lastBearing = currentBearing;
    }

    /**
     * 设置是否打开2D倾斜手势
     */
    private void setTiltGesturesEnabled(boolean enabled) {
        mUiSettings.setTiltGesturesEnabled(enabled);
    }

    /**
     * 实时路况按钮
     */
    private void setTrafficEnabled(boolean enabled) {
        // Both checkboxes are set so that the toolbar toggle and the drawer toggle agree.
        cbNavRoad.setChecked(enabled);
        cbRoad.setChecked(enabled);
        aMap.setTrafficEnabled(enabled);
    }

    private void setMapScaleButton(boolean enabled) {
        // Shows or hides the zoom buttons and stores the choice as 0 for shown and 1 for hidden,
        // then saves the record.
        if (enabled) {
            llZoom.setVisibility(View.VISIBLE);
            navigation.setShowMapScale(0);
        } else {
            llZoom.setVisibility(View.GONE);
            navigation.setShowMapScale(1);
        }
        DBOperate.getInstance().saveIN(navigation);
    }

    private void moveLocation(double latitude, double longitude) {
        // Centers first, then zooms to 3, the minimum set in initMapSetting, so both the first fix
        // and the location button show the widest view around the point.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(3));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.fl_current_location, R.id.fl_add_zoom, R.id.fl_cut_zoom, R.id.tv_map_layer, R.id.iv_map_layer})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_current_location:
                ivGps.setImageResource(R.mipmap.ic_gps_focus);
                // getMyLocation is null until the location layer has a fix; until then the button
                // only changes its icon.
                Location myLocation = aMap.getMyLocation();
                //尚未定位成功时没有当前位置
                if (myLocation == null) {
                    break;
                }
                moveLocation(myLocation.getLatitude(), myLocation.getLongitude());
                new AMapLocation(myLocation);
                break;
            case R.id.fl_add_zoom:
                // The zoom is read from the camera each time, so pinch changes are respected. The
                // button is marked disabled only when the zoom exactly equals the limit: for
                // example, a tap at 18 steps to 19, and the next tap disables it.
                zoomLevel = aMap.getCameraPosition().zoom;
                if (zoomLevel == aMap.getMaxZoomLevel()) {
                    ivAddZoom.setImageResource(R.mipmap.icon_c5_disable);
                    return;
                } else {
                    zoomLevel = zoomLevel + 1;
                    ivAddZoom.setImageResource(R.mipmap.icon_c5);
                    ivCutZoom.setImageResource(R.mipmap.icon_c6);
                }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.fl_cut_zoom:
                zoomLevel = aMap.getCameraPosition().zoom;
                if (zoomLevel == aMap.getMinZoomLevel()) {
                    ivCutZoom.setImageResource(R.mipmap.icon_c6_disable);
                    return;
                } else {
                    // A step down restores both icons, undoing an earlier disabled state on either
                    // button.
                    zoomLevel = zoomLevel - 1;
                    ivAddZoom.setImageResource(R.mipmap.icon_c5);
                    ivCutZoom.setImageResource(R.mipmap.icon_c6);
                }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.iv_map_layer:
            case R.id.tv_map_layer:
                // Opens the settings drawer with the map type grid and the checkboxes; a tap while
                // it is already open does nothing.
                if (!drawerLayout.isOpen()) {
                    drawerLayout.openDrawer(navView);
                }
                break;
        }
    }

    /**
     * 开启ar导航
     */
    public void openArDirection(boolean enabled) {
        // Only stores the flag and saves the record; no shown code changes the map or any view
        // here.
        navigation.setOpenArDirection(enabled);
        DBOperate.getInstance().saveIN(navigation);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches persist navigation; traffic is stored as 0 when on and 1 when off.
        switch (compoundButton.getId()) {
            case R.id.cb_scale_button:
                setMapScaleButton(isChecked);
                break;
            case R.id.cb_road:
            case R.id.cb_nav_road:
                // setTrafficEnabled also sets the other checkbox, which fires this method once
                // more for it. After that both already match and setChecked notifies nothing, so
                // saveIN runs twice per tap.
                setTrafficEnabled(isChecked);
                if (isChecked) {
                    navigation.setTrafficEnabled(0);
                } else {
                    navigation.setTrafficEnabled(1);
                }
                DBOperate.getInstance().saveIN(navigation);
                break;
        }
    }
}
