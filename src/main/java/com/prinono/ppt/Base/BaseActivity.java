/*
 * Gives each screen a fixed start-up order, keeps it registered with App while it lives, and
 * offers one non-cancelable progress dialog.
 */
package com.prinono.ppt.Base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prinono.ppt.App.App;

/**
 * Shows getLayoutId(), then calls setupView() and setupData(). App knows of the screen while it is
 * open.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Made on the first showProgress and reused after that.
     */
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public abstract void setupView();

    public abstract void setupData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.GetInstance().addActivity(this);
        // The layout must be set before setupView, which looks up views in it; setupData runs last
        // so those views already exist.
        setContentView(getLayoutId());
        setupView();
        setupData();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from leaking the activity's window.
        hideProgress();
        App.GetInstance().removeActivity(this);
        super.onDestroy();
    }
}
