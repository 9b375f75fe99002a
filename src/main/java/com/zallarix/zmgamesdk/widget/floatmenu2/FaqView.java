/*
 * Drives the float logo's red dot from two sources: FAQ red-dot callbacks from the FAQ manager,
 * and menu shown or hidden events. Each source sets or clears its own id in a DotVisibilityHelper,
 * so the dot stays up while either source is active. The constructor looks up the views and
 * registers with the FAQ manager, and release must be called to unregister. setStateProvider
 * supplies the expanded state that picks the left or right dot.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.faq.RedDotCallback;

public class FaqView implements RedDotCallback, MenuVisibilityListener{

    private RelativeLayout logoLayout;
    private ImageView         logoImage;
    private ImageView rightLogo;
    private ImageView leftLogo;
    private ImageView   rightRedDot;
    private ImageView   leftRedDot;
    private View rootView;
    private RelativeLayout spaceLayout;
    private DotVisibilityHelper dotController;

    public FaqView(Activity activity, View rootView){
        this.rootView = rootView;
        initViews();
        initListeners();
    }

    private void initViews(){
        logoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_logo);
        logoImage = (ImageView) rootView.findViewById(R.id.iv_logo);
        leftLogo = (ImageView) rootView.findViewById(R.id.iv_left_logo);
        rightLogo = (ImageView) rootView.findViewById(R.id.iv_right_logo);
        rightRedDot = (ImageView) rootView.findViewById(R.id.iv_red_dot_right);
        leftRedDot = (ImageView) rootView.findViewById(R.id.iv_red_dot_left);

        spaceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_space);
        bindDots(rightRedDot, leftRedDot);

        // The key is the class name plus this instance's hash code, so release on the same
        // instance removes exactly this registration.
        ZMGameSDK.defaultSDK().getFAQMgr().registerRedDotListener(getClass().getName() + hashCode(), this);
    }

    /**
     * The logo is taken down: it hears the FAQ red dot no more.
     */
    void release(){
        ZMGameSDK.defaultSDK().getFAQMgr().unregisterRedDotListener(getClass().getName() + hashCode());
    }

    public void refresh(){
        ThreadUtil.execute(new FaqRefreshTask(this));
    }

    private void bindDots(ImageView rightDot, ImageView leftDot) {
        // The right dot is passed as the helper's first view and the left dot as its second, so
        // the right dot shows while collapsed and the left one while expanded.
        dotController = new DotVisibilityHelper(rightDot, leftDot);
        // 1: FAQ red dot, 2: menu visibility red dot
        dotController.enableId(1);
        dotController.enableId(2);
    }

    /**
     * Clears both reasons at once and hides the dot; the ids stay enabled for later showId calls.
     */
    public void clearDots(){
        dotController.reset();
    }

    private void initListeners(){
    }

    public void setStateProvider(MenuStateProvider stateProvider){
        dotController.setListener(stateProvider);
    }

    public void showDots(){
        dotController.updateVisibility();
    }

    public View getLogoImage(){
        return logoImage;
    }

    public View getLeftLogo() {
        return leftLogo;
    }

    public View getRightLogo() {
        return rightLogo;
    }

    @Override
    public void onRedDotChanged(boolean isVisiable) {
        StackLog.log((Object) ("faq isVisiable =" + isVisiable));

        if (isVisiable){
            dotController.showId(1);
        }else{
            dotController.hideId(1);
        }
    }

    @Override
    public void onShown() {
        dotController.showId(2);
    }

    @Override
    public void onHidden() {
        dotController.hideId(2);
    }
}
