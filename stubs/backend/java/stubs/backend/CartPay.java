/*
 * Stand-in for the app's backend: the paths of the cart's side pages, the pages after an order and the coupon pages
 * (the cart's coupon sheet, add-on pages, cashier and pay result, coupon goods). Each answer is computed from the
 * store as the other paths are, with the field names of the app's bean named beside it. Payments are not taken
 * here: the cashier lists the channels, and an order stays unpaid until a test's own call pays it (pay).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.parseLong;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class CartPay {
    private CartPay() {
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- the cart's coupon sheet ----
        // CartVoucherListBean: the coupons of a shop (shopCode) or, with none, the platform's; available are the merchant's
        // received ones still valid, with the shop's cart lines they apply to, unclaimed the others
        s.on("cart/v1/findShopVoucher", r -> voucherLists(st, r.merchantId(), r.p("shopCode")));
        // List of CartVoucherListResponse: the same as one group under the shop's name
        s.on("cart/v1/findShopCoupon", r -> {
            JsonObject lists = voucherLists(st, r.merchantId(), r.p("shopCode"));
            lists.addProperty("labName", r.p("shopCode").isEmpty() ? "平台券" : str(st.shops.get(r.p("shopCode")), "shopName") + "券");
            return List.of(lists);
        });
        // CartVoucherListBean: ticks (status 1) or unticks a cart line from a coupon's goods, then lists again
        s.on("cart/voucher/changeCart", r -> {
            String m = r.merchantId();
            Store.Line l = st.cart(m).get(parseLong(r.p("skuId")));
            if (l == null) throw new Fail(REFUSED, "购物车中没有该商品");
            l.selected = r.p("status").equals("1");
            return voucherLists(st, m, r.p("shopCode"));
        });
    }

    /** Templates of a shop, or the platform's (no shopCode) when shopCode is empty. */
    static List<JsonObject> templatesOf(Store st, String shopCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.couponTemplates.values()) if (str(t, "shopCode").equals(shopCode)) out.add(t);
        return out;
    }

    static JsonObject voucherLists(Store st, String m, String shopCode) {
        Map<Integer, Long> live = Routes.liveCoupons(st, m);
        List<JsonObject> available = new ArrayList<>(), unclaimed = new ArrayList<>();
        for (JsonObject t : templatesOf(st, shopCode)) {
            int id = t.get("templateId").getAsInt();
            if (!live.containsKey(id)) {
                unclaimed.add(voucher(st, t, 1, null));
                continue;
            }
            List<JsonObject> goods = new ArrayList<>();
            double ticked = 0;
            for (Store.Line l : st.cart(m).values()) {
                JsonObject p = st.products.get(l.skuId);
                if (!shopCode.isEmpty() && !str(p, "shopCode").equals(shopCode)) continue;
                goods.add(o("skuId", String.valueOf(l.skuId), "imageUrl", str(p, "imageUrl"), "price", money(num(p, "fob")),
                        "amount", l.amount, "packageId", "", "status", l.selected ? 1 : 0));
                if (l.selected) ticked += num(p, "fob") * l.amount;
            }
            double lack = num(t, "minMoneyToEnable") - ticked;
            JsonObject v = voucher(st, t, 2, st.received.get(m).get(id));
            v.add("cartProductList", BackendServer.GSON.toJsonTree(goods));
            v.addProperty("title", lack <= 0 ? "已满足使用条件" : "还差¥" + money(lack) + "可用");
            available.add(v);
        }
        return o("availableVoucherList", available, "unclaimedVoucherList", unclaimed);
    }

    /** VoucherListBean of a template; state 1 not received, 2 received (at receivedAt, 0 for the seed's). */
    static JsonObject voucher(Store st, JsonObject t, int state, Long receivedAt) {
        int id = t.get("templateId").getAsInt();
        JsonObject shop = st.shops.get(str(t, "shopCode"));
        long from = receivedAt == null || receivedAt == 0 ? System.currentTimeMillis() : receivedAt;
        long to = from + 1000L * t.get("validSeconds").getAsLong();
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        return o("id", id, "templateId", id, "voucherTemplateId", id, "state", state, "voucherType", shop == null ? 1 : 7,
                "voucherTypeDesc", str(t, "voucherTag"), "shopCode", str(t, "shopCode"), "shopName", str(shop, "shopName"),
                "voucherTitle", str(t, "voucherDesc"), "voucherDesc", str(t, "voucherDesc"), "voucherScope", str(t, "voucherDesc"),
                "moneyInVoucher", num(t, "moneyInVoucher"), "minMoneyToEnable", money(num(t, "minMoneyToEnable")),
                "minMoneyToEnableDesc", str(t, "voucherThresholdDesc"), "voucherState", 0, "appUrl", "",
                "validDate", from, "expireDate", to, "validDateToString", day.format(new Date(from)),
                "expireDateToString", day.format(new Date(to)));
    }
}
