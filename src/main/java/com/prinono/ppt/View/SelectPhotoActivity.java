/*
 * Shows a grid of picked image paths ending in an add tile, lets the user add images through
 * ImageSelector or remove them, and sends the picked paths to PPTTitleKeywordActivity. The
 * activity and its inner PhotoAdapter share the paths list. setupView seeds it with the empty
 * placeholder, and onActivityResult inserts new paths in front of that placeholder. The adapter
 * draws and deletes entries straight from the list, and the next-step button strips the
 * placeholder before sending the rest as the "photos" extra.
 */
package com.prinono.ppt.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prinono.ppt.App.App;
import com.prinono.ppt.Base.BaseActivity;
import com.prinono.ppt.R;
import com.prinono.ppt.Utils.ViewHolderUtils;
import com.scrat.app.selectorlibrary.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseActivity {

    @BindView(R.id.remaining_photo_grid)
    GridView remaining_photo_grid;

    @BindView(R.id.back_layout)
    LinearLayout back_layout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.right_layout)
    LinearLayout right_layout;

    @BindView(R.id.tv_next_step)
    TextView tv_next_step;

    private PhotoAdapter adapter;

    /**
     * Request code passed by both selector launches and checked in onActivityResult to recognise
     * the selector's result.
     */
    private static final int REQUEST_CODE_SELECT_IMG = 1;
    /**
     * Passed to each ImageSelector.show call; paths itself is not capped here, so repeated rounds
     * keep appending to it.
     */
    private static final int MAX_SELECT_COUNT = 9;

    /** 最后一项为空字符串，作为"添加"按钮的占位 */
    private List<String> paths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_select_photo;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        // The placeholder goes in before the adapter is attached, so the grid starts with a single
        // add tile; every later edit keeps it as the last element.
        paths.add("");
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(SelectPhotoActivity.this);
            }
        });
        tv_title.setText("");
        adapter = new PhotoAdapter();
        remaining_photo_grid.setAdapter(adapter);

        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's right button opens the same selector as the add tile.
                ImageSelector.show(SelectPhotoActivity.this, REQUEST_CODE_SELECT_IMG, MAX_SELECT_COUNT);
            }
        });

        tv_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one element means at least one real path besides the placeholder; with
                // only the placeholder the tap does nothing.
                if (paths.size() > 1 && paths != null && paths.size() > 1) {
                    // subList drops the trailing placeholder: for paths [a, b, ""] the array is
                    // {a, b}, sized paths.size() - 1 = 2.
                    String[] photos = paths.subList(0, paths.size() - 1).toArray(new String[paths.size() - 1]);
                    Intent intent_photo = new Intent(SelectPhotoActivity.this,PPTTitleKeywordActivity.class);
                    intent_photo.putExtra("isSelectPhoto", true);
                    intent_photo.putExtra("photos", photos);
                    startActivity(intent_photo);
                }
            }
        });
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with this request code is handled; a null or empty path list leaves paths
        // untouched.
        if (requestCode == REQUEST_CODE_SELECT_IMG){
            List<String> paths_local = ImageSelector.getImagePaths(data);
            if (paths_local != null && paths_local.size() > 0){
                // Remove the placeholder, append the new paths, then re-add it, so [a, ""] plus
                // [b, c] becomes [a, b, c, ""].
                paths.remove(paths.size() - 1);
                paths.addAll(paths_local);
                paths.add("");
                adapter.notifyDataSetChanged();

            }
        }
    }


    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SelectPhotoActivity.this, R.layout.adapter_ppt_select_photo, null);
            }
            initViews(position, convertView);
            return convertView;
        }

        private void initViews(final int position, View convertView) {
            ImageView adapter_imv_card = ViewHolderUtils.get(convertView, R.id.adapter_imv_card);
            ImageView adapter_delete_photo = ViewHolderUtils.get(convertView, R.id.adapter_delete_photo);
            // An empty entry is the placeholder, so it shows the add icon and its delete badge is
            // hidden.
            if (TextUtils.isEmpty(paths.get(position))){
                Glide.with(SelectPhotoActivity.this).load(R.mipmap.add_ppt_icon).into(adapter_imv_card);
                adapter_delete_photo.setVisibility(View.INVISIBLE);
            }else {
                Glide.with(SelectPhotoActivity.this).load(new File(paths.get(position))).into(adapter_imv_card);
                adapter_delete_photo.setVisibility(View.VISIBLE);
            }


            // The card only reacts when it is the placeholder; taps on real photos do nothing.
            adapter_imv_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(paths.get(position))){
                        ImageSelector.show(SelectPhotoActivity.this, REQUEST_CODE_SELECT_IMG, MAX_SELECT_COUNT);
                    }

                }
            });

            adapter_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when the row was bound; notifyDataSetChanged rebinds
                    // the visible rows, so later taps use the shifted indices.
                    paths.remove(position);
                    PhotoAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
