/*
 * Supplies a grid of emotion cells from a list of emotion codes. It binds each cell's image
 * through EmotionViewHolder and attaches click and long-click listeners that report the cell's
 * code to the registered EmoSelectListener. Each bound cell also carries its adapter position
 * under the tag_emo_position key, which the grid touch handlers read back.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;

import java.util.List;

public class EmotionAdapter extends BaseAdapter {

    List<String> emotions;
    EmoSelectListener listener;

    private LayoutInflater inflater;

    /**
     * The inflater comes from the SDK's current activity, so that activity must be set before an
     * adapter is built.
     */
    public EmotionAdapter(List<String> emotions) {
        this.emotions = emotions;
        inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
    }

    @Override
    public int getCount() {
        // A null list behaves as an empty grid.
        return emotions == null ? 0 : emotions.size();
    }

    public EmoItem getEmotion(int position) {
        // Each call wraps the code in a new EmoItem.
        return new EmoItem(emotions.get(position));
    }

    @Override
    public Object getItem(int position) {
        return getEmotion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionViewHolder holder;
        // A recycled view keeps its holder in the unkeyed tag slot, which is separate from the
        // keyed position tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emoj_history_item, null);
            holder = new EmotionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmotionViewHolder) convertView.getTag();
        }
        holder.setEmotion(emotions.get(position));
        // The listeners are rebuilt on every bind because a recycled view now stands for a
        // different position.
        convertView.setOnClickListener(new EmotionClickListener(this,position));
        convertView.setOnLongClickListener(new EmotionLongClickListener(this,position));
        convertView.setTag(R.id.tag_emo_position, position);
        return convertView;
    }

    public void setListener(EmoSelectListener listener) {
        this.listener = listener;
    }

}
