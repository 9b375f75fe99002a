/*
 * Grid screen for picking photos from the current album bucket, up to a maximum count. It reads
 * the shared AlbumData from SdkManager and hands its photo list to a PhotoGridAdapter. It also
 * registers itself as an observer, so repository changes reach the adapter, and it removes that
 * observer in onDestroy under the same key. init recomputes the footer from the repository's
 * selected count, enabling preview and confirm once at least one photo is picked. Header and
 * footer clicks go to listener objects built with this activity.
 */
package com.renletra.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.renletra.adapter.PhotoGridAdapter;
import com.renletra.data.AlbumData;
import com.renletra.data.PhotoDataObserver;
import com.renletra.manager.SdkManager;
import com.renletra.widget.bar.PageHeadBar;

public class PhotoSelectActivity extends BaseActivity implements PhotoDataObserver {

     private PageHeadBar headBar = null;
     private GridView photoGrid = null;
     private RelativeLayout rootLayout = null;
     private RelativeLayout footerLayout = null;
     private Button previewButton = null;
     private Button editButton = null;
     private Button sendButton = null;
     private RelativeLayout originalPhotoLayout = null;
     private ImageView originalPhotoBox = null;
     private TextView originalPhotoText = null;
     private PhotoGridAdapter photoAdapter = null;
     AlbumData photoRepo = null;

     /**
      * Decoded again in each onCreate and held in a static field, so all instances share the
      * latest decode.
      */
     private static Bitmap placeholderBitmap = null;

     /**
      * From the "from" extra; when true, the shared album state is cleared at startup.
      */
     boolean fromOther = false;

     private SdkManager appContainer = null;

     /**
      * Selection cap handed to the adapter; the "max_num" extra overrides the default of 9.
      */
     private int maxNum = 9;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sdk_icon_list_image);

          appContainer = SdkManager.getInstance(this);
          photoRepo = appContainer.getConfig();

          // The layout must be set before initViews looks up its views.
          setContentView(R.layout.sdk_activity_photo_select);
          maxNum = getIntent().getIntExtra("max_num", 9);
          fromOther = getIntent().getBooleanExtra("from", false);
          // Clearing runs before initAdapter reads the repository's photos.
          if (fromOther) {
               SdkManager.getInstance(this).getConfig().clear();
          }
          initViews();
          initAdapter();
          setListeners();
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Redraws the grid each time the screen returns to the foreground, picking up changes to
          // the shared selection.
          if (photoAdapter != null) {
               photoAdapter.notifyDataSetChanged();
          }
     }

     private void setListeners() {
          headBar.setLeftBtnOnClickListener(new PhotoSelectInvokeListener(this));
          headBar.setRightBtnOnClickListener(0, new PhotoSelectPickListener(this));
          previewButton.setOnClickListener(new PhotoSelectMultiPickListener(this));
          sendButton.setOnClickListener(new PhotoSelectConfirmListener(this));
     }

     private void initAdapter() {
          photoRepo.beginUpdate();
          photoAdapter = new PhotoGridAdapter(this, photoRepo.getPhotos());
          photoAdapter.setMaxSelect(maxNum);
          photoAdapter.setDataListener(new PhotoSelectAdapterCallback(this));
          photoRepo.endUpdate();
          photoGrid.setAdapter(photoAdapter);
          // The key is the class name plus the identity hash, so two live instances register
          // separately; onDestroy removes it with the same string.
          photoRepo.addObserver(getClass().getName() + hashCode(), this);
     }

     private void initViews() {
          headBar = (PageHeadBar) findViewById(R.id.page_head_bar);
          photoGrid = (GridView) findViewById(R.id.photo_select_pull);
          rootLayout = (RelativeLayout) findViewById(R.id.layout_photo_select_root);
          footerLayout = (RelativeLayout) findViewById(R.id.foot_variable_rl);
          previewButton = (Button) findViewById(R.id.btn_preview);
          editButton = (Button) findViewById(R.id.btn_edit);
          sendButton = (Button) findViewById(R.id.btn_send);
          originalPhotoLayout = (RelativeLayout) findViewById(R.id.rl_original_photo);
          originalPhotoBox = (ImageView) findViewById(R.id.select_photo_box_original_photo);
          originalPhotoText = (TextView) findViewById(R.id.textView_original_photo);

          editButton.setVisibility(View.GONE);
          originalPhotoBox.setVisibility(View.GONE);
          originalPhotoText.setVisibility(View.GONE);
          updateTitle();
          init();
     }

     private void updateTitle() {
          String bucketName = photoRepo.getBucketName();

          headBar.setTitle(bucketName);
     }

     /**
      * Rebuilds the footer from the selected count. With 3 selected, the preview and confirm
      * labels get "(3)" appended and confirm takes the light-blue background. With 0, both show
      * bare labels and preview and confirm are disabled.
      */
     public void init() {
          int selectedCount = photoRepo.getSelectedCount();
          footerLayout.setVisibility(View.VISIBLE);
          previewButton.setEnabled(selectedCount > 0);
          previewButton.setText(getStringById(R.string.preview)
                    + (selectedCount > 0 ? "(" + selectedCount + ")" : ""));
          sendButton
                    .setBackgroundResource(selectedCount > 0 ? R.drawable.sdk_btn_light_blue
                              : R.drawable.sdk_btn_lightblue_enabled_false);
          String sendWord = getStringById(R.string.confirm)
                    + (selectedCount > 0 ? "(" + selectedCount + ")" : "");
          sendButton.setText(sendWord);
          // The edit button is hidden in initViews but is still enabled only when exactly one
          // photo is selected.
          editButton.setEnabled(selectedCount == 1);
          sendButton.setEnabled(selectedCount >= 1);
     }

     /**
      * Closes without setting a result.
      */
     @Override
     protected boolean shouldInterceptBack() {
          closeActivity();
          return super.shouldInterceptBack();
     }

     @Override
     protected void onDestroy() {
          photoRepo.removeObserver(getClass().getName() + hashCode());
          super.onDestroy();
     }

     @Override
     public void onPhotoDataChanged() {
          if (photoAdapter != null) {
               photoAdapter.fireDataChanged();
          }
     }
}
