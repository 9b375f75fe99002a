/*
 * Binds one tool cell: the icon, the name and an optional count badge. The badge shows the SDK
 * config count, the same value PhotoToolCallback checks, and only on items whose showCounter flag
 * is set.
 */
package com.renletra.widget.bar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.renletra.manager.SdkManager;
import com.renletra.widget.GridItem;
import com.renletra.widget.GridItemBinder;

class ToolViewHolder extends GridItemBinder {
    final ToolPanel panel;
    private ImageView iconView;
    private TextView nameView;
    private TextView counterView;

    public ToolViewHolder(ToolPanel panel1, View view)
    {
        super(view);
        iconView = null;
        nameView = null;
        counterView = null;
        panel = panel1;
        iconView = (ImageView)view.findViewById(R.id.tool);
        nameView = (TextView)view.findViewById(R.id.name);
        counterView = (TextView)view.findViewById(R.id.counter);
    }

    public void bind(GridItem param)
    {
        ToolItem toolitem = (ToolItem)param;
        if(toolitem.getIconRes() != -1)
            iconView.setImageResource(toolitem.getIconRes());
        else
            iconView.setImageBitmap(null);
        nameView.setText(toolitem.getName());
        if(toolitem.isShowCounter())
        {
            int i = SdkManager.getInstance().getConfig().getCount();
            // A count of 0 or less hides the badge, so a zero is never displayed.
            if(i > 0)
            {
                counterView.setVisibility(View.VISIBLE);
                counterView.setText(String.valueOf(i));
            } else
            {
                counterView.setVisibility(View.GONE);
            }
        } else
        {
            counterView.setVisibility(View.GONE);
        }
    }
}
