/*
 * An album list screen for callers that wait for a result. It builds the same header bar and
 * AlbumAdapter list as the plain album screen but installs result-aware listeners. Backing out
 * ends with RESULT_CANCELED, while a screen opened from here with request code 3 or 4 decides the
 * outcome through onActivityResult. Views must be found before the albums load, and the adapter
 * must exist before init sets its click listener.
 */
package com.renletra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.renletra.adapter.AlbumAdapter;
import com.renletra.manager.SdkManager;
import com.renletra.data.AlbumData;
import com.renletra.misc.AlbumManager;
import com.renletra.misc.Logger;
import com.renletra.widget.bar.PageHeadBar;

public class PhotoAlbumForResultActivity extends BaseActivity {
    private final static String TAG = PhotoAlbumForResultActivity.class.getSimpleName();
    // 头部标题栏
    private PageHeadBar headBar = null;
    // 相册列表
    private ListView albumList = null;
    // 相册适配器
    AlbumAdapter adapter;

    // 查看相册信息
    private AlbumManager manager;

    //最大选择图片数量
    int maxNum;

    private static Bitmap listIcon = null;

    AlbumData albumData = null;

    boolean fromSource;

    private SdkManager helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        listIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sdk_icon_list_image);

        super.onCreate(savedInstanceState);
        helper = SdkManager.getInstance(this);
        albumData = helper.getConfig();

        setContentView(R.layout.sdk_activity_photo_album);
        // Defaults to 9 when "max_num" is missing.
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
        headBar.setLeftBtnOnClickListener(new AlbumCancelClickListener(this));
        // 设置相册点击事件
        adapter.setOnItemClickListener(new AlbumForResultItemClickListener(this));
    }

    /**
     * 显示相册
     *
     */
    private void shouldInterceptMenu() {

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
        // Marks the outcome as cancelled before the screen closes, then lets the base class decide
        // whether the back press is consumed.
        setResult(Activity.RESULT_CANCELED);
        closeActivity();
        return super.shouldInterceptBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 3 and 4 are handled; any other result is ignored and this screen
        // stays open.
        if (requestCode == 3 || requestCode == 4) {
            Logger.info(TAG, "onActivityResult: " + resultCode);
            // A cancelled child keeps the album list open so another album can be picked. Any
            // other code, for example RESULT_OK (-1), becomes this screen's result and the screen
            // closes. Only the code is passed on, not the returned Intent.
            if (resultCode != Activity.RESULT_CANCELED) {
                setResult(resultCode);
                closeActivity();
            }
        }
    }
}
