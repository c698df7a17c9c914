/*
 * Shows a searchable, pageable list of shared PPT entries and lets a signed-in user publish a new
 * one. Refresh, search, resume and a successful publish all set is_refresh and call
 * requestPPTStram, which asks pptModel for page 1. Load-more asks for page_index instead. The
 * response either replaces or extends datas, which the adapter displays. Two dialogs are built
 * once in setupView: the method dialog leads either to the URL dialog, which calls publishPPTURL,
 * or to SelectPhotoActivity.
 */
package com.prinono.ppt.View;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caption.update.UpdateUtils;
import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PPTBean;
import com.prinono.ppt.Model.Bean.PPTEntity;
import com.prinono.ppt.Model.IPPTModel;
import com.prinono.ppt.Model.Impl.PPTModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.DisplayUtil;
import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.Utils.ToastUtils;
import com.prinono.ppt.View.Adapter.PPTShareAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class MainActivity extends BaseActivity {

    /**
     * Created in setupData; requestPPTStram and publishPPTURL both use it, so it must exist before
     * the first onResume.
     */
    private IPPTModel pptModel;
    /**
     * The single list the adapter shows; a refresh clears it in place and load-more appends to it,
     * so the adapter keeps working on the same instance.
     */
    private List<PPTEntity> datas = new ArrayList<>();
    private PPTShareAdapter adapter;

    /**
     * Next page to request on load-more; after a successful page it is one past the last page
     * loaded, e.g. 2 once a refresh has returned page 1.
     */
    private int page_index = 1;
    /**
     * True when the next response should replace the list rather than extend it; each caller sets
     * it before calling requestPPTStram.
     */
    private boolean is_refresh = true;

    //发布PPt
    private View publish_ppt_view;
    /**
     * Inflated once in setupView and reused as the content of publish_ppt_dialog_url, so typed
     * text stays between showings until it is cleared.
     */
    private View publish_ppt_url_view;
    private Dialog publish_ppt_dialog;
    private EditText edt_publish_url;
    private Dialog publish_ppt_dialog_url;
    //选择方式
    RelativeLayout layout_method_1;
    /**
     * Like layout_method_1, this is filled from publish_ppt_view in initDialoigViews rather than
     * by ButterKnife.
     */
    RelativeLayout layout_method_2;
    ImageView imv_close_dialog;
    private ImageView imv_close_dialog_publish;
    private TextView tv_publish_url;

    @BindView(R.id.activity_main)
    CoordinatorLayout activity_main;
    @BindView(R.id.imv_user_info)
    ImageView imv_user_info;
    @BindView(R.id.edt_search_key)
    EditText edt_search_key;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.floating_btn_publish)
    FloatingActionButton floating_btn_publish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setupView() {
        //初始化视图
        ButterKnife.bind(this);
        //数据配置
        adapter=new PPTShareAdapter(this,datas);
        //设置适配器
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setItemPrefetchEnabled(false);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);

        //刷新
        swipe_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down refresh turns load-more back on, since an empty page may have turned
                // it off, and then reloads page 1.
                is_refresh=true;
                swipe_refresh_layout.setEnableLoadmore(true);
                requestPPTStram();
            }
        });
        swipe_refresh_layout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current list and asks for page_index.
                is_refresh=false;
                requestPPTStram();
            }
        });
        //搜索
        edt_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a reload; requestPPTStram reads the
                // text of edt_search_key itself, so a new search starts again at page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    is_refresh=true;
                    swipe_refresh_layout.setEnableLoadmore(true);
                    requestPPTStram();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });

        //提交分享
        publish_ppt_view = View.inflate(this, R.layout.dialog_publish_ppt, null);
        // Both layouts are inflated before the init calls below look up their children. The click
        // listeners set there refer to dialogs that are created afterwards by initPublishDialog
        // and initPublishUrlDialog, which works because those listeners run only on a later tap.
        publish_ppt_url_view = View.inflate(this, R.layout.dialog_publish_ppt_url, null);
        initDialoigViews();
        initDialogViewsUrl();
        initPublishDialog();
        initPublishUrlDialog();
        //检测新版本
        UpdateUtils.getInit().update(this,1);
    }

    @Override
    public void setupData() {
        pptModel=new PPTModelImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen returns, as a refresh does.
        is_refresh = true;
        swipe_refresh_layout.setEnableLoadmore(true);
        requestPPTStram();
    }

    /**
     * 请求PPTlist
     */
    private void requestPPTStram() {
        // Trace: after a refresh loaded page 1, page_index is 2, so a load-more requests page 2.
        // Any refresh asks for page 1, whatever page_index holds.
        int local_page = page_index;
        if (is_refresh) {
            local_page = 1;
        }
        // The current search text is sent with every request, so load-more pages stay within the
        // same search; an empty field is sent as an empty string.
        pptModel.RequestPPTStream(edt_search_key.getText().toString(), local_page)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new CommonSubscriber<PPTBean>() {
                    @Override
                    public void onSuccess(PPTBean response) {
                        // Both finish calls run on every response, since either a refresh or a
                        // load-more may have started the request.
                        swipe_refresh_layout.finishRefresh();
                        swipe_refresh_layout.finishLoadmore();
                        // A null or empty list turns load-more off until the next refresh or
                        // search; after a refresh or search it also empties the list.
                        if (response.getDataList() != null && response.getDataList().size() > 0 ) {
                            // page_index is reset only when data arrives and is then incremented
                            // below, so a refreshed first page leaves it at 2.
                            if (is_refresh) {
                                datas.clear();
                                page_index = 1;
                            }
                            datas.addAll(response.getDataList());
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                            // Advanced only for a non-empty page.
                            page_index++;
                        }else {
                            if (is_refresh) {
                                datas.clear();
                                adapter.setDatas(datas);
                            }
                            swipe_refresh_layout.finishLoadmore();
                            swipe_refresh_layout.setEnableLoadmore(false);
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // On failure the list and page_index stay unchanged, so the next load-more
                        // asks for the same page again; the response's desc text is shown as a
                        // toast.
                        swipe_refresh_layout.finishRefresh();
                        swipe_refresh_layout.finishLoadmore();
                        ToastUtils.showShortToast(MainActivity.this,response.getDesc());
                    }
                });

    }

    /**
     * 初始化发布方式选择视图
     */
    private void initDialoigViews() {
        // These views come from publish_ppt_view, not from the activity layout, so ButterKnife
        // does not bind them.
        layout_method_1 = publish_ppt_view.findViewById(R.id.layout_method_1);
        layout_method_2 = publish_ppt_view.findViewById(R.id.layout_method_2);
        imv_close_dialog = publish_ppt_view.findViewById(R.id.imv_close_dialog);
        //去掉
        imv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish_ppt_dialog.dismiss();
            }
        });
        layout_method_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //输入url界面
                publish_ppt_dialog_url.show();
                // The URL dialog is shown before the method dialog is dismissed. Both are
                // non-cancelable, so the user leaves them only through their own buttons.
                publish_ppt_dialog.dismiss();
            }
        });
        layout_method_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择图片界面
                publish_ppt_dialog.dismiss();
                // Photo publishing continues in SelectPhotoActivity; when the user comes back,
                // onResume reloads the list.
                Intent intent=new Intent(MainActivity.this,SelectPhotoActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the key code from the event rather than from the keyCode parameter. Only the
        // confirmation dialog's positive button calls App.GetInstance().finishActivity().
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("是否确定退出?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            App.GetInstance().finishActivity();
                        }
                    })
                    .build()
                    .show();
            // Returning true consumes the back press, so the default back handling does not run
            // and the activity stays open while the dialog is up and after a cancel.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 输入Url
     */
    private void initDialogViewsUrl() {
        edt_publish_url = publish_ppt_url_view.findViewById(R.id.edt_publish_url);
        tv_publish_url = publish_ppt_url_view.findViewById(R.id.tv_publish_url);
        imv_close_dialog_publish = publish_ppt_url_view.findViewById(R.id.imv_close_dialog_publish);
        //去掉
        imv_close_dialog_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the field, so the next opening starts empty; a successful publish
                // clears it as well.
                edt_publish_url.setText("");
                publish_ppt_dialog_url.dismiss();
            }
        });
        /**
         * 1.输入发布URL
         */
        tv_publish_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field and text containing none of the four listed strings both show
                // ppt_string_44. The check is a case-sensitive substring test anywhere in the
                // text, so text whose only scheme spelling is "Http" does not pass.
                if (TextUtils.isEmpty(edt_publish_url.getText().toString())) {
                    ToastUtils.showShortToast(MainActivity.this, R.string.ppt_string_44);
                } else {
                    if(!TextUtils.isEmpty(edt_publish_url.getText().toString())){
                        if(edt_publish_url.getText().toString().contains("http") ||
                                edt_publish_url.getText().toString().contains("https")||
                                edt_publish_url.getText().toString().contains("HTTP")||
                                edt_publish_url.getText().toString().contains("HTTPS")
                                ){
                            // The URL dialog stays open until publishPPTURL reports success.
                            publishPPTURL(edt_publish_url.getText().toString());
                        }else {
                            ToastUtils.showShortToast(MainActivity.this, R.string.ppt_string_44);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发布方式选择弹窗
     */
    private void initPublishDialog() {
        // The dialog is centered with no decor padding and is 40 dp narrower than the display. For
        // example, if dip2px gives 120 px for 40 dp on a 1080 px wide display, lp.width is 960 px.
        publish_ppt_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        Window window = publish_ppt_dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Non-cancelable, so back presses and outside taps do not close it; only imv_close_dialog
        // or a method choice dismisses it.
        publish_ppt_dialog.setCancelable(false);
        publish_ppt_dialog.setContentView(publish_ppt_view);
    }

    /**
     * 发布ppturl
     */
    private void initPublishUrlDialog() {
        // Built the same way as publish_ppt_dialog but holds publish_ppt_url_view; only
        // imv_close_dialog_publish or a successful publish dismisses it.
        publish_ppt_dialog_url = new Dialog(this, R.style.Theme_Light_Dialog);
        Window window = publish_ppt_dialog_url.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        publish_ppt_dialog_url.setCancelable(false);
        publish_ppt_dialog_url.setContentView(publish_ppt_url_view);
    }

    /**
     * 绑定点击事件
     */
    @OnClick({R.id.imv_user_info, R.id.floating_btn_publish})
    void doClicks(View view) {
        // With no stored token, either button opens LoginActivity; with a token, the switch below
        // decides by the id of the clicked view.
        if(TextUtils.isEmpty(PreferenceUtils.GetUserToken())){
            Intent intent=new Intent(MainActivity.this,LoginActivity.class);
            startActivity(intent);
        }else {
            switch (view.getId()) {
                case R.id.imv_user_info:
                    if (!TextUtils.isEmpty(PreferenceUtils.GetUserToken())) {
                        Intent intent=new Intent(this,PersonalInfoActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(this,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.floating_btn_publish:
                    // Shows the method dialog built once in setupView.
                    publish_ppt_dialog.show();
                    break;
            }
        }
    }

    /**
     * 发布指定URL的PPT
     */
    private void publishPPTURL(String url) {
        // Progress is shown when the request is subscribed and hidden on both outcomes.
        pptModel.PublishPPTUrl(url)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        hideProgress();
                        // After a publish, the list reloads from page 1 with load-more turned back
                        // on; then the input is cleared and the URL dialog is closed.
                        is_refresh = true;
                        swipe_refresh_layout.setEnableLoadmore(true);
                        requestPPTStram();
                        edt_publish_url.setText("");
                        publish_ppt_dialog_url.dismiss();
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // On failure the dialog and its text stay as they are, so the user can
                        // edit the URL and send it again.
                        hideProgress();
                        ToastUtils.showShortToast(MainActivity.this,response.getDesc());
                    }
                });

    }
}
