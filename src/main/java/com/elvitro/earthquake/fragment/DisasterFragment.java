/*
 * Shows a pull-to-refresh list of records for the last 24 hours from the everyday address on the
 * shared EarthquakeManagerBean, reusing the manager's stored JSON while isEverydayTimeOut reports
 * it fresh. getEarthquake is reached from view creation, from setUserVisibleHint and from a swipe.
 * Without a stored address it first loads a configuration map, saves every address and switch on
 * the manager, then calls requestDisaster. Successes refill earthquakeBeans and end in
 * setListData, failures end in setErrorState, and tapping a row opens its link in
 * ArticleBrowserActivity.
 */
package com.elvitro.earthquake.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.ArticleBrowserActivity;
import com.elvitro.earthquake.adapter.DisasterAdapter;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DisasterFragment extends Fragment {
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.background)
    LinearLayout background;

    DisasterAdapter disasterAdapter;
    /**
     * Created in initView, so it is null until the view exists; setUserVisibleHint checks for null
     * because the hint can arrive before onCreateView.
     */
    ArrayList<EarthquakeBean> earthquakeBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disaster, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run before any bound field is touched, because it fills the four view fields from
        // the inflated layout.
        ButterKnife.bind(this, view);
        earthquakeBeans = new ArrayList<>();
        disasterAdapter = new DisasterAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(disasterAdapter);
        // A swipe follows the same path as first display, so while the cache is fresh it reloads
        // the stored rows rather than the network.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEarthquake();
            }
        });
        // The tapped row is read from the adapter's own data by position, and its link and title
        // are passed to the browser screen.
        disasterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBrowserActivity.openBrowserActicity(getActivity(), disasterAdapter.getData().get(position).get预警链接(), disasterAdapter.getData().get(position).get标题());
            }
        });
        // A page already marked visible, as the first page of a pager is before its view exists,
        // loads here.
        if (getUserVisibleHint()) {
            getEarthquake();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the list is empty, so coming back to a page that already has rows does
        // not refetch.
        if (isVisibleToUser && earthquakeBeans != null && earthquakeBeans.size() == 0) {
            getEarthquake();
        }
    }

    public void getEarthquake() {
        EarthquakeManagerBean earthquakeManager = EarthquakeManagerBean.getEarthquakeManager();
        // Only the everyday address is tested; a null or empty value means configuration has not
        // been stored, so the else branch fetches it first.
        if (!TextUtils.isEmpty(earthquakeManager.getEverydayApi())) {
            if (earthquakeManager.isEverydayTimeOut()) {
                requestDisaster(earthquakeManager);
            } else {
                LogUtil.e("dataSource requestDisaster result", "缓存数据更新");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // EarthquakeBean objects instead of maps.
                Type retType = new TypeToken<ArrayList<EarthquakeBean>>() {
                }.getType();
                ArrayList<EarthquakeBean> list = new Gson().fromJson(earthquakeManager.getEverydayData(), retType);
                earthquakeBeans.clear();
                // Gson gives null for stored text that is null or the literal null, so the list
                // stays empty and setListData shows the empty hint.
                if (list != null) {
                    earthquakeBeans.addAll(list);
                }
                setListData();
            }
        } else {
            HttpConfig httpConfig = new HttpConfig.Builder()
                    .setUrl("https://www.appconfig.example/appInfo.html")
                    .build();
            HttpAsyncTaskRequest.onWeatherGet(getActivity(), httpConfig, new HttpRequestListener() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.e("HttpAsyncTaskRequest result", result.toString());
                    if (result.toString() != null) {
                        Map map = DataUtils.toMap(result.toString());
                        // A body that DataUtils cannot turn into a map goes to onError, which
                        // shows the failure hint and stops the spinner.
                        if (map == null) {
                            onError(result.toString());
                            return;
                        }
                        EarthquakeManagerBean earthquakeManager = EarthquakeManagerBean.getEarthquakeManager();
                        // Values are copied straight from the map: a missing key becomes null, a
                        // string key holding another type makes its cast throw, and the two
                        // switches must arrive as JSON booleans to cast to Boolean.
                        HttpApiManager.DZYJ_API = (String) map.get("dzyjApi");
                        earthquakeManager.setDzyjApi((String) map.get("dzyjApi"));
                        earthquakeManager.setEarthquakeApi((String) map.get("earthquakeApi"));
                        earthquakeManager.setDisasterApi((String) map.get("disasterApi"));
                        earthquakeManager.setBreakOutApi((String) map.get("breakOutApi"));
                        earthquakeManager.setEarthquakeApiCode((String) map.get("earthquakeApiCode"));
                        earthquakeManager.setOpenDisasterBreak((Boolean) map.get("openDisasterBreak"));
                        earthquakeManager.setStartNewEarthquake((Boolean) map.get("startNewEarthquake"));
                        earthquakeManager.setEverydayApi((String) map.get("everydayApi"));
                        // Saved to the row matching the manager's id before requestDisaster reads
                        // the everyday address and app code set just above.
                        earthquakeManager.saveOrUpdate("id = ?", earthquakeManager.getId() + "");
                        requestDisaster(earthquakeManager);
                    }
                }

                @Override
                public void onError(String message) {
                    setErrorState();
                }
            });
        }
    }

    private void requestDisaster(EarthquakeManagerBean earthquakeManager) {
        Map<String, Object> map = new HashMap<>();
        map.put("pubtime_end", DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        // The window ends now and reaches 24 hours back, so each request covers one day.
        map.put("time_limit", "24");
        map.put("time_unit", "hour");
        LogUtil.e("dataSource requestDisaster API", new Gson().toJson(map));
        HttpConfig httpConfig = new HttpConfig.Builder()
                .setUrl(earthquakeManager.getEverydayApi())
                .setAppCode(earthquakeManager.getEarthquakeApiCode())
                .setMapParameter(map)
                .build();
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), httpConfig, new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("dataSource requestDisaster result", result.toString());
                if (result.toString() != null) {
                    // The body is read as one EarthquakeBean whose getData holds the rows;
                    // clearing first means a reply without data empties the list.
                    EarthquakeBean earthquakeBean = new Gson().fromJson(result.toString(), EarthquakeBean.class);
                    earthquakeBeans.clear();
                    if (earthquakeBean != null && earthquakeBean.getData() != null) {
                        earthquakeBeans.addAll(earthquakeBean.getData());
                    }

                    //更新缓存
                    earthquakeManager.setEverydayTime(System.currentTimeMillis());
                    // The stamp set just above restarts the freshness window, and a reply without
                    // data is saved as the JSON text null, which the cache branch reads back as an
                    // empty list.
                    earthquakeManager.setEverydayData(new Gson().toJson(earthquakeBean != null ? earthquakeBean.getData() : null));
                    earthquakeManager.saveOrUpdate("id = ?", earthquakeManager.getId() + "");

                    setListData();
                }
            }

            @Override
            public void onError(String message) {
                setErrorState();
            }
        });
    }

    private void setListData() {
        disasterAdapter.setNewData(earthquakeBeans);
        refreshLayout.setRefreshing(false);
        if (DataUtils.isListEmpty(earthquakeBeans)) {
            tvHint.setText("结果为空");
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
    }

    private void setErrorState() {
        // The hint is shown only over an empty list, so rows from an earlier load stay on screen
        // after a failed refresh.
        if (DataUtils.isListEmpty(earthquakeBeans)) {
            tvHint.setVisibility(View.VISIBLE);
        }
        tvHint.setText("数据获取异常，刷新重试");
        refreshLayout.setRefreshing(false);
    }


}
