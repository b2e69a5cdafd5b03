package com.valrifen.xyyreport.page.mainFrequently;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.quick.qt.analytics.QtTrackAgent;
import com.valrifen.bean.GoodsSpuBean;
import com.valrifen.xyyreport.spm.ScmBean;
import com.valrifen.xyyreport.spm.SpmBean;
import com.valrifen.xyyreport.spm.SpmUtil;
import com.valrifen.xyyreport.spm.XyyReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A click on an SPU of the often-bought list reports one event whose tracking type carries the
 * SPU's list and SPU data, with the page's spm, to the end of the app's report path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = OftenBuyClickReportTest.ReportEnd.class,
        instrumentedPackages = "com.quick.qt.analytics")
public class OftenBuyClickReportTest {

    /** Where the report path ends: the analytics SDK's event call, recorded here. */
    @Implements(QtTrackAgent.class)
    public static class ReportEnd {
        static final List<String> eventIds = new ArrayList<>();
        static final List<Map<String, Object>> eventParams = new ArrayList<>();

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> params) {
            eventIds.add(eventId);
            eventParams.add(params);
        }
    }

    @Test
    public void spuClickCarriesItsDataToTheReport() {
        XyyReportActivity page = Robolectric.buildActivity(XyyReportActivity.class).setup().get();
        GoodsSpuBean spu = new Gson().fromJson("{\"showName\":\"Amoxicillin\",\"qtSpuData\":\"spu-88\",\"rank\":3}",
                GoodsSpuBean.class);
        spu.setQtListData("list-7");
        // The list's click builds spm and scm like this, then reports the click.
        SpmBean spm = SpmUtil.getSpmPv("oftenBuy_0-0_0");
        spm.setSpmC("spuList@2");
        spm.setSpmD("spu@" + spu.getRank());
        ScmBean scm = new ScmBean("order", "0", "all_0", "spu-" + spu.getSpmProductId(), null);

        MainFrequentlyReport.trackGoodsClick(page, spm, scm, spu);

        assertEquals(Collections.singletonList("action_sub_module_click"), ReportEnd.eventIds);
        Map<String, Object> params = ReportEnd.eventParams.get(0);
        assertEquals("list-7", params.get("qt_list_data"));
        assertEquals("spu-88", params.get("qt_spu_data"));
        assertEquals(spm.concat(), params.get("spm_cnt"));
        assertEquals(scm.concat(), params.get("scm_cnt"));
    }
}
