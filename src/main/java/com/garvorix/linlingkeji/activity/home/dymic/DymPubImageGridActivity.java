/*
 * Keeps imgList as the adapter's own data: the picked picture paths, followed by one empty string
 * that stands for the add cell. Tapping the empty cell opens the photo chooser. The inherited
 * photo listener reports a camera shot in imagePath or gallery picks in images. Each result, like
 * each removal, is rebuilt through fill(). initData asks for permissions and registers the
 * listener with MAX as the limit.
 */
package com.garvorix.linlingkeji.activity.home.dymic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.adapter.PublishImgAdapter;
import com.garvorix.linlingkeji.base.PhoBaseActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.linling.mylibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a post of pictures: a grid of the picked ones, its trailing add cell opening the
 * camera or the gallery while fewer than MAX are there; each picture's cancel removes it.
 */
public class DymPubImageGridActivity extends PhoBaseActivity {

    /**
     * Upper limit of pictures, also handed to the photo base class in initData.
     */
    static final int MAX = 9;

    final List<String> imgList = new ArrayList<>();
    PublishImgAdapter adapter;

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dym_pub_image_grid);
        ((TextView) findViewById(R.id.title_tv)).setText("发布图文");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Starts with only the add cell, so the empty grid still offers a way to pick.
        imgList.add("");
        adapter = new PublishImgAdapter(imgList);
        adapter.setOnRecyclerViewItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.publish_img_iv) {
                // Only the blank entry opens the chooser; tapping a real picture does nothing.
                if (StringUtils.isBlank(imgList.get(position))) {
                    showPhoGroup2();
                }
            } else if (view.getId() == R.id.cancel_iv) {
                // Refilling from a copy drops the blank entry and puts one add cell back, e.g. 9
                // pictures with no add cell become 8 plus the add cell.
                imgList.remove(position);
                fill(new ArrayList<>(imgList));
            }
        });
        RecyclerView rv = findViewById(R.id.pho_rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        reqPermission();
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onSave() {
            }

            @Override
            public void onTakeFin() {
                // The copy still holds the blank add cell, which fill() skips.
                List<String> paths = new ArrayList<>(imgList);
                paths.add(imagePath);
                fill(paths);
            }

            @Override
            public void onWallSelFin() {
                List<String> paths = new ArrayList<>(imgList);
                for (ImageItem item : images) {
                    paths.add(item.path);
                }
                fill(paths);
            }

            @Override
            public void onUpFin() {
            }
        }, MAX);
    }

    /** Shows the pictures among the paths, at most MAX, with the add cell after them while there is room. */
    private void fill(List<String> paths) {
        imgList.clear();
        for (String path : paths) {
            // Blanks are skipped and paths beyond MAX are dropped in order. With 7 pictures and 4
            // new picks, the first 2 picks are kept, and the full grid gets no add cell.
            if (!StringUtils.isBlank(path) && imgList.size() < MAX) {
                imgList.add(path);
            }
        }
        if (imgList.size() < MAX) {
            imgList.add("");
        }
        adapter.notifyDataSetChanged();
    }
}
