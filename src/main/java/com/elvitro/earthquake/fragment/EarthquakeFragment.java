/*
 * Shows a refreshable list of earthquake records fetched over HTTP and opens a detail screen for a
 * tapped row. getEarthquake first makes sure the shared endpoint in HttpApiManager.DZYJ_API is
 * known, fetching and parsing a remote config map when it is empty. requestEarthquake then posts a
 * JSON body and loads the parsed EarthquakeBean values into earthquakeBeans, the same list the
 * adapter displays. A load starts when the view is created, on the pull-to-refresh gesture and
 * when an EarthquakeBean is posted on the default EventBus. Errors and empty results are reported
 * through tvHint.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.EarthquakeActivity;
import com.elvitro.earthquake.adapter.EarthquakeAdapter;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地震预警
 */

public class EarthquakeFragment extends Fragment {

    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_filtration)
    TextView tvFiltration;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_screening)
    ImageView ivScreening;
    EarthquakeAdapter earthquakeAdapter;
    /**
     * Rows currently shown; the adapter is handed this same list in onSuccess, so a row's adapter
     * position indexes it directly in the click listener.
     */
    ArrayList<EarthquakeBean> earthquakeBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_earthquake, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so events stop reaching this fragment once its
        // view is gone and the next onCreateView can register again without EventBus rejecting a
        // double registration.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        // Must come first: it fills the view fields that every later line and callback uses.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        earthquakeBeans = new ArrayList<>();
        earthquakeAdapter = new EarthquakeAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(earthquakeAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEarthquake();
            }
        });
        // The first load starts here, so the list fills without a pull gesture.
        getEarthquake();
        earthquakeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), EarthquakeActivity.class);
                // position comes from the adapter, whose data is this same list (see setNewData in
                // onSuccess), so the index matches the tapped row; the bean travels to
                // EarthquakeActivity under the "data" key.
                intent.putExtra("data", earthquakeBeans.get(position));
                startActivity(intent);
            }
        });
    }


    /**
     * Entry point for every reload. When HttpApiManager.DZYJ_API is null or empty it fetches the
     * remote config first and reaches requestEarthquake only from that success path; otherwise it
     * requests directly. The endpoint is static, so once one call stores it, later calls on any
     * instance skip the config fetch.
     */
    public void getEarthquake() {
        if (TextUtils.isEmpty(HttpApiManager.DZYJ_API)) {
            HttpAsyncTaskRequest.onWeatherGet(
                    getActivity(),//传递一个Activity实例对象.
                    new HttpConfig.Builder().setUrl("http://config.example/appInfo.html").build(),
                    new HttpRequestListener() {
                        @Override
                        public void onSuccess(Object result) {
                            LogUtil.e("HttpAsyncTaskRequest result", result.toString());
                            if (result.toString() != null) {
                                // The config text is parsed into a string map; a null map is
                                // handled like a failed request through onError below, and no
                                // earthquake request is made.
                                Map<String, String> config = DataUtils.toMap(result.toString());
                                if (config == null) {
                                    onError(result.toString());
                                    return;
                                }
                                // Stored for every later call. If the map has no "dzyjApi" entry
                                // this stores null, TextUtils.isEmpty stays true and the next
                                // refresh fetches the config again.
                                HttpApiManager.DZYJ_API = config.get("dzyjApi");
                            }
                            // Runs only after the endpoint is stored, because requestEarthquake
                            // posts to that field.
                            requestEarthquake();
                        }

                        @Override
                        public void onError(String message) {
                            // The hint is made visible only when nothing is listed; with rows
                            // already shown they stay on screen, and the error text is set on the
                            // hint without changing its visibility.
                            if (DataUtils.isListEmpty(earthquakeBeans)) {
                                tvHint.setVisibility(View.VISIBLE);
                            }
                            tvHint.setText("数据获取异常，刷新重试");
                            // Stops the spinner whichever trigger started the load.
                            refreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            requestEarthquake();
        }

    }

    /**
     * Posts the two fixed entries as the JSON body, for example
     * {"action":"requestMonitorDataAction","dataSource":"CEIC"}, though HashMap order may differ.
     */
    private void requestEarthquake() {
        Map<String, String> values = new HashMap<>();
        values.put("action", "requestMonitorDataAction");
        values.put("dataSource", "CEIC");
        Map<String, Object> data = new HashMap<>();
        data.put("data", values);
        // Logging only: the JSON printed here nests the map under "data", while the body sent
        // below is the bare map.
        Log.e("dataSource", "" + new Gson().toJson(data));
        // The request is tagged with this fragment, so it can be cancelled by tag. With
        // REQUEST_FAILED_READ_CACHE, a failed network call falls back to the response cached from
        // an earlier success, which arrives in onCacheSuccess and is shown as a fresh one.
        OkGo.<String>post(HttpApiManager.DZYJ_API)
                .tag(this)
                .upJson(new Gson().toJson(values))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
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
                        // Gson returns null for an empty body; the null checks below turn that
                        // into an empty list instead of a crash.
                        EarthquakeBean bean = new Gson().fromJson(response.body(), EarthquakeBean.class);
                        Log.e("dataSource", "" + response.body());
                        // The stamp is the device's current time when the response is handled, not
                        // a time from the data, so cached responses get it too.
                        tvUpdate.setText("更新时间：" + DateUtil.getCurrentDate(DateUtil.FORMAT_HM));
                        // Cleared before adding so a refresh replaces the rows instead of
                        // appending to them.
                        earthquakeBeans.clear();
                        if (null != bean && null != bean.getValues()) {
                            earthquakeBeans.addAll(bean.getValues());
                        }
                        // Reverses the server's order in place: values [a, b, c] are listed as c,
                        // b, a.
                        Collections.reverse(earthquakeBeans);
                        // Gives the adapter the very list the click listener indexes, keeping
                        // positions aligned.
                        earthquakeAdapter.setNewData(earthquakeBeans);
                        refreshLayout.setRefreshing(false);
                        // An empty result, including a null bean or null values, shows the
                        // empty-result text in place of the list.
                        if (DataUtils.isListEmpty(earthquakeBeans)) {
                            tvHint.setText("结果为空");
                            tvHint.setVisibility(View.VISIBLE);
                        } else {
                            tvHint.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same handling as the config failure path: the hint is shown only when
                        // nothing is listed, and the spinner is stopped.
                        if (DataUtils.isListEmpty(earthquakeBeans)) {
                            tvHint.setVisibility(View.VISIBLE);
                        }
                        tvHint.setText("数据获取异常，刷新重试");
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Any EarthquakeBean posted on the default EventBus triggers a full reload on the main thread;
     * the posted bean itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEarthquakeBean(EarthquakeBean earthquakeBean) {
        getEarthquake();
    }
}
