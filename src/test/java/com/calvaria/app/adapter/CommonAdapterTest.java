package com.calvaria.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A CommonAdapter list (BaseQuickAdapter stand-in underneath) shows its rows and loads more pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAdapterTest {

    @Test
    public void showsItemsAndLoadsMoreUntilTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected void bindItemView(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        List<Integer> pages = new ArrayList<>();
        adapter.setOnLoadMoreListener(() -> {
            pages.add(pages.size() + 1);
            if (pages.size() == 1) {
                adapter.addData(Arrays.asList("c", "d"));
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        }, list);
        int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1, 2), pages);
        assertEquals(4, adapter.getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("a", "b", "c", "d"), shown);
        list.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}
