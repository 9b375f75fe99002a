/*
 * Shows a swipeable full-screen pager of photos and reports a cancelled result when backed out of.
 * onCreate builds an ordered photoList from one of three sources, chosen by the "type" extra: the
 * album's current photos, its selected photos, or items made from a "urls" string list. init then
 * sizes the counter, builds the pager and, for type 1 only, shows the selection toolbar. bindPage
 * fills one page's views and starts loading its image with a PhotoPreviewLoadListener. showImage
 * and showGif take a local file path and choose between decoding it off the main thread and
 * rendering it inside a WebView through a generated HTML page.
 */
package com.renletra.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.zallarix.lib.image.ImageLoaderManager;
import com.zallarix.zmgamesdk.R;
import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;
import com.renletra.misc.BitmapUtils;
import com.renletra.misc.DisplayUtils;
import com.renletra.misc.OrderedCache;
import com.renletra.misc.ZoomOutPageTransformer;
import com.renletra.model.PhotoItem;
import com.renletra.task.BaseAsyncTask;
import com.renletra.widget.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PhotoPreviewForResultActivity extends BaseActivity {
     private static final String TAG = PhotoPreviewForResultActivity.class.getSimpleName();

     ViewPager pager;
     private RelativeLayout photoPreviewRoot;
     private RelativeLayout selectedLayout;
     private ImageView selectedBox;
     private Button sendButton;
     /**
      * Shared album state from SdkManager; types 1 and 2 take their photo lists from it.
      */
     AlbumData photoRepo;
     private SdkManager appContainer;
     /**
      * Overwritten in onCreate from the "type" extra, which defaults to 1. Type 1 shows current
      * photos with the selection box, type 2 shows selected photos, and type 3 shows a plain URL
      * list.
      */
     int previewType = 3;
     private View positionLayout;
     private ImageView animationView;
     TextView positionText;
     PhotoView photoView;
     /**
      * Ordered by insertion and indexed by pager position through valueAt. Types 1 and 2 hold the
      * result of copy() rather than the repository's own list.
      */
     OrderedCache<String, PhotoItem> photoList;

     HashSet<ViewGroup> loadedParents = new HashSet<ViewGroup>();
     f_2 imageLoader;
     private static d_2 displayOptions;

     private HashMap<String, Object> extras = new HashMap<String, Object>();

     /**
      * Page to open first, from the "index" extra (default 0); for type 1 it also picks the item
      * whose selection state the box shows first.
      */
     private int startIndex;

     /**
      * One instance is attached to every large-image WebView set up in showWebImage.
      */
     private View.OnTouchListener touchListener = new PreviewTouchListener(this);

     /**
      * Builds photoList before init, because init sizes the counter and the pager from it. A type
      * other than 1, 2 or 3 leaves photoList null.
      */
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.sdk_activity_photo_preview);
          appContainer = SdkManager.getInstance(this);
          photoRepo = appContainer.getConfig();
          previewType = getIntent().getIntExtra("type", 1);
          switch (previewType) {
               case 1:
                    photoList = photoRepo.getCurrentPhotos().copy();
                    break;
               case 2:
                    photoList = photoRepo.getSelectedPhotos().copy();
                    break;
               case 3:
                    ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
                    photoList = new OrderedCache<String, PhotoItem>();
                    // A missing "urls" extra leaves an empty list, so the pager has no pages and
                    // the counter reads 0.
                    if (urls != null) {
                         for (int i = 0; i < urls.size(); i++) {
                              String url = urls.get(i);
                              PhotoItem item = new PhotoItem();
                              item.setPath(url);
                              item.setUri(url);
                              // A bare URL gives no name, bucket or size, so these are filled with
                              // empty values.
                              item.setName("");
                              item.setBucketId("");
                              item.setSize(0);
                              // Keys join the URL with its position, so a URL listed twice still
                              // makes two entries; e.g. "a.jpg" at positions 0 and 2 becomes keys
                              // "a.jpg0" and "a.jpg2".
                              photoList.put(url + i, item);
                         }
                    }
                    break;
          }
          // Not checked against photoList's size; for type 1, init reads valueAt(startIndex)
          // directly.
          startIndex = getIntent().getIntExtra("index", 0);
          init();
          // Runs after init, because the listeners are set on the pager, selection layout and send
          // button that init looks up.
          shouldInterceptMenu();
     }

     /**
      * Marks the result as RESULT_CANCELED before closing, so the calling activity receives a
      * cancel on back.
      */
     @Override
     protected boolean shouldInterceptBack() {
          setResult(RESULT_CANCELED);
          closeActivity();
          return super.shouldInterceptBack();
     }

     private void init() {
          positionLayout = findViewById(R.id.position_layout);
          animationView = (ImageView) findViewById(R.id.animation);
          positionText = (TextView) findViewById(R.id.position);
          photoPreviewRoot = (RelativeLayout) findViewById(R.id.layout_photo_preview_root);
          selectedLayout = (RelativeLayout) findViewById(R.id.rl_selected);
          selectedBox = (ImageView) findViewById(R.id.box_selected);
          sendButton = (Button) findViewById(R.id.btn_send);
          TextView sumText = (TextView) findViewById(R.id.sum);
          sumText.setText(String.valueOf(photoList.size()));
          // The manager is initialised with the application before its imageLoader field is read;
          // bindPage uses that field for every page.
          ImageLoaderManager.getInstance().init(getApplication());
          imageLoader = ImageLoaderManager.getInstance().imageLoader;

          pager = (ViewPager) findViewById(R.id.pager);
          PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
          pager.setAdapter(adapter);
          // setCurrentItem comes after setAdapter, because a ViewPager without an adapter has no
          // page to move to.
          pager.setCurrentItem(startIndex);
          // Keeps one page on each side alive, so at most three pages hold loaded views at a time.
          pager.setOffscreenPageLimit(1);
          pager.setPageTransformer(true, new ZoomOutPageTransformer());
          // Top padding of 25 dp, converted to pixels for this screen's density.
          pager.setPadding(0, DisplayUtils.dipToPx(25.0F, this), 0, 0);

          // Only type 1 shows the toolbar, and its box starts in the state of the item at
          // startIndex.
          if (previewType == 1) {
               photoPreviewRoot.setVisibility(View.VISIBLE);
               PhotoItem item = photoList.valueAt(startIndex);
               updateSelection(item.isSelected());
          } else {
               photoPreviewRoot.setVisibility(View.GONE);
          }
     }

     private void shouldInterceptMenu() {
          pager.setOnPageChangeListener(new PhotoPreviewPageListener(this));
          selectedLayout.setOnClickListener(new PhotoPreviewCheckClickListener(this));
          sendButton.setOnClickListener(new PreviewSendClickListener(this));
     }

     /**
      * Changes only the checkbox image; the item's own selected flag is left untouched.
      */
     void updateSelection(boolean isSelected) {
          selectedBox.setImageResource(isSelected ? R.drawable.sdk_photo_selected : R.drawable.sdk_photo_unselect);
     }

     /**
      * Prepares one page. Both WebViews start invisible and transparent, so the PhotoView stays on
      * screen until one of the show methods reveals a WebView. The photoView field is overwritten
      * on each call, so it refers to the last page bound, which is not always the visible one.
      */
     void bindPage(int index, View view, boolean keepRotation) {
          photoView = (PhotoView) view.findViewById(R.id.image);
          photoView.setOnPhotoTapListener(new PhotoPreviewTapListener(this));
          final WebView gifWebView = (WebView) view.findViewById(R.id.gif);
          gifWebView.setBackgroundColor(getResources().getColor(
                    R.color.sdk_transparent));
          gifWebView.setVisibility(View.INVISIBLE);
          final WebView largeWebView = (WebView) view.findViewById(R.id.large);
          largeWebView.setBackgroundColor(getResources().getColor(
                    R.color.sdk_transparent));
          largeWebView.setVisibility(View.INVISIBLE);
          largeWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
          final TextView waitText = (TextView) view.findViewById(R.id.wait);
          final TextView errorText = (TextView) view.findViewById(R.id.error);
          PhotoItem item = photoList.valueAt(index);
          // For type 3 the URI is the raw URL given in the intent. The page's error text and both
          // WebViews go to the load listener together with this activity.
          imageLoader.a(item.getUri(), "", photoView, displayOptions,
                    new PhotoPreviewLoadListener(this, errorText, gifWebView, largeWebView));
     }

     /**
      * Files that BitmapUtils.isLargeImage flags go to the zoomable WebView. Other files are
      * decoded by a PhotoPreviewDecodeTask run on BaseAsyncTask.THREAD_POOL_EXECUTOR, which later
      * receives the target view and wait text.
      */
     final void showImage(ImageView targetView, WebView gifWebView,
                          WebView largeWebView, TextView waitText, String url,
                          String filePath) {
          if (BitmapUtils.isLargeImage(filePath)) {
               showWebImage(targetView, largeWebView, url, filePath);
          } else {
               PhotoPreviewDecodeTask task = new PhotoPreviewDecodeTask(this, filePath, targetView, url, waitText);
               task.executeOnExecutor(BaseAsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
          }
     }

     /**
      * Shows a GIF in the non-zooming WebView when it fits the screen; otherwise it hands the file
      * to the zoomable large-image WebView.
      */
     final void showGif(ImageView targetView, WebView gifWebView,
                        WebView largeWebView, TextView waitText, String url,
                        String filePath) {
          waitText.setVisibility(View.INVISIBLE);

          BitmapFactory.Options opt = new BitmapFactory.Options();
          // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
          // allocated; if decoding fails, both are set to -1.
          opt.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(filePath, opt);
          int gifWidth = opt.outWidth;
          int gifHeight = opt.outHeight;

          // Available width is the screen width minus the GIF view's left and right margins.
          int width = DisplayUtils.getScreenWidth()
                    - getResources().getDimensionPixelOffset(R.dimen.sdk_normal_gif_webview_margin_left)
                    - getResources().getDimensionPixelOffset(R.dimen.sdk_normal_gif_webview_margin_right);
          int height = BitmapUtils.getScreenHeight(this);
          // Example: a width of 1000 and a GIF 600 px wide and 300 px tall give 1000 * 300 /
          // 600 = 500.
          int calcHeight = gifWidth == 0 ? height : width * gifHeight / gifWidth;

          // All three tests must pass. The GIF must be narrower than the available width, shorter
          // than the screen, and still shorter than the screen once scaled to the available width.
          // With the example above and a screen height of 1800, 600 < 1000, 300 < 1800 and 500 <
          // 1800 all pass. A zero gifWidth makes calcHeight equal the screen height, so the file
          // goes to showWebImage.
          if (gifWidth < width && gifHeight < height && calcHeight < height) {
               gifWebView.setVisibility(View.VISIBLE);
               targetView.setVisibility(View.GONE);
               // In this branch the long-click listener goes on the page container, not on the
               // WebView.
               View parentView = (View) gifWebView.getParent();
               setLongClickListener(parentView, url, filePath);

               // JavaScript is needed because the generated page sets the img source and the
               // hiddenBar size from script.
               gifWebView.getSettings().setJavaScriptEnabled(true);
               gifWebView.getSettings().setUseWideViewPort(true);
               gifWebView.getSettings().setLoadWithOverviewMode(true);
               gifWebView.getSettings().setBuiltInZoomControls(false);
               gifWebView.getSettings().setDisplayZoomControls(false);
               gifWebView.getSettings().setSupportZoom(false);
               gifWebView.setVerticalScrollBarEnabled(false);
               gifWebView.setHorizontalScrollBarEnabled(false);
               String filePathStr = "file://"
                         + new File(filePath).getAbsolutePath().replace("/mnt/sdcard/",
                         "/sdcard/");
               // The script loads the file into an off-screen Image first. Once that Image has its
               // natural size, the script puts the URL into the visible img and calls onResize. In
               // this GIF variant, hiddenBar gets a fixed width and a zero top margin. The body's
               // click handler calls a JavaScript object named Android.
               String html = "<html>\n"
                         + "<head>\n"
                         + "     <style>\n"
                         + "          html,body{background:transparent;margin:0;padding:0;}"
                         + "          *{-webkit-tap-highlight-color:rgba(0, 0, 0, 0);}\n"
                         + "     </style>\n"
                         + "     <script type=\"text/javascript\">\n"
                         + "     var imgUrl = \""
                         + filePathStr
                         + "\";"
                         + "     var objImage = new Image();\n"
                         + "     var realWidth = 0;\n"
                         + "     var realHeight = 0;\n"
                         + "\n"
                         + "     function onLoad() {\n"
                         + "          objImage.onload = function() {\n"
                         + "               realWidth = objImage.width;\n"
                         + "               realHeight = objImage.height;\n"
                         + "\n"
                         + "               document.gagImg.src = imgUrl;\n"
                         + "               onResize();\n" + "          }\n"
                         + "          objImage.src = imgUrl;\n" + "     }\n"
                         + "\n" + "     function onResize() {\n"
                         + "          var scale = 1;\n"
                         + "          var newWidth = document.gagImg.width;\n"
                         + "          var newHeight = document.gagImg.height;\n"
                         + "          if (realHeight > newHeight) {\n"
                         + "               scale = realHeight / newHeight;\n"
                         + "          } else {\n"
                         + "               scale = newHeight / realHeight;\n"
                         + "          }\n"
                         + "\n"
                         + "          hiddenHeight = Math.ceil(30 * 1);\n"
                         + "          document.getElementById('hiddenBar').style.width = hiddenHeight + \"px\";\n"
                         + "          document.getElementById('hiddenBar').style.marginTop = 0 + \"px\";\n"
                         + "     }\n" + "     </script>\n" + "</head>\n"
                         + "<body onload=\"onLoad()\" onresize=\"onResize()\" onclick=\"Android.toggleOverlayDisplay();\">\n"
                         + "     <table style=\"width: 100%;height:100%;\">\n"
                         + "          <tr style=\"height: 100%;\">\n"
                         + "               <td valign=\"middle\" align=\"center\" style=\"height: 100%;\">\n"
                         + "                    <div style=\"display:block\">\n"
                         + "                         <img name=\"gagImg\" src=\"\" height=\"100%\" style=\"\" />\n"
                         + "                    </div>\n"
                         + "                    <div id=\"hiddenBar\" style=\"position:absolute; height: 100%; background: transparent;\"></div>\n"
                         + "               </td>\n"
                         + "          </tr>\n"
                         + "     </table>\n"
                         + "</body>\n" + "</html>";
               gifWebView.loadDataWithBaseURL("file:///android_asset/", html,
                         "text/html", "utf-8", null);
               gifWebView.setTag(new Object());
          } else {
               // Too big for the GIF view, or of unreadable size, so the file goes to the zoomable
               // viewer.
               showWebImage(targetView, largeWebView, url, filePath);
          }
     }

     /**
      * Hides the PhotoView and renders the file in largeWebView with pinch zoom on and the zoom
      * buttons hidden. Both showImage, for large still images, and showGif, for GIFs that do not
      * fit, use this path.
      */
     private void showWebImage(ImageView targetView, WebView largeWebView,
                               String url, String filePath) {
          // 走WebView加载flow
          largeWebView.setVisibility(View.VISIBLE);
          targetView.setVisibility(View.GONE);

          setLongClickListener(largeWebView, url, filePath);

          largeWebView.setOnTouchListener(touchListener);

          largeWebView.getSettings().setJavaScriptEnabled(true);
          largeWebView.getSettings().setUseWideViewPort(true);
          largeWebView.getSettings().setLoadWithOverviewMode(true);
          largeWebView.getSettings().setBuiltInZoomControls(true);
          largeWebView.getSettings().setDisplayZoomControls(false);
          largeWebView.setVerticalScrollBarEnabled(false);
          largeWebView.setHorizontalScrollBarEnabled(false);
          String filePathStr = "file://"
                    + new File(filePath).getAbsolutePath().replace("/mnt/sdcard/",
                    "/sdcard/");
          // Same page as in showGif, except in onResize. Here hiddenBar's width scales with the
          // ratio between the image's natural height and its displayed height, and the bar is
          // shifted up by the same amount. E.g. a natural height of 2000 shown at 1000 gives scale
          // 2, so the width is ceil(30 * 2) = 60 px and marginTop is -60 px.
          String html = "<html>\n"
                    + "<head>\n"
                    + "     <style>\n"
                    + "          html,body{background:transparent;margin:0;padding:0;}"
                    + "          *{-webkit-tap-highlight-color:rgba(0, 0, 0, 0);}\n"
                    + "     </style>\n"
                    + "     <script type=\"text/javascript\">\n"
                    + "     var imgUrl = \""
                    + filePathStr
                    + "\";"
                    + "     var objImage = new Image();\n"
                    + "     var realWidth = 0;\n"
                    + "     var realHeight = 0;\n"
                    + "\n"
                    + "     function onLoad() {\n"
                    + "          objImage.onload = function() {\n"
                    + "               realWidth = objImage.width;\n"
                    + "               realHeight = objImage.height;\n"
                    + "\n"
                    + "               document.gagImg.src = imgUrl;\n"
                    + "               onResize();\n"
                    + "          }\n"
                    + "          objImage.src = imgUrl;\n"
                    + "     }\n"
                    + "\n"
                    + "     function onResize() {\n"
                    + "          var scale = 1;\n"
                    + "          var newWidth = document.gagImg.width;\n"
                    + "          var newHeight = document.gagImg.height;\n"
                    + "          if (realHeight > newHeight) {\n"
                    + "               scale = realHeight / newHeight;\n"
                    + "          } else {\n"
                    + "               scale = newHeight / realHeight;\n"
                    + "          }\n"
                    + "\n"
                    + "          hiddenHeight = Math.ceil(30 * scale);\n"
                    + "          document.getElementById('hiddenBar').style.width = hiddenHeight + \"px\";\n"
                    + "          document.getElementById('hiddenBar').style.marginTop = -hiddenHeight + \"px\";\n"
                    + "     }\n" + "     </script>\n" + "</head>\n"
                    + "<body onload=\"onLoad()\" onresize=\"onResize()\" onclick=\"Android.toggleOverlayDisplay();\">\n"
                    + "     <table style=\"width: 100%;height:100%;\">\n"
                    + "          <tr style=\"height: 100%;\">\n"
                    + "               <td valign=\"middle\" align=\"center\" style=\"height: 100%;\">\n"
                    + "                    <div style=\"display:block\">\n"
                    + "                         <img name=\"gagImg\" src=\"\" height=\"100%\" style=\"\" />\n"
                    + "                    </div>\n"
                    + "                    <div id=\"hiddenBar\" style=\"position:absolute; height: 100%; background: transparent;\"></div>\n"
                    + "               </td>\n" + "          </tr>\n"
                    + "     </table>\n"
                    + "</body>\n" + "</html>";
          largeWebView.loadDataWithBaseURL("file:///android_asset/", html,
                    "text/html", "utf-8", null);
          largeWebView.setVisibility(View.VISIBLE);
          largeWebView.setTag(new Object());
     }

     /**
      * Attaches a PhotoLongClickListener bound to the local file path, replacing any long-click
      * listener the view already had.
      */
     void setLongClickListener(final View view, final String url,
                                       final String filePath) {
          view.setOnLongClickListener(new PhotoLongClickListener(this, filePath));
     }
}
