/*
 * Builds one pager page: a 12-column emoji grid plus a floating preview used during a long press.
 * Taps go to the listener. A long press sets previewing and calls showPreview. handleTouch then
 * redraws the preview on ACTION_MOVE and detaches it on ACTION_UP or ACTION_CANCEL. The preview is
 * added to the page's root view at the cell's window position, and each new preview starts a
 * MessageDispatcher tick.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.span.GifSpan;
import com.zallarix.zmgamesdk.core.chatMsg.misc.GifView;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

public class EmoPreviewPage {
    private View rootPage;

    GridView gridView;

    private RelativeLayout previewView = null;
    MessageDispatcher previewHelper;
    TextView previewText = null;
    String previewKey = null;
    boolean previewing = false;
    EmoSelectListener listener;
    BaseAdapter adapter;
    /**
     * Placeholder text in the preview TextView; the GIF span is set over all of it.
     */
    private final static CharSequence defaultText = "DEFAULT_TEXTVIEW_TEXT";

    public EmoPreviewPage() {
        LayoutInflater inflater = (LayoutInflater)(LayoutInflater)ZMGameSDK.defaultSDK().getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        rootPage = inflater.inflate(R.layout.emotion_single_page, null);

        gridView = (GridView) rootPage.findViewById(R.id.gv);
        // Keeps a second pointer from being split off to another cell; the call exists only from
        // API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            gridView.setMotionEventSplittingEnabled(false);
        }

        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(0);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setVerticalScrollBarEnabled(false);
        // Matches the twelve columns EmoPager uses to fill each page.
        gridView.setNumColumns(12);


        gridView.setOnItemClickListener(new EmoItemClickListener(this));

        gridView.setOnItemLongClickListener(new EmoItemLongClickListener(this));

        gridView.setOnTouchListener(new GridTouchListener(this));

        previewView = (RelativeLayout) inflater.inflate(R.layout.emotion_preview, null);
    }

    public View getRootPage(){
        return rootPage;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }

    public void setListener(EmoSelectListener l) {
        this.listener = l;
    }

    /**
     * A null emoji detaches any preview first. In every case, UP or CANCEL ends previewing, and
     * MOVE redraws only while previewing. The method always returns false.
     */
    final boolean handleTouch(EmoItem emoji, View v, MotionEvent event) {
        if (emoji == null) {
            ViewGroup group = (ViewGroup)previewView.getParent();
            if (group != null) {
                clearPreview();
                group.removeView(previewView);
            }
        }

        boolean ret = false;
        ViewGroup group;
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                clearPreview();
                previewing = false;
                group = (ViewGroup)previewView.getParent();
                if (group != null) {
                    group.removeView(previewView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (previewing)
                    showPreview(emoji, v);
                break;
            default:
                break;
        }
        return ret;
    }

    final void showPreview(EmoItem emoji, View v) {
        // An unchanged code returns early, so dragging within one cell does not rebuild the
        // preview.
        if (emoji == null || emoji.getCode().equals(previewKey)) {
            return;
        }
        previewKey = emoji.getCode();

        ViewGroup.MarginLayoutParams lp;


        ViewGroup rootview = (ViewGroup)rootPage.getRootView();
        if (rootview != null) {
            rootview.getLocationInWindow(new int[2]);

            int startCoords[] = new int[2];
            v.getLocationInWindow(startCoords);
            int x = startCoords[0];
            int previewWidth = (int) v.getResources().getDimension(R.dimen.zm_sdk_emo_iv_width);
            int previewHeight = (int) v.getResources().getDimension(R.dimen.zm_sdk_emo_iv_height);

            // The params class follows the root view's type so the root can read the margins; any
            // other root gets LinearLayout params.
            if (rootview instanceof FrameLayout)
                lp = new FrameLayout.LayoutParams(previewWidth, previewHeight);
            else if (rootview instanceof RelativeLayout)
                lp = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
            else
                lp = new LinearLayout.LayoutParams(previewWidth, previewHeight);
            // Centers the preview over the cell and raises it by half the cell height. For
            // example, a cell at x=100 that is 60 wide, with a 90-wide preview, gives leftMargin
            // 85.
            lp.leftMargin = x + (v.getWidth() - previewWidth) / 2;
            lp.topMargin = startCoords[1] - (v.getHeight() / 2);
            SwitchLog.log((Object)("viwegroup is " + rootview.toString()));
            SwitchLog.log((Object)("previewEmotion x =" + x + "; v.width/2=" + v.getWidth() / 2 + " ;prewidth/2=" + previewWidth / 2));
            SwitchLog.log((Object) ("lp.leftMargin =" + lp.leftMargin));
            // A view can have only one parent, so it is detached before addView.
            ViewGroup group = (ViewGroup)previewView.getParent();
            if (group != null) {
                group.removeView(previewView);
            }
            rootview.addView(previewView);

            previewView.setLayoutParams(lp);

            previewText = (TextView) previewView.findViewById(R.id.iv_emotion_preview);
            GifView gifView = SdkCore.getInstance().getChatMiscManager().createEmotionView(emoji.getCode());
            GifSpan span = new GifSpan(gifView);
            SpannableStringBuilder ssb = new SpannableStringBuilder(defaultText);
            ssb.setSpan(span, 0, defaultText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            previewText.setText(ssb);
            startPreviewTimer();
        }
    }

    /**
     * One dispatcher per preview session; clearPreview drops it. clearPending runs before each
     * sendTick.
     */
    private void startPreviewTimer() {
        if (previewHelper == null) {
            previewHelper = new MessageDispatcher();
            previewHelper.registerCallback(new PreviewInvalidateCallback(this));
        }
        previewHelper.clearPending();
        previewHelper.sendTick();
    }

    /**
     * Clearing previewKey lets the same emoji be previewed again next time.
     */
    private void clearPreview() {
        if (previewHelper != null) {
            previewHelper.clearPending();
            previewHelper = null;
        }
        previewText = null;
        previewKey = null;
    }
}
