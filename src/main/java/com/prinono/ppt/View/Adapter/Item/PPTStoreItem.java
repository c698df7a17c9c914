/*
 * Binds one PPTEntity into a store list row from the same adapter_main_ppt layout used by the
 * share row. onCreateView finds the child views once, and onBindView fills them and stores the
 * entity in resultsBean. onClick uses that stored entity to launch PPTWebviewActivity with its
 * pptId. It differs from the share row in showing the creation time exactly as the entity holds
 * it.
 */
package com.prinono.ppt.View.Adapter.Item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinono.ppt.Common.RecyclerView.BaseItem;
import com.prinono.ppt.Consts.Constants;
import com.prinono.ppt.Model.Bean.PPTEntity;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.DisplayUtil;
import com.prinono.ppt.Utils.GlideUtils;
import com.prinono.ppt.View.PPTWebviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PPTStoreItem extends BaseItem<PPTEntity> {

    //ppt图片
    ImageView imv_ppt_image;
    //发布者头像
    CircleImageView imv_header;
    //发布者名字
    TextView tv_publish_name;
    //发布时间
    TextView tv_publish_time;
    //评分
    RatingBar ratingbar_score;
    //ppt名字
    TextView tv_ppt_title;

    /**
     * Set on each bind and read by onClick, so clicks act on the entity last bound to this row.
     */
    PPTEntity resultsBean;

    public PPTStoreItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getRes() {
        return R.layout.adapter_main_ppt;
    }

    @Override
    public void onCreateView(View rootView) {
        imv_ppt_image = rootView.findViewById(R.id.imv_ppt_image);
        imv_header = rootView.findViewById(R.id.imv_header);
        tv_publish_name = rootView.findViewById(R.id.tv_publish_name);
        tv_publish_time = rootView.findViewById(R.id.tv_publish_time);
        ratingbar_score = rootView.findViewById(R.id.ratingbar_score);
        tv_ppt_title = rootView.findViewById(R.id.tv_ppt_title);
    }

    @Override
    public void onBindView(PPTEntity entity) {
        resultsBean = entity;
        ViewGroup.LayoutParams para = imv_ppt_image.getLayoutParams();
        // The cover box is the display width minus 30 dp at a 16:9 ratio; with a 720 px display
        // and 45 px for 30 dp, width is 675 and height 675*9/16 = 379.
        para.height = (DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(getContext(), 30)) * 9 / 16;
        para.width = (DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(getContext(), 30));
        imv_ppt_image.setLayoutParams(para);

        // Absolute "http" cover URLs load directly, while relative paths get BASE_URL in front.
        if (!TextUtils.isEmpty(resultsBean.getPptImgUrl())) {
                if (resultsBean.getPptImgUrl().startsWith("http")) {
                    GlideUtils.getInstance().LoadContextBitmap(getContext(), resultsBean.getPptImgUrl(),
                            imv_ppt_image,R.mipmap.default_ppt_bg,R.mipmap.default_ppt_bg, GlideUtils.LOAD_BITMAP);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(getContext(), Constants.BASE_URL + resultsBean.getPptImgUrl(),
                            imv_ppt_image,R.mipmap.default_ppt_bg,R.mipmap.default_ppt_bg, GlideUtils.LOAD_BITMAP);

                }

        }else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(),Constants.BASE_URL + resultsBean.getPptImgUrl(),
                    imv_ppt_image,R.mipmap.default_ppt_bg,R.mipmap.default_ppt_bg, GlideUtils.LOAD_BITMAP);

        }

        // The avatar always gets BASE_URL prepended, whatever form the path has.
        GlideUtils.getInstance().LoadContextBitmap(getContext(), Constants.BASE_URL + resultsBean.getHeadImgUrl(),
                imv_header,R.mipmap.default_comment_header,R.mipmap.default_comment_header, GlideUtils.LOAD_BITMAP);

        tv_publish_name.setText(resultsBean.getFromUserName());
        // Creation time is shown unformatted, exactly as getCreateTime returns it.
        tv_publish_time.setText(resultsBean.getCreateTime());
       // An empty point hides the bar with INVISIBLE, which keeps its space in the row.
       if (TextUtils.isEmpty(entity.getPoint())){
           ratingbar_score.setVisibility(View.INVISIBLE);
       }else {
           ratingbar_score.setVisibility(View.VISIBLE);
           // A non-numeric point throws NumberFormatException from Float.parseFloat while the row
           // binds.
           ratingbar_score.setRating(Float.parseFloat(entity.getPoint()+""));
       }
        tv_ppt_title.setText(resultsBean.getPptTitle());

    }

    @Override
    public void onClick(View v) {

        // Opens the web view screen for this row, passing its id under the "pptId" extra.
        Intent intent = new Intent(getContext(), PPTWebviewActivity.class);
        intent.putExtra("pptId", resultsBean.getPptId());
        getContext().startActivity(intent);


    }

}
