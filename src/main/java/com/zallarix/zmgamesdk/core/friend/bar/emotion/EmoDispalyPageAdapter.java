package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages one EmoPager into a ViewPager. Each page is a fresh EmoPreviewPage whose grid shows that
 * page's items.
 */
public class EmoDispalyPageAdapter extends PagerAdapter {
    private EmoPager emoPages;
    private EmoSelectListener listener;
    public EmoDispalyPageAdapter(EmoPager data) {
        this.emoPages = data;
    }

    public void setListener(EmoSelectListener l) {
        this.listener = l;
    }

    @Override
    public int getCount() {
        // A null pager reports zero pages, so instantiateItem is never asked for a page.
        return emoPages == null ? 0 : emoPages.getPageCount();
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager only passes positions below getCount(), so getPage stays inside the page list.
        final EmoPage page = emoPages.getPage(position);

        EmoGridAdapter adapter = new EmoGridAdapter(page.getItems());


        EmoPreviewPage emoPage = new EmoPreviewPage();
        emoPage.setAdapter(adapter);
        // The listener is copied when the page is built, so calling setListener later only reaches
        // pages built after that call.
        emoPage.setListener(listener);
        View rootPage = emoPage.getRootPage();
        container.addView(rootPage);
        // The root view itself is the key object, which is what the identity check in
        // isViewFromObject relies on.
        return rootPage;
    }


    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by a {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with {@code object}
     * @param object Object to check for association with {@code view}
     * @return true if {@code view} is associated with the key object {@code object}
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page rather than keep
        // any existing one.
        return POSITION_NONE;
    }
}
