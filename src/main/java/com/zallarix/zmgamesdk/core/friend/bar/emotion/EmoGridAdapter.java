package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;

import java.util.ArrayList;

/**
 * Grid adapter for one page of emoji. Item ids are simply positions.
 */
public class EmoGridAdapter extends BaseAdapter {
    private ArrayList<EmoItem> items;
    private LayoutInflater inflater;

    public EmoGridAdapter(ArrayList<EmoItem>data) {
        this.items = data;
        // The inflater is taken from the SDK's activity when the adapter is constructed.
        inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return items == null ? 0 : items.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the layout
     * parameters provided by this adapter.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that this View is
     *                    always of the right type (see {@link #getViewTypeCount()} and
     *                    {@link #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmotionViewHolder viewHolder = null;
        // One holder is created per inflated cell and kept in its tag. Recycled cells reuse it.
        if (convertView == null) {
            // With a null parent, the layout root's own params are not applied, and the grid
            // supplies its own.
            convertView = inflater.inflate(R.layout.emotion_classic_item, null);
            viewHolder = new EmotionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmotionViewHolder) convertView.getTag();
        }
        viewHolder.setEmotion(items.get(position).getCode());  //设置单个表情并现实到界面上
        // The position is stored under its own key, so it does not overwrite the holder stored by
        // setTag(Object).
        convertView.setTag(R.id.tag_emo_position, position);
        return convertView;
    }
}
