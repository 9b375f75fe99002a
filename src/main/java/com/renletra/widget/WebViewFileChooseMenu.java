/*
 * Bottom menu for a WebView file upload, offering photo select and take photo. show resets
 * selectedIndex, sizes the menu from the accepted MIME type and opens it. A tap sets the index and
 * dismisses the menu, and FileChooseDismissListener then hands the index to the OnChooseListener.
 */
package com.renletra.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.renletra.misc.Logger;

/**
 * WebView 附件上传拍照/照片菜单Popup
 */
public class WebViewFileChooseMenu extends PopupMenuBase {

    private int menuHeight = 0;
    TextView photoSelectView = null;
    TextView takePhotoView = null;
    private PopupWindow.OnDismissListener dismissListener = null;
    private String mimeType = "";
    int selectedIndex = -1;
    OnChooseListener listener = null;

    public WebViewFileChooseMenu(Context context, OnChooseListener listener, int menuId) {
        super(context, menuId);
        this.listener = listener;
        photoSelectView = (TextView)rootView.findViewById(R.id.photo_select);
        takePhotoView = (TextView)rootView.findViewById(R.id.take_photo);
        dismissListener = new FileChooseDismissListener(this);
        FileChooseClickListener clickListener  = new FileChooseClickListener(this);
        photoSelectView.setOnClickListener(clickListener);
        takePhotoView.setOnClickListener(clickListener);
    }

    public void show(String mimeType, View view){
        // Reset so that a dismissal without a tap reports -1.
        selectedIndex = -1;
        setMimeType(mimeType);
        Logger.debug("WebBrowser","WebViewFileChooseMenu(showMenu): Height="+menuHeight);
        this.showWithListener(view, menuHeight, dismissListener);
    }

    public String getMimeType(){
        return mimeType;
    }

    private void setMimeType(String mimeType){
        if(mimeType == null || mimeType.length()==0){
            mimeType = "*/*";
        }
        this.mimeType = mimeType;
        boolean isMatched = this.mimeType.contains("image");
        int itemCount = 0;
        if(isMatched){
            ++itemCount;
        }
        photoSelectView.setVisibility(isMatched?View.VISIBLE:View.GONE);
        isMatched = this.mimeType.contains("image");
        if(isMatched){
            ++itemCount;
        }
        takePhotoView.setVisibility(isMatched?View.VISIBLE:View.GONE);
        menuHeight = this.heightForItemCount(itemCount);
    }
}
