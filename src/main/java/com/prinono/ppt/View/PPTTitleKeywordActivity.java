/*
 * Collects a title, keywords and a share value for a PPT being published and passes them on to
 * SelectPPTIndustry. setupView reads from the launching intent whether the PPT comes from photos.
 * It then keeps either the pptUrl string or the photos array. The next-step click validates the
 * title and keywords, then forwards the three inputs, the flag and whichever source was kept.
 */
package com.prinono.ppt.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.ToastUtils;

/**
 * 指定PPT的关键字和标题
 */
public class PPTTitleKeywordActivity extends BaseActivity {

    /**
     * Chooses which source extra setupView reads and doClicks forwards; it is false when the
     * intent lacks the extra.
     */
    private boolean isSelectPhoto=false;
    /**
     * Used only when isSelectPhoto is false; getStringExtra returns null for a missing extra,
     * which replaces this empty default.
     */
    private String pptUrl="";
    /**
     * Used only when isSelectPhoto is true and stays null otherwise.
     */
    private String photos[];

    @BindView(R.id.layout_back)
    LinearLayout back_layout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.edt_key_word)
    EditText edt_key_word;
    @BindView(R.id.edt_shares)
    EditText edt_shares;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_title_keyword;
    }

    @Override
    public void setupView() {
        //初始化视图
        ButterKnife.bind(this);
        tv_title.setText(getResources().getString(R.string.ppt_string_46));
        // Must run before any click is handled, because doClicks passes this same flag on and
        // picks the source by it.
        isSelectPhoto=getIntent().getBooleanExtra("isSelectPhoto",false);
        if(!isSelectPhoto) {
            pptUrl=getIntent().getStringExtra("pptUrl");
        }else {
            photos=getIntent().getStringArrayExtra("photos");
        }
    }

    @Override
    public void setupData() {

    }

    /**
     * 绑定点击事件
     */
    @OnClick({R.id.tv_next_step, R.id.layout_back})
    void doClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                //判断参数
                if(doValidate()){
                    // Both branches send the same title, keyword, shares and flag extras; they
                    // differ only in sending pptUrl or photos.
                    if(!isSelectPhoto) {
                        Intent intent=new Intent(PPTTitleKeywordActivity.this,SelectPPTIndustry.class);
                        intent.putExtra("isSelectPhoto",isSelectPhoto);
                        intent.putExtra("pptTitle",edt_title.getText().toString());
                        intent.putExtra("pptKeyWord",edt_key_word.getEditableText().toString());
                        intent.putExtra("pptUrl",pptUrl);
                        // shares is forwarded as typed, including empty text, because doValidate
                        // does not check it.
                        intent.putExtra("shares",edt_shares.getText().toString());
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(PPTTitleKeywordActivity.this,SelectPPTIndustry.class);
                        intent.putExtra("isSelectPhoto",isSelectPhoto);
                        intent.putExtra("pptTitle",edt_title.getText().toString());
                        intent.putExtra("pptKeyWord",edt_key_word.getEditableText().toString());
                        intent.putExtra("photos",photos);
                        intent.putExtra("shares",edt_shares.getText().toString());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.layout_back:
                App.GetInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 参数校验
     */
    private boolean doValidate() {
        // The title is checked first, so with both fields empty only ppt_string_48 is shown; each
        // failure returns false, which stops the next step.
        if (TextUtils.isEmpty(edt_title.getText().toString())) {
            ToastUtils.showShortToast(this,R.string.ppt_string_48);
            return  false;
        }else if (TextUtils.isEmpty(edt_key_word.getEditableText().toString())) {
            ToastUtils.showShortToast(this,R.string.ppt_string_51);
            return  false;
        }
        return true;
    }

}
