/*
 * Supplies the phone registration layout id and does nothing in its view and data setup hooks.
 */
package com.prinono.ppt.View;

import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.R;

public class RegisterPhoneActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupData() {

    }
}
