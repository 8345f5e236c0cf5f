/*
 * Shows one earthquake, passed in the launching intent's "data" extra, on an AMap map. It fills
 * text views with the earthquake's magnitude, place, coordinates, depth and time, and places a
 * magnitude-coloured marker at the epicentre. Once a user position is known, drawLine adds a
 * dashed line to the epicentre, a distance label and three depth-scaled translucent circles, then
 * centres the camera. That position comes either from coordinates stored through SPUtils by an
 * earlier launch or from the first live fix of MyLocationUtil, and isUpdateLocation lets only one
 * of the two draw. Map preferences are read from an IntelligentNavigation loaded through DBOperate
 * and written back with saveIN whenever a checkbox or map-type item changes them.
 */
package com.elvitro.earthquake.activities;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.navigation.NavigationView;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.adapter.MapTypeAdapter;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.IntelligentNavigation;
import com.elvitro.earthquake.bean.MapTypeBean;
import com.elvitro.earthquake.db.DBOperate;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.DisplayUtils;
import com.elvitro.earthquake.util.MyLocationUtil;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.util.map.AMapUtils;
import com.elvitro.earthquake.util.map.LngLat;
import com.elvitro.earthquake.view.MapScaleView;

/**
 * 地图页面
 */
public class EarthquakeActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initView before initEvent starts locating through it; onDestroy shuts down its
     * location client.
     */
    MyLocationUtil locationUtil;
    @BindView(R.id.iv_map_layer)
    ImageView ivMapLayer;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.cb_road)
    CheckBox cbRoad;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.fl_current_location)
    FrameLayout flCurrentLocation;
    @BindView(R.id.iv_znz)
    ImageView ivZnz;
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
    @BindView(R.id.mp_scale)
    MapScaleView mpScale;
    @BindView(R.id.tv_map_layer)
    TextView tvMapLayer;
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Rebuilt on every camera change by startIvCompass; only the latest instance is kept.
     */
    private RotateAnimation rotateAnimation;

    EasyPermissionsManger permissionManager;
    TextureMapView mapView;
    private CheckBox cbNavRoad;
    private CheckBox cbScaleButton;
    private CheckBox cbScrollLocation;
    /**
     * Lives in the drawer header view, not the activity layout, so it is looked up from the
     * inflated header.
     */
    RecyclerView rvMapType;
    private MapTypeAdapter mapTypeAdapter;

    private RelativeLayout rlMapSetting;
    /**
     * Holds whichever marker was built last; drawLine and addMarkersToMap both overwrite it before
     * adding their marker.
     */
    private MarkerOptions markerOption;
    /**
     * Set from the first location fix only, while isInstance is still true.
     */
    AMapLocation aMapLocation;

    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Read from the intent in initView; its string fields are parsed into the numeric fields used
     * for drawing, and drawLine stores the computed distance on it.
     */
    private EarthquakeBean earthquakeBean;

    /**
     * True until the first location callback, so the fix is copied into the field and into
     * preferences just once.
     */
    private boolean isInstance = true;
    /**
     * Overwritten from the camera's current zoom before each use in viewClick, so the initial 12
     * is never applied.
     */
    private float zoomLevel = 12;
    /**
     * Compass angle the needle was last turned to; it is the start angle of the next rotation.
     */
    private float lastBearing = 0.0f;
    /**
     * Set once the distance line has been drawn, either from stored coordinates or from the first
     * live fix, so a later fix does not draw a second set of overlays.
     */
    boolean isUpdateLocation = false;
    /**
     * 地图导航
     */
    private IntelligentNavigation navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earthquake);
        // Binding must come before initView, which uses the bound navView, actionBack, check boxes
        // and zoom views.
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        mapView = findViewById(R.id.map_view);
        //此方法必须重写
        mapView.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        permissionManager = new EasyPermissionsManger();

        // The drawer controls are in this header, inflated in code, so they are found through
        // headerView rather than findViewById on the activity.
        View headerView = navView.inflateHeaderView(R.layout.nav_header_main);
        rvMapType = headerView.findViewById(R.id.rv_map_type);
        RelativeLayout rlNav = headerView.findViewById(R.id.rl_nav);
        // Height is the screen height minus the pixel value that dip2px returns for 150 dp.
        rlNav.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(EarthquakeActivity.this) -
                DisplayUtils.dip2px(EarthquakeActivity.this, 150)));
        rlMapSetting = headerView.findViewById(R.id.rl_map_setting);
        cbScaleButton = headerView.findViewById(R.id.cb_scale_button);
        cbNavRoad = headerView.findViewById(R.id.cb_nav_road);

        cbScrollLocation = headerView.findViewById(R.id.cb_scroll_location);

        // The activity requires an EarthquakeBean under "data"; the lines below dereference it
        // without a null check.
        earthquakeBean = (EarthquakeBean) getIntent().getSerializableExtra("data");
        // Fields with Chinese names hold raw strings; when present they are parsed into the
        // numeric fields used below, and a non-numeric string makes Float.valueOf or
        // Double.valueOf throw.
        if (!TextUtils.isEmpty(earthquakeBean.get震级())) {
            earthquakeBean.setMag(Float.valueOf(earthquakeBean.get震级()));
        }
        if (!TextUtils.isEmpty(earthquakeBean.get位置())) {
            earthquakeBean.setLoc_name(earthquakeBean.get位置());
        }
        // Latitude is parsed only when longitude is non-empty, and is then expected to be present
        // too.
        if (!TextUtils.isEmpty(earthquakeBean.get经度())) {
            earthquakeBean.setLongitude(Double.valueOf(earthquakeBean.get经度()));
            earthquakeBean.setLatitude(Double.valueOf(earthquakeBean.get纬度()));
        }
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvLevel = findViewById(R.id.tv_level);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvContent1 = findViewById(R.id.tv_content1);
        TextView tvContent2 = findViewById(R.id.tv_content2);
        TextView tvContent3 = findViewById(R.id.tv_content3);
        TextView tvContent4 = findViewById(R.id.tv_content4);

        // Coordinates written by the location callback on an earlier launch; each is null until a
        // first fix has been stored.
        String longitude = SPUtils.getString(EarthquakeActivity.this, "longitude", null);
        String latitude = SPUtils.getString(EarthquakeActivity.this, "latitude", null);

        // Privacy consent is reported to the AMap SDK before the location client is created in
        // initEvent.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);

        // The map is fetched only after mapView.onCreate has run in onCreate.
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();

        locationUtil = new MyLocationUtil();

        //获取数据库中地图导航
        navigation = DBOperate.getInstance().getIN();

        //地图类型列表
        mapTypeAdapter = new MapTypeAdapter();
        //创建布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        //设置RecyclerView 布局管理器
        rvMapType.setLayoutManager(layoutManager);
        //设置地图类型数据
        mapTypeAdapter.setNewData(new MapTypeBean().getMapTypeList());
        // The adapter must be attached before initMapSetting calls mapTypeAdapter.setMapType.
        rvMapType.setAdapter(mapTypeAdapter);
        //初始化地图设置
        initMapSetting();
        //事件的响应
        initEvent();

        tvContent.setText("经度：" + earthquakeBean.getLongitude() + "°");
        tvContent1.setText("纬度：" + earthquakeBean.getLatitude() + "°");
        // With a stored position the line is drawn at once and isUpdateLocation is set, so the
        // first live fix does not draw it again.
        if (longitude != null && latitude != null) {
            isUpdateLocation = true;
            drawLine(earthquakeBean, Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
        Log.e("getDistance", latitude + "-----" + longitude + "----" + earthquakeBean.getDistance());

        // Magnitude buckets: below 4, from 4 up to but not including 6, and 6 or more; e.g. 5.2
        // falls in the middle bucket. drawLine and addMarkersToMap use the same thresholds.
        if (earthquakeBean.getMag() < 4) {
            tvLevel.setBackgroundResource(R.drawable.shape_level1);
        } else if (earthquakeBean.getMag() >= 4 && earthquakeBean.getMag() < 6) {
            tvLevel.setBackgroundResource(R.drawable.shape_level2);
        } else {
            tvLevel.setBackgroundResource(R.drawable.shape_level3);
        }
        tvLevel.setText("" + earthquakeBean.getMag());
        tvTitle.setText(earthquakeBean.getLoc_name());
        // The raw depth string is shown as is; otherwise getDepth is divided by 1000, so 12000
        // shows as "12.0公里".
        if (!TextUtils.isEmpty(earthquakeBean.get深度())) {
            tvContent3.setText("深度：" + earthquakeBean.get深度() + "公里  ");
        } else {
            tvContent3.setText("深度：" + (earthquakeBean.getDepth() / 1000.0) + "公里  ");
        }
        // This view is filled only here, so it shows the stored-coordinate distance set by the
        // drawLine call above; a distance computed later by the location callback appears only on
        // the map label.
        if (earthquakeBean.getDistance() != null) {
            tvContent4.setText("震中距您：" + earthquakeBean.getDistance());
        }
        if (!TextUtils.isEmpty(earthquakeBean.get发布时间())) {
            tvContent2.setText("时间：" + earthquakeBean.get发布时间());
        } else {
            tvContent2.setText("时间：" + DateUtil.conversionTime(earthquakeBean.getTime()));
        }
        // The epicentre marker is added after any line and circles drawn above.
        addMarkersToMap(earthquakeBean);
    }

    /**
     * Both callers pass the earthquakeBean field, so the parameter and this.earthquakeBean are the
     * same object.
     */
    public void drawLine(EarthquakeBean earthquakeBean, double latitude, double longitude) {

        // LngLat takes longitude first, unlike LatLng below.
        LngLat aMapLngLat = new LngLat(longitude, latitude);
        LngLat bMapLngLat = new LngLat(this.earthquakeBean.getLongitude(), this.earthquakeBean.getLatitude());

        //获取两个点之间距离
        this.earthquakeBean.setDistance(AMapUtils.calculateLineDistance(aMapLngLat, bMapLngLat));

        // The distance label is a layout rendered into a bitmap and used as a marker icon.
        final View marker_location = LayoutInflater.from(EarthquakeActivity.this).inflate(R.layout.layout_distance, null);
        TextView tvDistance = marker_location.findViewById(R.id.tv_distance);
        tvDistance.setText("" + this.earthquakeBean.getDistance());

        // The label sits at the arithmetic midpoint; epicentre (30, 100) and user (32, 104) give
        // (31, 102).
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(marker_location))
                .position(new LatLng((earthquakeBean.getLatitude() + latitude) / 2, (earthquakeBean.getLongitude() + longitude) / 2))//设置中心点
                .draggable(false);//设置不可拖动


        aMap.addMarker(markerOption);

        // The defaults match the below-4 branch and are reassigned by whichever branch runs.
        int PolylineColor = Color.parseColor("#FFC107");
        int PolylineSmallColor = Color.parseColor("#26FFC107");
        int PolylinemMediumColor = Color.parseColor("#33FFC107");
        int PolylineLargeColor = Color.parseColor("#1AFFC107");

        // The eight-digit colours add an alpha prefix to the line colour, so the circles are
        // translucent shades of it.
        if (earthquakeBean.getMag() < 4) {
            PolylineColor = Color.parseColor("#FFC107");
            PolylineSmallColor = Color.parseColor("#26FFC107");
            PolylinemMediumColor = Color.parseColor("#33FFC107");
            PolylineLargeColor = Color.parseColor("#1AFFC107");
        } else if (earthquakeBean.getMag() >= 4 && earthquakeBean.getMag() < 6) {
            PolylineColor = Color.parseColor("#FF5722");
            PolylineSmallColor = Color.parseColor("#26FF5722");
            PolylinemMediumColor = Color.parseColor("#33FF5722");
            PolylineLargeColor = Color.parseColor("#1AFF5722");

        } else {
            PolylineColor = Color.parseColor("#ff0000");
            PolylineSmallColor = Color.parseColor("#26ff0000");
            PolylinemMediumColor = Color.parseColor("#33ff0000");
            PolylineLargeColor = Color.parseColor("#1Aff0000");

        }
        //画线
        aMap.addPolyline(new PolylineOptions()
                .add(new LatLng(earthquakeBean.getLatitude(), earthquakeBean.getLongitude()), new LatLng(latitude, longitude))
                .width(10)
                .setDottedLine(true)
                .geodesic(false).color(PolylineColor));

        // Circle radii are depth/3, depth/1.5 and depth in metres; a depth of 9000 gives 3000,
        // 6000 and 9000.
        aMap.addCircle(new CircleOptions()
                .center(new LatLng(earthquakeBean.getLatitude(), earthquakeBean.getLongitude()))
                .radius(earthquakeBean.getDepth() / 3.0)
                .strokeWidth(0f)
                .fillColor(PolylineSmallColor));

        aMap.addCircle(new CircleOptions()
                .center(new LatLng(earthquakeBean.getLatitude(), earthquakeBean.getLongitude()))
                .radius(earthquakeBean.getDepth() / 1.5)
                .strokeWidth(0f)
                .fillColor(PolylinemMediumColor));

        aMap.addCircle(new CircleOptions()
                .center(new LatLng(earthquakeBean.getLatitude(), earthquakeBean.getLongitude()))
                .radius(earthquakeBean.getDepth())
                .strokeWidth(0f)
                .fillColor(PolylineLargeColor));

        // The camera ends on the epicentre at zoom 10, not on the user.
        moveLocation(earthquakeBean.getLatitude(), earthquakeBean.getLongitude());

    }

    /**
     * 初始化地图设置
     */
    private void initMapSetting() {
        //定制高德地图的样式
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        // 设置畅通的路段颜色
        myTrafficStyle.setSmoothColor(-16735735);
        // 设置缓行的路段颜色
        myTrafficStyle.setSlowColor(-35576);
        // 设置拥堵的路段颜色
        myTrafficStyle.setCongestedColor(-1441006);
        // 设置极其拥堵的路段颜色
        myTrafficStyle.setSeriousCongestedColor(-7208950);
        // The traffic colours above are packed ARGB ints written in signed decimal.
        aMap.setMyTrafficStyle(myTrafficStyle);

        // The built-in zoom buttons are off; the llZoom buttons handled in viewClick take their
        // place.
        mUiSettings.setZoomControlsEnabled(false);//地图的缩放按钮

        /**
         * 定位
         */
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);

        // Zero alpha makes the accuracy circle around the location icon invisible.
        myLocationStyle.strokeColor(Color.argb(0, 255, 255, 255));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 255, 255, 255));// 设置圆形的填充颜色

        // 设置定位蓝点的Style
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_head));
        aMap.setMyLocationStyle(myLocationStyle);
        // viewClick compares the camera zoom against these bounds to disable the zoom icons.
        aMap.setMaxZoomLevel(19f); //设置最大缩放级别
        aMap.setMinZoomLevel(3f); //设置最小缩放级别
        // Getters return booleans, while the setters used elsewhere take ints, with 0 written when
        // a feature is turned on and 1 when off.
        aMap.setTrafficEnabled(navigation.isTrafficEnabled());
        // setMapScaleButton and openArDirection each save navigation again, so initialisation
        // writes the loaded values back twice.
        setMapScaleButton(navigation.isShowMapScale());
        setTiltGesturesEnabled(navigation.isTiltGesturesEnabled());
        openArDirection(navigation.isOpenArDirection());
        aMap.setMapType(navigation.getMapType());

        // These are set before initEvent registers the listeners, so they do not trigger
        // onCheckedChanged or extra saves.
        cbRoad.setChecked(navigation.isTrafficEnabled());
        cbNavRoad.setChecked(navigation.isTrafficEnabled());
        cbScaleButton.setChecked(navigation.isShowMapScale());

        // Marks the stored map type as selected in the grid.
        mapTypeAdapter.setMapType(navigation.getMapType());

    }

    private void initEvent() {
        //地图监听事件
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                startIvCompass(cameraPosition.bearing);
                mpScale.refreshScaleView(aMap);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
        // Only onScroll changes anything: dragging the map resets the GPS icon, which
        // fl_current_location sets back to focused.
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float x, float y) {
                Log.e("initLocation", "onDoubleTap");

            }

            @Override
            public void onSingleTap(float x, float y) {
                Log.e("initLocation", "onSingleTap");

            }

            @Override
            public void onFling(float v, float v1) {
                Log.e("initLocation", "onFling");

            }

            @Override
            public void onScroll(float v, float v1) {
                Log.e("initLocation", "onScroll");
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
        /**
         * 位置改变
         */
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {

            }
        });

        /**
         * 初始化定位
         */
        try {
            // Any exception while starting location is swallowed, and then only stored coordinates
            // can produce the distance line.
            locationUtil.initLocation(EarthquakeActivity.this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A fix that arrives while the activity is finishing is ignored, so nothing is
                    // drawn on a closing screen.
                    if (isFinishing()) {
                        return;
                    }
                    // The first fix is stored in preferences, so the next launch can draw the line
                    // in initView without waiting.
                    if (isInstance) {
                        EarthquakeActivity.this.aMapLocation = aMapLocation;
                        Log.e("initLocation", "定位成功" + aMapLocation.getDistrict());
                        SPUtils.putString(EarthquakeActivity.this, "longitude", "" + aMapLocation.getLongitude());
                        SPUtils.putString(EarthquakeActivity.this, "latitude", "" + aMapLocation.getLatitude());
                        isInstance = false;
                    }

                    // Draws from the live fix only when initView found no stored position.
                    if (!isUpdateLocation) {
                        drawLine(earthquakeBean, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        isUpdateLocation = true;
                    }

                }
            });
        } catch (Exception e) {

        }
        // Both traffic boxes share this activity's listener; the two stay in sync through
        // setTrafficEnabled.
        cbRoad.setOnCheckedChangeListener(this);
        cbNavRoad.setOnCheckedChangeListener(this);

        cbScaleButton.setOnCheckedChangeListener(this);

        mapTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped type is applied to the map, highlighted in the grid and persisted.
                int mapType = mapTypeAdapter.getData().get(position).getMapType();
                aMap.setMapType(mapType);
                mapTypeAdapter.setMapType(mapType);
                navigation.setMapType(mapType);
                DBOperate.getInstance().saveIN(navigation);
            }
        });
    }

    /*
     * 添加marker
     */
    private void addMarkersToMap(EarthquakeBean item) {
        // The marker view shows the magnitude text and a level icon chosen with the same
        // thresholds as initView.
        final View marker_location = LayoutInflater.from(EarthquakeActivity.this).inflate(R.layout.layout_marker, null);
        TextView tvLevel = marker_location.findViewById(R.id.tv_level);
        ImageView ivPhoto = marker_location.findViewById(R.id.iv_photo);
        tvLevel.setText("" + item.getMag());
        if (item.getMag() < 4) {
            ivPhoto.setBackgroundResource(R.drawable.icon_level1);
        } else if (item.getMag() >= 4 && item.getMag() < 6) {
            ivPhoto.setBackgroundResource(R.drawable.icon_level2);
        } else {
            ivPhoto.setBackgroundResource(R.drawable.icon_level3);
        }

        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(marker_location))
                .position(new LatLng(item.getLatitude(), item.getLongitude()))//设置中心点
                .draggable(false);//设置不可拖动

        aMap.addMarker(markerOption);

    }

    /**
     * @param angle 地图偏移角度
     */
    private void startIvCompass(float angle) {
        // The needle turns against the map bearing: bearing 90 gives 270, and bearing 0 gives 360.
        angle = 360 - angle;
        //参数解释:
        //fromDegrees起始的角度
        //toDegrees结束时的角度
        //pivotXType收缩的参照模式，相对于自己还是父容器
        //pivotXValue X坐标的伸缩值
        //pivotYType Y坐标的伸缩模式
        //pivotYValue Y坐标的伸缩值
        rotateAnimation = new RotateAnimation(lastBearing, angle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        //设置动画结束之后保持当前的位置
        rotateAnimation.setFillAfter(true);
        ivZnz.startAnimation(rotateAnimation);
        lastBearing = angle;
    }


    /**
     * 设置是否打开地图俯仰角手势，默认打开。
     */
    private void setTiltGesturesEnabled(boolean isOpen) {
        mUiSettings.setTiltGesturesEnabled(isOpen);
    }

    /**
     * 是否显示道路
     */
    private void setTrafficEnabled(boolean isOpen) {
        // Checking the other box fires onCheckedChanged for it once; that nested call finds both
        // boxes already set, so the chain stops after one extra round and two saves.
        cbNavRoad.setChecked(isOpen);
        cbRoad.setChecked(isOpen);
        aMap.setTrafficEnabled(isOpen);
    }


    /**
     * 设置是否显示加减按钮
     *
     * @param isOpen
     */
    private void setMapScaleButton(boolean isOpen) {
        // Shows or hides the zoom buttons and stores 0 for shown or 1 for hidden, then saves.
        if (isOpen) {
            llZoom.setVisibility(View.VISIBLE);
            navigation.setShowMapScale(0);
        } else {
            llZoom.setVisibility(View.GONE);
            navigation.setShowMapScale(1);
        }
        DBOperate.getInstance().saveIN(navigation);
    }


    /**
     * 地图移动
     */
    private void moveLocation(double latitude, double longitude) {
        // Two separate camera moves: centre first, then zoom 10 whatever the current zoom is.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10f));
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map view is given the activity's lifecycle calls here and in onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onResume();


    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is checked for null because the getter may return null if locating never
        // started.
        if (locationUtil.getMapLocationClient() != null) {
            locationUtil.getMapLocationClient().onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 按钮点击
     */
    @OnClick({R.id.fl_cut_zoom, R.id.tv_map_layer, R.id.fl_add_zoom, R.id.fl_current_location, R.id.iv_map_layer})
    public void viewClick(View view) {
        switch (view.getId()) {
            //减
            case R.id.fl_cut_zoom:
                // The zoom is read from the camera because pinch gestures also change it.
                zoomLevel = aMap.getCameraPosition().zoom;
                // The comparison is exact, so only a zoom equal to the minimum is blocked; 3.5
                // passes and asks for 2.5.
                if (zoomLevel == aMap.getMinZoomLevel()) {
                    ivCutZoom.setImageResource(R.mipmap.icon_c6_disable);
                    return;
                }
                zoomLevel = zoomLevel - 1;
                // After a successful step both icons are reset to their enabled images.
                ivAddZoom.setImageResource(R.mipmap.icon_c5);
                ivCutZoom.setImageResource(R.mipmap.icon_c6);
                //地图缩小一级
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.fl_add_zoom:
                zoomLevel = aMap.getCameraPosition().zoom;
                if (zoomLevel == aMap.getMaxZoomLevel()) {
                    ivAddZoom.setImageResource(R.mipmap.icon_c5_disable);
                    return;
                }
                zoomLevel = zoomLevel + 1;
                ivAddZoom.setImageResource(R.mipmap.icon_c5);
                ivCutZoom.setImageResource(R.mipmap.icon_c6);

                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;

            case R.id.fl_current_location:
                // The icon is focused even when there is no fix yet; the camera only moves once
                // the map has a location.
                ivGps.setImageResource(R.mipmap.ic_gps_focus);
                // 尚未定位成功时没有当前位置
                if (aMap.getMyLocation() != null) {
                    moveLocation(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
                    new AMapLocation(aMap.getMyLocation());
                }
                break;
            case R.id.iv_map_layer:
            case R.id.tv_map_layer:
                // Both layer controls open the drawer holding the map settings.
                if (!drawerLayout.isOpen()) {
                    drawerLayout.openDrawer(navView);
                }
                break;
        }
    }


    /**
     * 设置ar导航
     *
     * @param isOpen
     */
    public void openArDirection(boolean isOpen) {
        // Only the flag is stored and saved; the map itself is not changed here.
        navigation.setOpenArDirection(isOpen);
        DBOperate.getInstance().saveIN(navigation);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both traffic boxes share one branch, storing 0 when checked and 1 when unchecked, while
        // the scale box goes through setMapScaleButton, which saves on its own.
        switch (compoundButton.getId()) {
            case R.id.cb_nav_road:
            case R.id.cb_road:
                setTrafficEnabled(isChecked);
                if (isChecked) {
                    navigation.setTrafficEnabled(0);
                } else {
                    navigation.setTrafficEnabled(1);
                }
                DBOperate.getInstance().saveIN(navigation);
                break;
            case R.id.cb_scale_button:
                setMapScaleButton(isChecked);
                break;
        }
    }

}
