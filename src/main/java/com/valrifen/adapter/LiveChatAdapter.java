/*
 * Shows live chat messages in a ListView and keeps it pinned to the newest one. Each row joins a
 * sender name and the message text into one styled line. The name color is derived from the name's
 * bytes, and the style depends on the message type. Every notifyDataSetChanged refreshes the rows,
 * resizes the ListView to fit up to seven of the newest rows within 450 px, and then posts a
 * scroll to the last row. The adapter also registers itself as the list's scroll listener and
 * records whether the user is touch-scrolling.
 */
package com.valrifen.adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.VideoLiveChatBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveChatAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private List<VideoLiveChatBean> messages;
    private Context context;
    private LinkedList<AnimatorSet> animators;
    private int measuredHeight;
    private ArrayList<VideoLiveChatBean> pendingMessages = new ArrayList<>();
    private LinkedList<Object> pendingObjects;
    private boolean isScrolling = false;
    private ListView listView;
    private static String CLASS_NAME = LiveChatAdapter.class.getSimpleName();

    public LiveChatAdapter(Context context, ListView lv, List<VideoLiveChatBean> messages) {
        this.context = context;
        this.listView = lv;
        this.messages = messages;
        animators = new LinkedList<>();
        pendingObjects = new LinkedList<>();
        // Registers the adapter as the list's scroll listener, which replaces any scroll listener
        // set on the ListView earlier.
        listView.setOnScrollListener(this);
    }

    /**
     * 根据昵称计算显示颜色
     */
    private int getNameColor(String senderName) {
        // A null name yields 0, which as a color int is fully transparent.
        if (senderName == null) {
            return 0;
        }
        // getBytes uses the platform default charset, so the derived color depends on that
        // encoding.
        byte[] temp = senderName.getBytes();
        int sum = 0;
        for (byte b : temp) {
            // XOR folds all the bytes into one value; for example, bytes 0x61 and 0x62 give 0x03.
            sum = sum ^ b;
        }
        // The low three bits pick the color: 1, 4 and 7 give blue, 2 and 5 give red, and 3 and 6
        // give yellow. Value 0 falls through to the red return below, and the 0x03 example gives
        // yellow.
        switch (sum & 7) {
            case 1:
            case 4:
            case 7:
                return context.getResources().getColor(R.color.live_tv_color_blue);
            case 2:
            case 5:
                return context.getResources().getColor(R.color.live_tv_color_red);
            case 3:
            case 6:
                return context.getResources().getColor(R.color.live_tv_color_yellow);
        }
        return context.getResources().getColor(R.color.live_tv_color_red);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Grows the ListView to fit the newest rows, capped at 450 px. measuredHeight keeps the last
     * result, and once it reaches 450 later calls return at once, so the height stays fixed from
     * then on.
     */
    private void adjustListHeight() {
        if(messages.size() <= 0) return;
        if (measuredHeight >= 450) {
            return;
        }
        // If the loop stops because the rows overflow, this cap of 450 is kept. Otherwise it is
        // replaced by the measured sum.
        int height = 450;
        int pos = messages.size() - 1;
        int count = 0;
        int lastHeight = 0;
        // 自底向上最多测量7条，累计高度超过450时取450
        while (true) {
            // The loop ran out of messages or measured seven rows without passing 450, so the list
            // height is the sum of those rows.
            if (pos < 0 || count >= 7) {
                height = lastHeight;
                break;
            }
            // Passing a null convertView inflates a fresh, detached row used only for measuring.
            // Width is capped at 450 and height is unconstrained.
            View view = getView(pos, null, listView);
            view.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            lastHeight += view.getMeasuredHeight();
            // On overflow, count has not been bumped for this row. With five 100 px rows, the
            // fifth row brings the sum to 500, so the height stays 450 and count is 4.
            if (lastHeight > 450) {
                break;
            }
            pos--;
            count++;
        }
        measuredHeight = height;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider gaps sit between the measured rows. For three rows of 100 px the height is 300
        // plus two divider heights; in the overflow example it is 450 plus three.
        params.height = height + (listView.getDividerHeight() * (count - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    static class ChatViewHolder {
        public TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        SpannableString message;
        if (convertView == null) {
            holder = new ChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_livechat, null);
            holder.textView = (TextView) convertView.findViewById(R.id.Text_LiveChatItem);
            // The holder is stored under the R.id.Image_FamousTeacherDetailArrow tag key, and the
            // recycle branch must read it back with the same key.
            convertView.setTag(R.id.Image_FamousTeacherDetailArrow, holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag(R.id.Image_FamousTeacherDetailArrow);
        }
        VideoLiveChatBean item = messages.get(position);
        // For a nonzero type, the sender name is shown in bold italic, followed by one space and
        // the content.
        if (item.getType() != 0) {
            message = new SpannableString(item.getSenderName() + " " + item.getContent());
            message.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, item.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Types 1 and 3 color the whole line with the name-derived color. Other nonzero types
            // use the normal text color.
            if (item.getType() == 1 || item.getType() == 3) {//昵称按颜色区分显示
                holder.textView.setTextColor(getNameColor(item.getSenderName()));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.live_tv_normal_people));
            }
            holder.textView.setBackgroundResource(R.drawable.seekbar_enable_new);
        } else {
            // Type 0 prefixes the transformed sender name with two spaces. The color span covers
            // the first getSenderName().length() characters, and SPAN_EXCLUSIVE_INCLUSIVE lets the
            // span grow with text inserted at its end.
            message = new SpannableString(item.getTransformSenderName() + "  " + item.getContent());
            message.setSpan(new ForegroundColorSpan(getNameColor(item.getSenderName())), 0, item.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.live_tv_normal_people));
            holder.textView.setBackgroundResource(R.drawable.seekbar_enable_new);
        }
        holder.textView.setText(message);

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void notifyDataSetChanged() {
        new StringBuilder().append("notifyDataSetChanged->scroll: ").append(isScrolling);
        // super runs first so the list sees the new count before the height is measured.
        super.notifyDataSetChanged();
        adjustListHeight();
        // The selection is posted so it runs after the list has laid out the new rows, which
        // leaves the newest message in view.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            default:
                break;
        }
    }

}
