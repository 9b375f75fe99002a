/*
 * Shows an enlarged animated preview of the emotion under the finger while the user long-presses
 * and drags across the emotion grid. startPress begins a press. After that, grid touch events pass
 * through onGridTouch and handleTouch, which move the preview to each new cell and remove it on
 * lift, on cancel, or when the finger leaves every cell. The preview layout is added to the grid's
 * root view. A MessageDispatcher loop with PreviewRedrawCallback and PreviewTimerTask invalidates
 * the preview text about every 33 ms until hidePreview stops it.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.misc.GifView;
import com.zallarix.zmgamesdk.core.chatMsg.span.GifSpan;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

public class EmotionPreview {

    private static final CharSequence defaultText = "DEFAULT_TEXTVIEW_TEXT";
    private RelativeLayout previewLayout = null;
    private GridView gridView;
    MessageDispatcher timer;
    TextView previewText = null;
    /**
     * Holds the code of the emotion now shown, or null when the preview is hidden; null also stops
     * the redraw loop.
     */
    String lastEmotion = null;
    /**
     * True from startPress until the finger lifts or the gesture is cancelled; move events update
     * the preview only while it is set.
     */
    private boolean pressing = false;


    public EmotionPreview(GridView gridView) {
        this.gridView = gridView;
        previewLayout = (RelativeLayout) ((LayoutInflater) ZMGameSDK.defaultSDK().getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.emotion_preview, null);
    }

    public void startPress(EmoItem item,View v) {
        // Stops the grid's parent from taking over the drag, so move events keep reaching the grid
        // while the preview follows the finger.
        gridView.getParent().requestDisallowInterceptTouchEvent(true);
        pressing = true;
        showPreview(item,v);
    }


    public boolean onGridTouch(View v, MotionEvent event) {
        // A point that hits no cell gives AdapterView.INVALID_POSITION (-1), and getChildAt then
        // returns null.
        int index = gridView.pointToPosition((int)event.getX(), (int)event.getY());
        View view = gridView.getChildAt(index);
        if (view == null) {
            return handleTouch(null,view, event);
        }
        if (view.getTag(R.id.tag_emo_position) == null) {
            return handleTouch(null, view, event);
        }
        EmotionAdapter layout = (EmotionAdapter)gridView.getAdapter();
        EmoItem item = layout.getEmotion(index);
        return handleTouch(item,view, event);
    }

    /**
     * Always returns false, so the grid still handles every event itself.
     */
    private boolean handleTouch( EmoItem item,View v,MotionEvent event) {
        // A null item means the finger is off every emotion, so the preview is removed before the
        // action is examined.
        if (item == null) {
            ViewGroup container = (ViewGroup) previewLayout.getParent();
            if (container != null) {
                hidePreview();
                container.removeView(previewLayout);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.hidePreview();
                pressing = false;
                ViewGroup vp = (ViewGroup) previewLayout.getParent();
                if (vp != null) {
                    vp.removeView(previewLayout);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (pressing) {
                    this.showPreview(item,v);
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void showPreview(EmoItem item,View v) {
        // Moving within the same cell keeps the current preview instead of rebuilding it.
        if (item == null || item.getCode().equals(lastEmotion)) {
            return;
        }else {
            lastEmotion = item.getCode();
        }
        ViewGroup vw = (ViewGroup)gridView.getRootView();
        if (vw == null)
            return;
        int[] rootloc = new int[2];
        vw.getLocationInWindow(rootloc);
        int[] viewLoc = new int[2];
        v.getLocationInWindow(viewLoc);
        ViewGroup.MarginLayoutParams lp;
        int w = (int) v.getResources().getDimension(R.dimen.zm_sdk_emo_iv_width);
        int h = (int) v.getResources().getDimension(R.dimen.zm_sdk_emo_iv_height);
        // The layout params class matches the root's type so that the root accepts them in
        // addView.
        if (vw instanceof FrameLayout)
            lp = new FrameLayout.LayoutParams(w, h);
        else if (vw instanceof RelativeLayout)
            lp = new RelativeLayout.LayoutParams(w, h);
        else
            lp = new LinearLayout.LayoutParams(w, h);
        // Centres the preview over the cell and places it one cell height above. For a cell at x
        // 100 and width 80 with a preview width of 120, the left margin is 100 + (80 - 120) / 2 =
        // 80.
        lp.leftMargin = viewLoc[0] + (v.getWidth() - w) / 2;
        lp.topMargin = viewLoc[1] - v.getHeight();
        SwitchLog.log("viwegroup is "+vw.toString());
        SwitchLog.log("previewEmotion x ="+viewLoc[0]+"; v.width/2="+v.getWidth()/2 + " ;prewidth/2="+w/2);
        SwitchLog.log("lp.leftMargin ="+lp.leftMargin);

        // Detaches the layout from any earlier parent, since a view can have only one parent.
        ViewGroup vp = (ViewGroup) previewLayout.getParent();
        if (vp != null) {
            vp.removeView(previewLayout);
        }
        vw.addView(previewLayout);
        previewLayout.setLayoutParams(lp);
        previewText = (TextView) previewLayout.findViewById(R.id.iv_emotion_preview);
        GifView view = SdkCore.getInstance().getChatMiscManager().createEmotionView(item.getCode());
        GifSpan span = new GifSpan(view);
        // The GIF span covers the whole placeholder text, so the text is drawn as the animated
        // emotion.
        SpannableStringBuilder ssb = new SpannableStringBuilder(defaultText);
        ssb.setSpan(span, 0, defaultText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        previewText.setText(ssb);
        restartTimer();
    }


    /**
     * Creates the dispatcher on first use, or again after hidePreview has dropped it, then clears
     * any queued tick and starts a fresh redraw cycle.
     */
    private void restartTimer() {
        if (timer == null) {
            timer = new MessageDispatcher();
            timer.registerCallback(new PreviewRedrawCallback(this));
        }
        timer.clearPending();
        timer.sendTick();
    }

    private void hidePreview() {
        if (timer!=null) {
            timer.clearPending();
            // Nulling the timer and lastEmotion makes the redraw callback and the timer task stop
            // reposting.
            timer = null;
        }
        previewText = null;
        lastEmotion = null;
    }

}
