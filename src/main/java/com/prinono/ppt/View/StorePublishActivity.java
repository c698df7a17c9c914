/*
 * Shows a paged list of PPT entries the user uploaded or collected, chosen by the "isMyPublishPPT"
 * intent extra, in a RecyclerView backed by PPTStoreAdapter. setupData wires the back button, the
 * title and the refresh and load-more listeners, then makes the first request. Each listener sets
 * is_refresh before calling requestPPTStram, which picks the page, queries PPTModelImpl and merges
 * the result into datas. page_index and is_refresh are shared between the listeners and the
 * response callbacks.
 */
package com.prinono.ppt.View;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PPTBean;
import com.prinono.ppt.Model.Bean.PPTEntity;
import com.prinono.ppt.Model.IPPTModel;
import com.prinono.ppt.Model.Impl.PPTModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.View.Adapter.PPTStoreAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class StorePublishActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout back_layout;

    @BindView(R.id.recycle_content)
    RecyclerView recycle_content;

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private IPPTModel pptModel;

    private List<PPTEntity> datas = new ArrayList<>();
    private PPTStoreAdapter adapter;
    /**
     * Page that load-more asks for next; set to 1 by a non-empty refresh and advanced after each
     * non-empty response.
     */
    private int page_index = 1;
    /**
     * Chooses between replacing the list (refresh) and appending to it (load more); read when the
     * request is built and again in the response callback.
     */
    private boolean is_refresh = true;
    /** true:表示展示的是我的上传的PPT，false:表示展示的是我收藏的PPT*/
    private boolean isMyPublishPPT = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_publish;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);

    }

    @Override
    public void setupData() {

        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(StorePublishActivity.this);
            }
        });
        // Defaults to the uploaded list when the extra is absent.
        isMyPublishPPT = getIntent().getBooleanExtra("isMyPublishPPT", true);
        if (isMyPublishPPT) {
            tv_title.setText(getResources().getString(R.string.ppt_string_18));
        }else {
            tv_title.setText(getResources().getString(R.string.ppt_string_17));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setItemPrefetchEnabled(false);
        recycle_content.setLayoutManager(manager);
        adapter = new PPTStoreAdapter(this, datas);
        recycle_content.setAdapter(adapter);
        swipe_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                is_refresh = true;
                // Refresh re-enables load-more, which an empty response switches off.
                swipe_refresh_layout.setEnableLoadmore(true);
                requestPPTStram();
            }
        });
        swipe_refresh_layout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = false;
                requestPPTStram();
            }
        });
        // The model is created before the first request; the listeners above can only fire later.
        pptModel = new PPTModelImpl();
        is_refresh = true;
        requestPPTStram();
    }


    /**
     * 请求我上传或收藏的PPT列表
     */
    private void requestPPTStram() {
        // A refresh always asks for page 1 without changing page_index; load-more asks for
        // page_index.
        int local_page = page_index;
        if (is_refresh) {
            local_page = 1;
        }
        pptModel.RequestMyPublishStorePPTStream(local_page, isMyPublishPPT).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new CommonSubscriber<PPTBean>() {

            @Override
            public void onSuccess(PPTBean response) {
                swipe_refresh_layout.finishRefresh();
                swipe_refresh_layout.finishLoadmore();
                if (response.getDataList() == null || response.getDataList().size() <= 0){
                    // A refresh that finds nothing empties the list.
                    if (is_refresh) {
                        datas.clear();
                        adapter.setDatas(datas);
                    }
                    swipe_refresh_layout.finishLoadmore();
                    // Nothing more to load, so load-more stays off until the next refresh.
                    swipe_refresh_layout.setEnableLoadmore(false);
                }else {
                    swipe_refresh_layout.finishRefresh();
                    swipe_refresh_layout.finishLoadmore();
                    if (is_refresh) {
                        datas.clear();
                        // After a refresh page_index becomes 1 here and then 2 below, so the next
                        // load-more fetches page 2.
                        page_index = 1;
                    }
                    datas.addAll(response.getDataList());
                    dealDatas();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    // Each further non-empty load-more advances the page by one; empty or failed
                    // responses leave it unchanged.
                    page_index ++;
                }

            }

            @Override
            public void onFailure(BaseBean response) {
                // On failure both indicators are closed. page_index and the list stay as they were.
                swipe_refresh_layout.finishRefresh();
                swipe_refresh_layout.finishLoadmore();
            }
        });
    }

    /**
     * Stamps every entry in datas, including those from earlier pages, with the stored-publish
     * flag true and with isMyPublishPPT as its my-publish flag.
     */
    private void dealDatas() {
        if (datas != null) {
            for (PPTEntity entity : datas) {
                entity.setStoredPublish(true);
                entity.setMyPublish(isMyPublishPPT);
            }
        }
    }

}
