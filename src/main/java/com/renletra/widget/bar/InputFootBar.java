/*
 * Drives a chat input bar made of an edit field, face, tool and send buttons, and a panel
 * container that holds at most one of the face grid, the tool grid or the photo panel. setMode is
 * the central switch: it records the previous mode, then hides or shows the keyboard and collapses
 * the container or fills it with a panel built on first use. Clicks come in through
 * InputBarClickListener, face cells through FaceSelectListener and FacePreviewListener, and tool
 * cells through ToolItem callbacks that use activity, permissionHelper and showPhotoPanel. Both
 * constructors find the views, build the tool items and bind listeners, in that order.
 */
package com.renletra.widget.bar;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.renletra.emotion.EmotionHelper;
import com.renletra.misc.ActivityRegistry;
import com.renletra.misc.Logger;
import com.renletra.widget.CCEditText;
import com.renletra.widget.CCResizeLayout;
import com.renletra.widget.EmotionView;
import com.renletra.widget.GridItem;
import com.renletra.widget.OnFilePathChosenListener;

import java.util.ArrayList;

public class InputFootBar
{

    /**
     * Panel height passed to ActivityRegistry.dpToPx before it is applied. It is static, so every
     * bar shares it.
     */
    public static int panelHeight = 180;
    /**
     * Read by PreviewThread after each 33 ms sleep; once it is false, preview frame ticks stop. It
     * is static, so it covers every bar, and it is set through setAnimating.
     */
    static boolean animating = false;

    Activity activity;
    private RelativeLayout rootLayout;
    private boolean barHidden;
    ImageButton faceButton;
    private boolean keyboardShown;
    ImageButton toolButton;
    CCEditText editText;
    private LinearLayout panelContainer;
    FacePanel facePanel;
    private ToolPanel toolPanel;
    TextView sendButton;
    private PhotoPrepareView imagePanel;
    RelativeLayout facePreview;
    TextView previewText;
    EmotionView previewGif;
    /**
     * Holds -1 to 3 as listed above setMode. resetToolbar can lower 1 or 2 to -1 without going
     * through setMode.
     */
    private int currentMode;
    private int previousMode;
    private ArrayList<GridItem> toolItems;
    private CCResizeLayout resizeLayout;
    EmotionHelper emotionHelper;
    private SendTextCallback sendCallback;
    OnFilePathChosenListener permissionHelper;
    /**
     * Built once in initToolItems. updateToolItems chooses which of these go into toolItems.
     */
    private ToolItem photoItem;
    private ToolItem takePhotoItem;
    private ToolItem atItem;

    /**
     * Finds the views in the activity's own content. initToolItems must run before
     * updateToolItems, which returns early while any item is null. updateToolItems also builds the
     * ToolPanel.
     */
    public InputFootBar(Activity activity1, CCResizeLayout ccresizelayout, SendTextCallback sendcallback, OnFilePathChosenListener filepathchosenlistener)
    {
        activity = null;
        rootLayout = null;
        barHidden = false;
        faceButton = null;
        keyboardShown = false;
        toolButton = null;
        editText = null;
        panelContainer = null;
        facePanel = null;
        imagePanel = null;
        facePreview = null;
        previewText = null;
        previewGif = null;
        currentMode = -1;
        previousMode = -1;
        toolItems = null;
        activity = activity1;
        resizeLayout = ccresizelayout;
        rootLayout = (RelativeLayout)activity1.findViewById(R.id.input_bar);
        faceButton = (ImageButton)activity1.findViewById(R.id.face);
        toolButton = (ImageButton)activity1.findViewById(R.id.tool);
        editText = (CCEditText)activity1.findViewById(R.id.edit_msg);
        panelContainer = (LinearLayout)activity1.findViewById(R.id.function);
        facePreview = (RelativeLayout)activity1.findViewById(R.id.rl_face_preview);
        previewText = (TextView)activity1.findViewById(R.id.tv_face_sign);
        previewGif = (EmotionView)activity1.findViewById(R.id.gifview_image);
        sendButton = (TextView)activity1.findViewById(R.id.send);
        emotionHelper = new EmotionHelper(activity);
        editText.setChatFootBar(this);
        sendCallback = sendcallback;
        permissionHelper = filepathchosenlistener;
        initToolItems();
        updateToolItems(false, false);
        bindListeners();
    }
    
