/*
 * Lists the device's photo albums under a header bar, reading an optional maximum pick count and a
 * source flag from its intent. onCreate inflates the layout, finds the two views, fills an
 * AlbumAdapter from the shared AlbumManager, and only then attaches the back and album-click
 * listeners, because the click listener is set on that adapter.
 */
package com.renletra.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.renletra.adapter.AlbumAdapter;
import com.renletra.manager.SdkManager;
import com.renletra.data.AlbumData;
import com.renletra.misc.AlbumManager;
import com.renletra.widget.bar.PageHeadBar;

public class PhotoAlbumActivity extends BaseActivity {
    // 头部标题栏
    private PageHeadBar headBar = null;
    // 相册列表
    private ListView albumList = null;
    // 相册适配器
    AlbumAdapter adapter;
    // 相册信息
    AlbumData loader2 = null;

    private SdkManager helper;

    // 查看相册信息
    private AlbumManager manager;

    //最大选择图片数量
    int maxNum;

    private static Bitmap listIcon = null;


    boolean fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        listIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sdk_icon_list_image);

        super.onCreate(savedInstanceState);
        helper = SdkManager.getInstance(this);
        loader2 = helper.getConfig();

        // The layout must be set before findViews, and findViews must run before the albums load,
        // because loading uses albumList. init comes last because it needs the adapter created
        // while loading.
        setContentView(R.layout.sdk_activity_photo_album);
        // Falls back to 9 when the caller put no "max_num" in the intent.
        maxNum = getIntent().getIntExtra("max_num", 9);

        fromSource = getIntent().getBooleanExtra("from", false);

        // 初始化页面控件
        findViews();
        // 获取相册
        shouldInterceptMenu();
        // 初始化
        init();
    }

    /**
     * 初始化数据
     *
     */
    private void init() {
        // 初始化头部标题栏
        headBar.setLeftBtnOnClickListener(new AlbumBackClickListener(this));
        // 设置相册点击事件
        adapter.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    /**
     * 显示相册
     *
     */
    private void shouldInterceptMenu() {

        // AlbumManager is a shared instance, and init is called on it each time this screen is
        // created, before its albums are read.
        manager = AlbumManager.getInstance();
        manager.init(getApplicationContext());
        adapter = new AlbumAdapter(this, manager.getAlbums(true));
        albumList.setAdapter(adapter);
    }

    /**
     * 初始化页面控件
     *
     */
    private void findViews() {
        headBar = (PageHeadBar) findViewById(R.id.page_head_bar);
        albumList = (ListView) findViewById(R.id.album_list);
    }

    @Override
    protected boolean shouldInterceptBack() {

        // Closes the screen itself, then returns whatever the base class decides about consuming
        // the back press.
        closeActivity();

        return super.shouldInterceptBack();
    }
}
