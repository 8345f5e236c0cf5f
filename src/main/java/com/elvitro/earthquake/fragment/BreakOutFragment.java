/*
 * Shows a pull-to-refresh list of records fetched from an address kept on the shared
 * EarthquakeManagerBean, reusing the manager's stored JSON while isBreakOutTimeOut reports it
 * fresh. getEarthquake is the single entry point, reached from view creation, from
 * setUserVisibleHint and from a swipe. When no address is stored, it first loads a configuration
 * map, saves the addresses on the manager and then calls requestBreakOut. Every success path
 * refills the shared earthquakeBeans list and ends in setListData, and every failure ends in
 * setErrorState.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.adapter.BreakOutAdapter;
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

public class BreakOutFragment extends Fragment {
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.background)
    LinearLayout background;

    BreakOutAdapter breakOutAdapter;
    /**
     * Created in initView, so it is null until the view exists; setUserVisibleHint tests for null
     * because the hint can arrive first.
     */
    ArrayList<EarthquakeBean> earthquakeBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_break_out, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run before any bound field is used, since it fills rvTool, tvHint, refreshLayout
        // and background from the inflated layout.
        ButterKnife.bind(this, view);
        earthquakeBeans = new ArrayList<>();
        breakOutAdapter = new BreakOutAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(breakOutAdapter);
        // A swipe runs the same path as first display, so while the cache is fresh a refresh
        // reloads the stored rows instead of going to the network.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEarthquake();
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
        // Loads only when the list is empty, so returning to a page that already shows rows does
        // not refetch.
        if (isVisibleToUser && earthquakeBeans != null && earthquakeBeans.size() == 0) {
            getEarthquake();
        }
    }

    public void getEarthquake() {
        EarthquakeManagerBean earthquakeManager = EarthquakeManagerBean.getEarthquakeManager();
        // A null or empty address means no configuration has been stored, so the else branch
        // fetches it first.
        if (!TextUtils.isEmpty(earthquakeManager.getBreakOutApi())) {
            if (earthquakeManager.isBreakOutTimeOut()) {
                requestBreakOut(earthquakeManager);
            } else {
                LogUtil.e("dataSource requestNewEarthquake result", "缓存数据更新");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // EarthquakeBean objects instead of maps.
                Type retType = new TypeToken<ArrayList<EarthquakeBean>>() {
                }.getType();
                ArrayList<EarthquakeBean> list = new Gson().fromJson(earthquakeManager.getBreakOutData(), retType);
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
                        // A body that DataUtils cannot turn into a map is sent to onError, which
                        // shows the failure hint and stops the spinner.
                        Map map = DataUtils.toMap(result.toString());
                        if (map == null) {
                            onError(result.toString());
                            return;
                        }
                        EarthquakeManagerBean earthquakeManager = EarthquakeManagerBean.getEarthquakeManager();
                        // Here dzyjApi goes only to the static HttpApiManager field; the remaining
                        // addresses and the app code go onto the manager, and a missing key is
                        // stored as null.
                        HttpApiManager.DZYJ_API = (String) map.get("dzyjApi");
                        earthquakeManager.setEarthquakeApi((String) map.get("earthquakeApi"));
                        earthquakeManager.setDisasterApi((String) map.get("disasterApi"));
                        earthquakeManager.setBreakOutApi((String) map.get("breakOutApi"));
                        earthquakeManager.setEarthquakeApiCode((String) map.get("earthquakeApiCode"));
                        // Saved to the row matching the manager's id, then requestBreakOut uses
                        // the address and app code just set.
                        earthquakeManager.saveOrUpdate("id = ?", earthquakeManager.getId() + "");
                        requestBreakOut(earthquakeManager);
                    }
                }

                @Override
                public void onError(String message) {
                    setErrorState();
                }
            });
        }
    }

    private void requestBreakOut(EarthquakeManagerBean earthquakeManager) {
        Map<String, Object> map = new HashMap<>();
        map.put("pubtime_end", DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        // The window ends now and reaches 8760 hours back, which is 365 × 24, one year.
        map.put("time_limit", "8760");
        map.put("time_unit", "hour");
        map.put("province", "province");
        map.put("city", "city");
        map.put("district", "district");
        LogUtil.e("dataSource requestBreakOut API", new Gson().toJson(map));
        HttpConfig httpConfig = new HttpConfig.Builder()
                .setUrl(earthquakeManager.getBreakOutApi())
                .setAppCode(earthquakeManager.getEarthquakeApiCode())
                .setMapParameter(map)
                .build();
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), httpConfig, new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("dataSource requestBreakOut result", result.toString());
                if (result.toString() != null) {
                    // The body is read as one EarthquakeBean whose getData holds the rows;
                    // clearing first means a reply without data empties the list.
                    EarthquakeBean earthquakeBean = new Gson().fromJson(result.toString(), EarthquakeBean.class);
                    earthquakeBeans.clear();
                    if (earthquakeBean != null && earthquakeBean.getData() != null) {
                        earthquakeBeans.addAll(earthquakeBean.getData());
                    }

                    //更新缓存
                    earthquakeManager.setBreakOutTime(System.currentTimeMillis());
                    // The stamp set just above restarts the freshness window, and a reply without
                    // data is saved as the JSON text null, which the cache branch reads back as an
                    // empty list.
                    earthquakeManager.setBreakOutData(new Gson().toJson(earthquakeBean != null ? earthquakeBean.getData() : null));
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
        breakOutAdapter.setNewData(earthquakeBeans);
        refreshLayout.setRefreshing(false);
        if (DataUtils.isListEmpty(earthquakeBeans)) {
            tvHint.setText("结果为空");
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
    }

    private void setErrorState() {
        // The hint is shown only over an empty list, so rows from an earlier load stay visible
        // after a failed refresh.
        if (DataUtils.isListEmpty(earthquakeBeans)) {
            tvHint.setVisibility(View.VISIBLE);
        }
        tvHint.setText("数据获取异常，刷新重试");
        refreshLayout.setRefreshing(false);
    }
}