    /**
     * Same setup, but the views are looked up under the given view instead of in the activity's
     * content.
     */
    public InputFootBar(Activity activity, View view, CCResizeLayout ccresizelayout, SendTextCallback sendcallback, OnFilePathChosenListener filepathchosenlistener)
    {
        this.activity = null;
        rootLayout = null;
        barHidden = false;
        faceButton = null;
        keyboardShown = false;
        toolButton = null;
        editText = null;
        panelContainer = null;
        facePanel = null;
        imagePanel = null;
        facePreview = null;
        previewText = null;
        previewGif = null;
        currentMode = -1;
        previousMode = -1;
        toolItems = null;
        this.activity = activity;
        resizeLayout = ccresizelayout;
        rootLayout = (RelativeLayout)view.findViewById(R.id.input_bar);
        faceButton = (ImageButton)view.findViewById(R.id.face);
        toolButton = (ImageButton)view.findViewById(R.id.tool);
        editText = (CCEditText)view.findViewById(R.id.edit_msg);
        panelContainer = (LinearLayout)view.findViewById(R.id.function);
        facePreview = (RelativeLayout)view.findViewById(R.id.rl_face_preview);
        previewText = (TextView)view.findViewById(R.id.tv_face_sign);
        previewGif = (EmotionView)view.findViewById(R.id.gifview_image);
        sendButton = (TextView)view.findViewById(R.id.send);
        emotionHelper = new EmotionHelper(activity);
        editText.setChatFootBar(this);
        sendCallback = sendcallback;
        permissionHelper = filepathchosenlistener;
        initToolItems();
        updateToolItems(false, false);
        bindListeners();

    }

    private void bindListeners()
    {
        // One listener instance serves all four views and tells them apart by reference.
        InputBarClickListener inputBarClickListener = new InputBarClickListener(this);
        editText.setOnClickListener(inputBarClickListener);
        toolButton.setOnClickListener(inputBarClickListener);
        faceButton.setOnClickListener(inputBarClickListener);
        sendButton.setOnClickListener(inputBarClickListener);
    }
    
	/**
	 * The text is read before clearInput empties the field. The callback given to the constructor
	 * receives it even when it is empty.
	 */
	protected void sendMessage() {
		String content = editText.getText().toString();
		sendCallback.onSend(content);
		editText.clearInput();

	}

    public void refreshSendButton()
    {
        updateSendButton();
    }

    /**
     * Works as a toggle: from mode 1 the press closes everything (-1), and from any other mode it
     * opens the face panel (1).
     */
    final void onFaceClick()
    {
        if(currentMode == 1)
        {
            setMode(-1);
            return;
        } else
        {
            setMode(1);
            return;
        }
    }

    /**
     * Same toggle for the tool panel: mode 2 goes to -1, and any other mode goes to 2.
     */
    final void onToolClick()
    {
        if(currentMode == 2)
        {
            setMode(-1);
            return;
        } else
        {
            setMode(2);
            return;
        }
    }

    public void showPhotoPanel()
    {
        // Mode -1 clears the edit field's focus through hideKeyboard. This makes the following
        // setMode(3) open the photo panel, instead of only closing the keyboard.
        setMode(-1);
        setMode(3);
    }

