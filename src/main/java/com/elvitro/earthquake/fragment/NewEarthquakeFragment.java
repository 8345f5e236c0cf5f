/*
 * Shows a pull-to-refresh list of earthquakes whose source is chosen from the settings stored in
 * EarthquakeManagerBean. getEarthquake picks one of three paths: a POST to the dzyj API through
 * OkGo, a GET to the earthquake API whose reply is cached with a timestamp, or, when no API is
 * stored yet, a config download that saves the endpoints and then runs one of the first two. Every
 * path ends in setListData or setErrorState, which update the shared earthquakeBeans list, stop
 * the refresh spinner and toggle the hint.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.EarthquakeActivity;
import com.elvitro.earthquake.adapter.EarthquakeAdapter;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 地震速报列表，数据源与地图页相同
 */
public class NewEarthquakeFragment extends Fragment {

    private RecyclerView rvTool;
    private TextView tvHint;
    private SwipeRefreshLayout refreshLayout;
    private EarthquakeAdapter earthquakeAdapter;
    /**
     * Backing list handed to the adapter and read by the click handler, so adapter positions index
     * into it; setListData refills it in place rather than replacing it.
     */
    private ArrayList<EarthquakeBean> earthquakeBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_earthquake, container, false);
        rvTool = view.findViewById(R.id.rv_tool);
        tvHint = view.findViewById(R.id.tv_hint);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        earthquakeAdapter = new EarthquakeAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(earthquakeAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEarthquake();
            }
        });
        earthquakeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), EarthquakeActivity.class);
                // Passes the tapped entry to the detail screen as an extra.
                intent.putExtra("data", earthquakeBeans.get(position));
                startActivity(intent);
            }
        });
        // The first load runs as soon as the view is built, and each pull to refresh calls the
        // same method.
        getEarthquake();
        return view;
    }

    public void getEarthquake() {
        EarthquakeManagerBean dataBean = EarthquakeManagerBean.getEarthquakeManager();
        // The dzyj source wins when its URL is stored and the startNewEarthquake flag is off;
        // otherwise the earthquake API is used.
        if (!TextUtils.isEmpty(dataBean.getDzyjApi()) && !dataBean.isStartNewEarthquake()) {
            requestEarthquake(dataBean);
        } else if (!TextUtils.isEmpty(dataBean.getEarthquakeApi())) {
            // Requests again only when the stored data is judged stale; otherwise it parses and
            // shows the JSON saved by requestNewEarthquake without a network call.
            if (dataBean.isEarthquakeTimeOut()) {
                requestNewEarthquake(dataBean);
            } else {
                LogUtil.e("dataSource NewEarthquake result", "缓存数据更新");
                setListData(new Gson().<ArrayList<EarthquakeBean>>fromJson(dataBean.getEarthquakeData(),
                        new TypeToken<ArrayList<EarthquakeBean>>() {
                        }.getType()));
            }
        } else {
            // With neither URL stored, downloads the remote config map.
            HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setUrl("https://config.example/appInfo.html").build(), new HttpRequestListener() {
                @Override
                public void onSuccess(Object result) {
                    Map<String, Object> object = DataUtils.toMap(result.toString());
                    // A reply that toMap cannot turn into a map is handled as an error.
                    if (object == null) {
                        onError(result.toString());
                        return;
                    }
                    EarthquakeManagerBean bean = EarthquakeManagerBean.getEarthquakeManager();
                    // Also updates the static DZYJ_API in HttpApiManager, so other code that reads
                    // it sees the new URL.
                    HttpApiManager.DZYJ_API = (String) object.get("dzyjApi");
                    bean.setDzyjApi((String) object.get("dzyjApi"));
                    bean.setEarthquakeApi((String) object.get("earthquakeApi"));
                    bean.setDisasterApi((String) object.get("disasterApi"));
                    bean.setBreakOutApi((String) object.get("breakOutApi"));
                    bean.setEarthquakeApiCode((String) object.get("earthquakeApiCode"));
                    // Boolean.TRUE.equals makes a missing or non-boolean value count as false.
                    bean.setOpenDisasterBreak(Boolean.TRUE.equals(object.get("openDisasterBreak")));
                    bean.setStartNewEarthquake(Boolean.TRUE.equals(object.get("startNewEarthquake")));
                    bean.setEverydayApi((String) object.get("everydayApi"));
                    // The config is saved before requesting, so the next getEarthquake takes one
                    // of the first two branches when a URL came back.
                    bean.saveOrUpdate("id = ?", bean.getId() + "");
                    // Repeats the choice made at the top, now on the freshly saved config.
                    if (!TextUtils.isEmpty(bean.getDzyjApi()) && !bean.isStartNewEarthquake()) {
                        requestEarthquake(bean);
                    } else {
                        requestNewEarthquake(bean);
                    }
                }

                @Override
                public void onError(String msg) {
                    setErrorState();
                }
            });
        }
    }

    private void requestNewEarthquake(EarthquakeManagerBean dataBean) {
        Map<String, Object> map = new HashMap<>();
        // The parameters set the current time as the end point and a limit of 720 hours, which is
        // 30 days.
        map.put("pubtime_end", DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        map.put("time_limit", "720");
        map.put("time_unit", "hour");
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setUrl(dataBean.getEarthquakeApi())
                .setAppCode(dataBean.getEarthquakeApiCode())
                .setMapParameter(map).build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("dataSource NewEarthquake result", result.toString());
                EarthquakeBean bean = new Gson().fromJson(result.toString(), EarthquakeBean.class);
                ArrayList<EarthquakeBean> data = bean != null ? bean.getData() : null;
                // Stores the fetch time and the list as JSON, which getEarthquake's timeout check
                // and cache branch read later; a null list is stored as the text null and later
                // shows as an empty list.
                dataBean.setEarthquakeTime(System.currentTimeMillis());
                dataBean.setEarthquakeData(new Gson().toJson(data));
                dataBean.saveOrUpdate("id = ?", dataBean.getId() + "");
                setListData(data);
            }

            @Override
            public void onError(String msg) {
                setErrorState();
            }
        });
    }

    private void requestEarthquake(EarthquakeManagerBean dataBean) {
        Map<String, String> values = new HashMap<>();
        values.put("action", "requestMonitorDataAction");
        values.put("dataSource", "CEIC");
        // POSTs a JSON body with the action and the data source; tag(this) ties the call to this
        // fragment for OkGo's tag-based cancel.
        OkGo.<String>post(dataBean.getDzyjApi())
                .tag(this)
                .upJson(new Gson().toJson(values))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        EarthquakeBean bean = new Gson().fromJson(response.body(), EarthquakeBean.class);
                        ArrayList<EarthquakeBean> data = bean != null ? bean.getValues() : null;
                        if (data != null) {
                            // Reverses the reply's order in place before display.
                            Collections.reverse(data);
                        }
                        setListData(data);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        setErrorState();
                    }
                });
    }

    private void setListData(ArrayList<EarthquakeBean> data) {
        // Clears before adding, so a null reply empties the list instead of keeping old rows.
        earthquakeBeans.clear();
        if (data != null) {
            earthquakeBeans.addAll(data);
        }
        earthquakeAdapter.setNewData(earthquakeBeans);
        refreshLayout.setRefreshing(false);
        // An empty result, including a null reply, shows the empty-result hint.
        if (DataUtils.isListEmpty(earthquakeBeans)) {
            tvHint.setText("结果为空");
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
    }

    private void setErrorState() {
        // Keeps existing rows on screen: the hint becomes visible only when there is nothing to
        // show, though its text always switches to the error message.
        if (DataUtils.isListEmpty(earthquakeBeans)) {
            tvHint.setVisibility(View.VISIBLE);
        }
        tvHint.setText("数据获取异常，刷新重试");
        refreshLayout.setRefreshing(false);
    }
}
