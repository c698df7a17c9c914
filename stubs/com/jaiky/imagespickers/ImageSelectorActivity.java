/*
 * Stand-in for the image picker library (com.jaiky.imagespickers), which no registry serves:
 * written from this app's calls.
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker screen, shared with the stand-in of com.scrat.app.selectorlibrary: the pictures of
 * the device's Pictures folder in a grid. A tap selects or deselects one, up to max_count; with
 * one allowed the tap picks it at once, else "完成" returns the selection.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    static final int MAX_COUNT = 9;
    /** The config of the picker being opened; null for a plain pick. */
    private static ImageConfig pendingConfig;

    private ImageConfig config;
    private int maxCount;
    private List<String> pictures = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private TextView title;

    public static void start(Activity activity, ImageConfig config, int requestCode, int maxCount) {
        pendingConfig = config;
        Intent intent = new Intent(activity, ImageSelectorActivity.class).putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pendingConfig;
        maxCount = getIntent().getIntExtra("max_count", MAX_COUNT);
        // Only the files directly inside the public Pictures folder are listed here, sorted by
        // path; the library's picker reads the device's images through the media store.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    pictures.add(file.getPath());
                }
            }
        }

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        title = new TextView(this);
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(done);
        if (config != null) {
            bar.setBackgroundColor(config.titleBgColor);
            title.setTextColor(config.titleTextColor);
            done.setTextColor(config.titleSubmitTextColor);
            getWindow().setStatusBarColor(config.steepToolBarColor);
        }
        screen.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = getItem(position);
                if (config != null) {
                    config.loader.displayImage(getContext(), path, cell);
                } else {
                    BitmapFactory.Options thumbnail = new BitmapFactory.Options();
                    thumbnail.inSampleSize = 4;
                    cell.setImageBitmap(BitmapFactory.decodeFile(path, thumbnail));
                }
                cell.setBackgroundColor(selected.contains(path) ? Color.rgb(245, 166, 35) : Color.TRANSPARENT);
                cell.setPadding(8, 8, 8, 8);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position);
                if (!selected.remove(path) && selected.size() < maxCount) {
                    selected.add(path);
                }
                if (maxCount == 1 && selected.size() == 1) {
                    finishWithSelection();
                    return;
                }
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
                showCount();
            }
        });
        screen.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
        showCount();
    }

    private void showCount() {
        title.setText("选择图片 " + selected.size() + "/" + maxCount);
    }

    private void finishWithSelection() {
        ArrayList<String> result = new ArrayList<>();
        for (String path : selected) {
            result.add(config != null && config.crop ? crop(path) : path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    /**
     * The centre of the picture at aspectX:aspectY, scaled to outputX by outputY, as a JPEG under
     * the config's folder. The original is kept when it can't be read or written.
     */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int width = Math.min(source.getWidth(), source.getHeight() * config.aspectX / config.aspectY);
        int height = width * config.aspectY / config.aspectX;
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true);
        File folder = new File(Environment.getExternalStorageDirectory(), config.filePath);
        folder.mkdirs();
        File out = new File(folder, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getPath();
        } catch (IOException e) {
            return path;
        }
    }
}