    // -1: nothing open, 0: keyboard, 1: face panel, 2: tool panel, 3: photo panel
    public void setMode(int param)
    {
        previousMode = currentMode;
        currentMode = param;
        switch(param)
        {
        case -1:
        	hideKeyboard();
            resetToolbar();
            break;

        case 0:
            showKeyboard();
            resetToolbar();
            break;

        case 1:
            // With the keyboard up, this call only hides the keyboard, even though currentMode is
            // already 1. hideKeyboard has now cleared focus, so a repeat of the same mode, as
            // refreshMode issues, takes the else branch and opens the panel.
            if(editText.isFocused() && resizeLayout.isKeyboardShown())
            {
                hideKeyboard();
                Logger.log("ChatFootBar hideInputMethod");
            } else
            {
                editText.setHint("");
                hideKeyboard();
                setPanelHeight(panelHeight);
                panelContainer.removeAllViews();
                // Touch focus stays off while a panel is open, until showKeyboard turns it back
                // on.
                editText.setFocusableInTouchMode(false);
                toolButton.setImageResource(R.drawable.sdk_chat_tool_expand_bg);
                faceButton.setVisibility(View.VISIBLE);
                faceButton.setImageResource(R.drawable.sdk_chat_face_bg);
                ensureFacePanel();
                panelContainer.addView(facePanel.getRootView());
            }
            break;

        case 2:
            if(editText.isFocused() && resizeLayout.isKeyboardShown())
            {
                hideKeyboard();
                Logger.log("ChatFootBar hideInputMethod");
            } else
            {
                editText.setHint("");
                toolButton.setImageResource(R.drawable.sdk_chat_tool_collapse_bg);
                faceButton.setVisibility(View.VISIBLE);
                faceButton.setImageResource(R.drawable.sdk_chat_face_bg);
                hideKeyboard();
                setPanelHeight(panelHeight);
                panelContainer.removeAllViews();
                editText.setFocusableInTouchMode(false);
                refreshToolPanel();
                panelContainer.addView(toolPanel.getRootView());
            }
            break;

        case 3:
            if(editText.isFocused() && resizeLayout.isKeyboardShown())
            {
                hideKeyboard();
                Logger.log("ChatFootBar hideInputMethod");
            } else
            {
                editText.setHint("");
                setPanelHeight(panelHeight);
                panelContainer.removeAllViews();
                editText.setFocusableInTouchMode(false);
                ensureImagePanel();
                panelContainer.addView(imagePanel.getRootView());
                onPanelChanged();
                // Send is enabled only when the photo panel holds at least one prepared photo.
                setSendEnabled(imagePanel.getPhotoCount() > 0);
            }
            break;
        }
    }

    public void onPanelChanged()
    {
        if(imagePanel != null)
            imagePanel.refresh();
    }

    public static void setAnimating(boolean a)
    {
        animating = a;
    }

    private void setPanelHeight(int height)
    {
        // The container's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)panelContainer.getLayoutParams();
        layoutparams.height = ActivityRegistry.dpToPx(height, activity);
        panelContainer.setLayoutParams(layoutparams);
    }

