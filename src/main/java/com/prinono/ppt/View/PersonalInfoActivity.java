/*
 * Shows a user profile screen. The name and avatar are fetched from the user model every time the
 * screen resumes, and three tappable areas open either a PPT list (starred or published) or the
 * profile editor. setupView must have run before onResume, because it creates the model that
 * onResume calls. The last loaded avatar URL is kept in a field so the editor can be given the
 * values currently on screen.
 */
package com.prinono.ppt.View;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.Consts.Constants;
import com.prinono.ppt.Model.Bean.BaseBean;
import com.prinono.ppt.Model.Bean.PersonalInfoBean;
import com.prinono.ppt.Model.IUserModel;
import com.prinono.ppt.Model.Impl.UserModelImpl;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.CommonSubscriber;
import com.prinono.ppt.Utils.GlideUtils;
import com.prinono.ppt.Utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action0;

public class PersonalInfoActivity extends BaseActivity {


    @BindView(R.id.layout_ppt_stars)
    RelativeLayout layout_ppt_stars;
    @BindView(R.id.layout_ppt_publishs)
    RelativeLayout layout_ppt_publishs;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.imv_user_header)
    CircleImageView imv_user_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    private IUserModel model;
    /**
     * Full avatar URL from the last successful load. It stays empty until then, so tapping the
     * avatar earlier hands the editor an empty URL.
     */
    private String avaster_url="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void setupView() {
        // Binding must come before the tv_title and layout_back uses below, since those fields are
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        tv_title.setText("");
        // Back is wired by hand here rather than through doClicks, and closes the screen through
        // the App singleton's finishActivity.
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(PersonalInfoActivity.this);
            }
        });
        model=new UserModelImpl();
    }

    @Override
    public void setupData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume instead of setupData refreshes the name and avatar on every
        // return to this screen, for example after the editor closes.
        model.RequestUserInfo().doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new CommonSubscriber<PersonalInfoBean>(){
            @Override
            public void onSuccess(PersonalInfoBean response) {
                initViews(response);
            }

            @Override
            public void onFailure(BaseBean response) {
                // On failure the previous name and avatar stay on screen, and only the server's
                // desc text is shown.
                ToastUtils.showShortToast(PersonalInfoActivity.this,response.getDesc());
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. The two PPT entries open the same list screen and
     * differ only in the isMyPublishPPT flag.
     */
    @OnClick({R.id.layout_ppt_stars, R.id.layout_ppt_publishs,R.id.imv_user_header})
        void doClicks(View view) {
        switch (view.getId()) {
            case R.id.layout_ppt_stars:
                Intent intent=new Intent(PersonalInfoActivity.this,StorePublishActivity.class);
                // The stars entry passes false; the publishs entry below passes true.
                intent.putExtra("isMyPublishPPT",false);
                startActivity(intent);
                break;
            case R.id.layout_ppt_publishs:
                Intent intent2=new Intent(PersonalInfoActivity.this,StorePublishActivity.class);
                intent2.putExtra("isMyPublishPPT",true);
                startActivity(intent2);
                break;
            case R.id.imv_user_header:
                Intent intent1=new Intent(PersonalInfoActivity.this,EditPersonalInfoActivity.class);
                // The name is read back from the text view, so the editor receives whatever the
                // view currently shows.
                intent1.putExtra("user_name",tv_user_name.getText().toString());
                intent1.putExtra("user_avaster_url",avaster_url);
                startActivity(intent1);
                break;
        }
    }

    /**
     * The head image URL is appended directly after Constants.BASE_URL with no separator, so any
     * slash between them must already be present in one of the two parts.
     */
    private void initViews(PersonalInfoBean info) {
        GlideUtils.getInstance().loadSimpleContextVitMap(PersonalInfoActivity.this, Constants.BASE_URL+info.getHeadImgUrl(),imv_user_header);
        tv_user_name.setText(info.getTrueName());
        // The same concatenation is stored, so the editor gets exactly the URL that Glide was
        // asked to load.
        avaster_url=Constants.BASE_URL+info.getHeadImgUrl();
    }
}
