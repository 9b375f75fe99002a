/*
 * Builds the emoji bar from the given view: emoji pages in a pager, a page indicator, a row of
 * recent emojis and a delete button. Picking an emoji appends its display code to the host's edit
 * text and parks the emoji in historyCallback. When the edit text reports onTextProcessed, the
 * emoji moves to the front of the recent list. The list is read from preferences at construction
 * and written back by saveHistory. setHost must run before any pick or delete, because both read
 * host.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

import java.util.ArrayList;
import java.util.List;

public class EmoBarPresenter implements EmoSelectListener {
    private EmoPager emoData;

    private EmoDisplayBar displayBar;
    private EmoDispalyPageAdapter pageAdapter;
    EmoIndicatorBar indicatorBar;
    private RelativeLayout bottomBar;


    /**
     * Cap on recent emojis. It equals the ten history columns set below, so the list fills at most
     * one row.
     */
    private static final int MAX_EMO_HISTORY = 10;
    private EmotionPreview historyHelper;
    private EmotionAdapter historyAdapter;
    private List<String> historyList;
    private SdkPreferences prefs;

    private EmoHistoryCallback historyCallback;

    ChatInput host;

    public EmoBarPresenter(View view) {
        emoData = new EmoPager();
        emoData.paginate();

        displayBar = (EmoDisplayBar)view.findViewById(R.id.emo_dispaly_bar);
        pageAdapter = new EmoDispalyPageAdapter(emoData);
        pageAdapter.setListener(this);
        displayBar.setAdapter(pageAdapter);

        indicatorBar = (EmoIndicatorBar)view.findViewById(R.id.emo_indicator_bar);
        indicatorBar.setCount(emoData.getPageCount());
        indicatorBar.refresh();

        displayBar.setOnPageChangeListener(new EmoPageChangeListener(this));

        prefs = SdkPreferences.getInstance(view.getContext());
        historyList = new ArrayList<String>();
        loadHistory();

        EmojRecyclerView historyView = (EmojRecyclerView)view.findViewById(R.id.history_rv);;
        historyAdapter  = new EmotionAdapter(historyList);
        historyView.setAdapter(historyAdapter);
        historyView.setNumColumns(10);
        historyView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        historyView.setCacheColorHint(0);
        historyView.setSelector(new ColorDrawable(0));
        historyView.setVerticalScrollBarEnabled(false);
        historyHelper = new EmotionPreview(historyView);

        historyAdapter.setListener(this);

        historyView.setTouchListener(new EmoBarTouchListener(this));


        View btnDelete = view.findViewById(R.id.del_ib);
        btnDelete.setOnClickListener(new EmoDeleteClickListener(this));
        bottomBar = (RelativeLayout) view.findViewById(R.id.rl_chat_emo_bar);
        historyCallback = new EmoHistoryCallback(this);
    }

    public void setHost(ChatInput ci) {
        host = ci;
        host.getEditText().addListener(historyCallback);
    }


    @Override
    public void onEmojiSelected(EmoItem emoji) {
        // Appends "#" plus the code to the whole current text, not at the cursor; the caret is
        // moved to the end afterwards.
        String text = host.getEditText().getText().toString() + emoji.getDisplayCode();

        // Set before setText, so an onTextProcessed callback caused by this change finds the emoji
        // and records it.
        historyCallback.pendingEmoji = emoji;
        host.getEditText().setText(text);
        host.getEditText().requestFocus();
        host.getEditText().setSelection(host.getEditText().getText().length());
    }


    @Override
    public void onEmojiLongPressed(EmoItem emoji, View itemWithFocus) {
        historyHelper.startPress(emoji, itemWithFocus);
    }


    public boolean onHistoryTouch(View v, MotionEvent e) {
        return historyHelper.onGridTouch(v, e);
    }


    /**
     * Entries are stored as codes, each followed by ';'. For example, "12;5;" loads as ["12",
     * "5"]. A missing key (null) or empty pieces add nothing. Entries are appended, so the list
     * must start empty.
     */
    public void loadHistory() {
        String hist = prefs.getString("history_emoji");
        if (!TextUtils.isEmpty(hist)) {
            for (String s : hist.split(";")) {
                if (!TextUtils.isEmpty(s))
                    historyList.add(s);
            }
        }
    }

    /**
     * Writes the list in display order with a trailing ';', which loadHistory tolerates. An empty
     * list is stored as an empty string.
     */
    public void saveHistory() {
        StringBuilder sb = new StringBuilder();
        for (String key : historyList)
            sb.append(key).append(";");
        prefs.putString("history_emoji", sb.toString());
    }

    /**
     * Keeps the most recent code first. A code already present moves to the front and the size
     * stays the same. Otherwise, at ten entries the last one is dropped first, so [a..j] plus k
     * gives [k, a..i]. Returning right after the remove stops the for-each from going on over the
     * changed list.
     */
    public void addToHistory(EmoItem emoji) {
        for (String s : historyList) {
            if (s.equals(emoji.getCode())) {
                historyList.remove(s);
                historyList.add(0, s);
                historyAdapter.notifyDataSetChanged();
                return;
            }
        }

        if (historyList.size() >= MAX_EMO_HISTORY)
            historyList.remove(MAX_EMO_HISTORY-1);

        historyList.add(0, emoji.getCode());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The height only takes effect because the params are set back on the view.
     */
    public void setHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomBar.getLayoutParams();
        layoutParams.height = height;
        bottomBar.setLayoutParams(layoutParams);
        SwitchLog.log((Object)("setHeight =" + height));
    }
}