    public void hideKeyboard()
    {
        // Clearing focus first is what lets the next panel mode pass its isFocused check.
        editText.clearFocus();
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard()
    {
        // In touch mode, requestFocus fails on a view that is not focusable in touch mode, and the
        // panel modes turn that off. 2 is InputMethodManager.SHOW_FORCED.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(editText, 2);
    }

    public void resetToolbar()
    {
        // Only the face and tool modes fall back to -1. Modes 0 and 3 stay recorded while the
        // container collapses to height 0.
        if(currentMode == 2)
            currentMode = -1;
        if(currentMode == 1)
            currentMode = -1;
        setPanelHeight(0);
        editText.setHint("");
        toolButton.setImageResource(R.drawable.sdk_chat_tool_expand_bg);
        faceButton.setVisibility(View.VISIBLE);
        faceButton.setImageResource(R.drawable.sdk_chat_face_bg);
        panelContainer.removeAllViews();
    }

    final void onInputClick()
    {
        // resetToolbar lowers mode 1 or 2 to -1 first, so setMode(0) records -1 as the previous
        // mode. For example, from mode 2 the result is previousMode -1 and currentMode 0.
        resetToolbar();
        setMode(0);
    }

    private void ensureFacePanel()
    {
        // The face panel and its two listeners are created only once, the first time the face
        // panel opens.
        if(facePanel == null)
        {
            facePanel = new FacePanel(activity);
            facePanel.setOnItemClickListener(new FaceSelectListener(this));
            facePanel.setOnItemSelectedListener(new FacePreviewListener(this));
        }
    }

    private void initToolItems()
    {
        toolItems = new ArrayList<GridItem>();
        // The true flag makes ToolViewHolder show the count badge on the photo item.
        photoItem = new ToolItem(activity.getString(R.string.photo), R.drawable.sdk_tool_picture_bg, new PhotoToolCallback(this), true);
        takePhotoItem = new ToolItem(activity.getString(R.string.take_photo), R.drawable.sdk_tool_photo_bg, new CameraToolCallback(this));
        atItem = new ToolItem(activity.getString(R.string.at), R.drawable.sdk_tool_at_bg, new AtToolCallback(this));
        toolItems.add(photoItem);
    }

    private void updateToolItems(boolean hidePhoto, boolean hideAt)
    {
        // Guards calls made before initToolItems has built the list and items.
        if(toolItems == null || photoItem == null || takePhotoItem == null || atItem == null)
            return;
        // The list is rebuilt in a fixed order, photo then at. For example, hidePhoto true and
        // hideAt false leave only atItem.
        toolItems.clear();
        if(!hidePhoto)
            toolItems.add(photoItem);
        if(!hideAt)
            toolItems.add(atItem);

        refreshToolPanel();
    }

    public void refreshToolPanel()
    {
        // Created on first use; setItems rebuilds the panel's pages on every call.
        if(toolPanel == null)
            toolPanel = new ToolPanel(activity);
        toolPanel.setItems(toolItems);
    }

    private void ensureImagePanel()
    {
        if(imagePanel == null)
            imagePanel = new PhotoPrepareView(activity, permissionHelper);
    }

    public void updateSendButton()
    {
        // An unclickable send button never reaches InputBarClickListener, so sendMessage cannot
        // run on empty input.
        if(editText.hasContent())
        {
            sendButton.setTextColor(activity.getResources().getColor(R.color.sdk_blue));
            sendButton.setClickable(true);
        } else
        {
            sendButton.setTextColor(activity.getResources().getColor(R.color.sdk_lightblue));
            sendButton.setClickable(false);
        }
    }

    public void setSendEnabled(boolean enable)
    {
        sendButton.setTextColor(activity.getResources().getColor(enable ? R.color.sdk_blue : R.color.sdk_lightblue));
        sendButton.setClickable(enable);
    }

    public void animateIn(TranslateAnimation translateanimation, boolean hidePhoto, boolean hideAt, boolean setModeTrue)
    {
        updateToolItems(hidePhoto, hideAt);
        // With both items hidden the tool grid would be empty, so the tool button is removed as
        // well.
        toolButton.setVisibility(hidePhoto && hideAt ? View.GONE : View.VISIBLE);
        rootLayout.startAnimation(translateanimation);
        rootLayout.setVisibility(View.VISIBLE);
        // When the flag is true, the bar opens with the keyboard up, through onInputClick.
        if(setModeTrue)
            onInputClick();
    }

    /**
     * Mode -1 closes the keyboard and any panel before the bar is hidden. A null animation, as
     * ForumView passes before its animations exist, hides the bar at once.
     */
    public void animateOut(TranslateAnimation translateanimation)
    {
        setMode(-1);
        if (translateanimation != null) {
            rootLayout.startAnimation(translateanimation);
        }
        rootLayout.setVisibility(View.GONE);
    }

    public void refreshMode()
    {
        Logger.log((new StringBuilder("InputFootBar setCurMode : ")).append(currentMode).toString());
        // Re-applies the stored mode. After a call that only hid the keyboard, this opens the
        // panel it skipped.
        setMode(currentMode);
    }
    
    public boolean isPanelShowing()
    {
        // Returns false for -1 (nothing open) and 0 (keyboard).
        return currentMode == 1 || currentMode == 2 || currentMode == 3;
    }
   
}
