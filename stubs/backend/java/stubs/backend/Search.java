/*
 * Stand-in for the app's backend: the search, product detail, favourites and error-report paths
 * (areas A5 and A6). Like Routes, each entry reads the request's fields as the app sends them and
 * returns the data of the envelope with the field names of the bean that parses it (named beside
 * each entry). The merchant's search history, favourites and error reports are kept in the store.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.GSON;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.money;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.parseLong;
import static stubs.backend.Store.num;
import static stubs.backend.Store.str;

final class Search {
    private Search() {
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- search start page ----
        // StartWord: the merchant's search history (newest first) and the seed's hot words as recommended keywords
        s.on("search/v1/startWordList", r -> {
            List<JsonObject> history = new ArrayList<>(), words = new ArrayList<>();
            for (JsonObject h : st.history(r.merchantId())) {
                if (history.stream().noneMatch(x -> str(x, "keyword").equals(str(h, "keyword")))) {
                    history.add(o("keyword", str(h, "keyword"), "keysort", String.valueOf(history.size() + 1), "type", 1, "historyType", 1));
                }
            }
            for (JsonElement e : st.seed.getAsJsonObject("home").getAsJsonArray("hotWords")) {
                words.add(o("keyword", e.getAsString(), "keysort", String.valueOf(words.size() + 1)));
            }
            return o("historyList", history, "keywordList", words);
        });
        // EmptyBean: clears the merchant's search history (the shop search page, delhistoryHotSearchlist, lists the same)
        s.on("delHistorySearchRecord delhistoryHotSearchlist", r -> {
            st.history(r.merchantId()).clear();
            return new JsonObject();
        });
        // List of MoreHistoryBean: the history grouped by day, newest first
        s.on("finSearchRecordMorelist", r -> {
            Map<String, List<String>> days = new LinkedHashMap<>();
            for (JsonObject h : st.history(r.merchantId())) {
                List<String> day = days.computeIfAbsent(str(h, "dataTime"), k -> new ArrayList<>());
                if (!day.contains(str(h, "keyword"))) day.add(str(h, "keyword"));
            }
            List<JsonObject> out = new ArrayList<>();
            days.forEach((day, keywords) -> out.add(o("dataTime", day, "keywords", keywords)));
            return out;
        });
        // EmptyBean: deletes a keyword of the history (of one day when dataTime is sent)
        s.on("delSearchRecordMoreKeyword", r -> {
            boolean gone = st.history(r.merchantId()).removeIf(h -> str(h, "keyword").equals(r.p("keyword"))
                    && (r.p("dataTime").isEmpty() || str(h, "dataTime").equals(r.p("dataTime"))));
            if (!gone) throw new Fail(REFUSED, "该搜索记录不存在");
            return new JsonObject();
        });
        // SearchStartRecommend: the start page's recommendation block, the merchant's best sellers
        s.on("recommend/v1/hot", r -> {
            List<JsonObject> skus = new ArrayList<>();
            for (JsonObject p : bestSellers(st)) if (skus.size() < 6) skus.add(row(st, r.merchantId(), p));
            // linkText/link: the entrance to the whole ranking, a page of this server in the app's web container
            List<JsonObject> rows = List.of(o("type", 1, "name", "热销推荐", "link", "ybmpage://commonh5activity?url=" + s.url("/static/hot.html"),
                    "linkText", "查看榜单", "skuList", skus));
            return o("licenseStatus", licenseStatus(st, r.merchantId()), "sptype", "", "spid", "", "sid", "", "rows", rows);
        });
        // the ranking page the recommendation block links to: the best sellers by their sales
        StringBuilder hot = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>热销榜单</title></head><body><h1>热销榜单</h1><ol>");
        for (JsonObject p : bestSellers(st)) hot.append("<li>").append(str(p, "showName")).append("</li>");
        s.pages.put("static/hot.html", hot.append("</ol></body></html>").toString());
        // SearchFindBean: the hot words the merchant has not searched yet, as "search-find" words (type 1 searches)
        s.on("search/v1/listWantSearchWords", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonObject("home").getAsJsonArray("hotWords")) {
                String w = e.getAsString();
                if (st.history(r.merchantId()).stream().noneMatch(h -> str(h, "keyword").equals(w))) {
                    list.add(o("type", 1, "searchKeyword", w, "route", ""));
                }
            }
            return o("list", list);
        });

        // RebateVoucherStartActInfoBean: the consumption-rebate tags of the search page; no rebate-voucher activity runs here
        s.on("marketing/rebateVoucher/consumption/startActTags", r -> new JsonObject());

        // ---- search results ----
        // SearchResultOPBean: product cards (cardType 1) of the products the filters match, a page of pageSize from
        // pageNum; requestParam asks for the next page. A first page with a queryWord goes into the history.
        s.on("search/v2/listProducts section/search/listProducts order/bundling/search/listProducts", r -> {
            String m = r.merchantId();
            String word = r.p("queryWord");
            if (!word.isEmpty() && !r.p("isNextPage").equals("1")) {
                st.history(m).add(0, o("keyword", word, "dataTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            }
            List<JsonObject> all = Routes.search(st, r), rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, all, 20, rows);
            JsonArray cards = new JsonArray();
            for (JsonObject row : rows) {
                row.addProperty("favoriteStatus", st.favorites(m).containsKey(row.get("id").getAsLong()) ? 1 : 0);
                cards.add(o("cardType", 1, "productInfo", row, "keyword", word));
            }
            // after the first page of the seed's small-amount purchase keyword, its card (cardType 5, positionType 17): the
            // cheapest goods in stock, and the labels whose pages smallAmountPurchase/search/listProducts lists
            JsonObject small = st.seed.getAsJsonObject("smallAmountPurchase");
            if (r.path.equals("search/v2/listProducts") && !r.p("isNextPage").equals("1") && word.equals(str(small, "keyword"))) {
                List<JsonObject> cheap = new ArrayList<>();
                for (JsonObject p : st.products.values()) if (p.get("stock").getAsInt() > 0) cheap.add(p);
                cheap.sort(java.util.Comparator.comparingDouble(p -> num(p, "fob")));
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject p : cheap.subList(0, Math.min(3, cheap.size()))) goods.add(row(st, m, p));
                cards.add(o("cardType", 5, "recommendInfo", o("title", str(small, "title"), "positionType", "17", "products", goods,
                        "labels", small.get("labels"))));
            }
            out.add("rows", cards);
            out.addProperty("count", all.size());
            out.addProperty("type", 1);
            out.addProperty("keyWord", word);
            out.addProperty("licenseStatus", licenseStatus(st, m));
            return out;
        });
        // SearchResultOPBean of the small-amount purchase dialog's pages: product cards (cardType 1) of the products the
        // list filters match, with the tab label's field among them, a page of pageSize from pageNum; requestParam asks
        // for the next page
        s.on("smallAmountPurchase/search/listProducts", r -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, Routes.search(st, r), 20, rows);
            JsonArray cards = new JsonArray();
            for (JsonObject row : rows) cards.add(o("cardType", 1, "productInfo", row));
            out.add("rows", cards);
            out.addProperty("licenseStatus", licenseStatus(st, r.merchantId()));
            return out;
        });
        // ProductDetailCombinedBean: the combination a product (mainCsuId) is sold in (the seed product's "combination"),
        // each product at its start amount, as a card whose groupPurchaseInfo (showRecPurchaseType 1: the main product
        // with each sub product) or additionalPurchaseInfo (2: the sub products to add) is priced as combinedInfoQuery
        // prices it; no card for a product that has none
        s.on("search/v2/searchRecPurchase", r -> {
            JsonObject p = product(st, r.p("mainCsuId"));
            JsonObject out = o("scmId", "", "qtListData", "", "searchRecPurchaseStrategyCode", "");
            if (!p.has("combination")) return out;
            boolean group = !r.p("showRecPurchaseType").equals("2");
            JsonObject act = p.has("actPt") ? p.getAsJsonObject("actPt") : p.getAsJsonObject("actPgby");
            JsonArray items = new JsonArray();
            if (group) items.add(o("skuId", str(p, "id"), "qty", act == null ? 1 : act.get("skuStartNum").getAsInt(), "selectStatus", 1, "isMainProduct", true));
            for (JsonElement e : p.getAsJsonObject("combination").getAsJsonArray("subs")) {
                JsonObject sub = e.getAsJsonObject();
                items.add(o("skuId", str(sub, "skuId"), "qty", sub.getAsJsonObject("actPt").get("skuStartNum").getAsInt(), "selectStatus", 1, "isMainProduct", false));
            }
            JsonObject info = combinedInfo(st, items), main = row(st, r.merchantId(), p);
            main.addProperty("isMainProduct", true);
            JsonArray subs = new JsonArray();
            for (JsonElement e : info.getAsJsonArray("combinedList")) {
                JsonObject it = e.getAsJsonObject(), sub = st.products.get(it.get("id").getAsLong());
                JsonObject row = sub == p ? main : row(st, r.merchantId(), sub);
                it.entrySet().forEach(kv -> row.add(kv.getKey(), kv.getValue()));
                if (sub == p) continue;
                row.add("actPt", combinedAct(st, sub));
                subs.add(row);
            }
            info.add("mainProduct", main);
            info.add("subProducts", subs);
            info.addProperty("title", str(p.getAsJsonObject("combination"), "title"));
            info.addProperty("carouselTime", 4);
            out.add("cardInfo", o("cardType", group ? 3 : 4, "productInfo", row(st, r.merchantId(), p), group ? "groupPurchaseInfo" : "additionalPurchaseInfo", info));
            return out;
        });
        // FindSameGoodsResultBean: the sku first, then the other products of its category, best sellers first,
        // a page of pageSize from pageNum
        s.on("recommend/v1/failureSimilarProducts", r -> {
            String m = r.merchantId();
            JsonObject sku = product(st, r.p("skuId"));
            List<JsonObject> all = new ArrayList<>(List.of(sku));
            for (JsonObject p : bestSellers(st)) {
                if (p != sku && st.inCategory(p, sku.get("categoryId").getAsInt())) all.add(p);
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonObject out = Routes.pageOf(st, r, all, 10, rows);
            out.add("rows", GSON.toJsonTree(rows));
            out.addProperty("licenseStatus", licenseStatus(st, m));
            return out;
        });

        // ---- product detail ----
        // SameSpecificationsListResponse: the other products of the same name and maker (one SPU), in other shops or specs
        s.on("sku/findSpuAggregatSku", r -> {
            JsonObject sku = product(st, r.p("id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.products.values()) {
                if (p != sku && str(p, "showName").equals(str(sku, "showName")) && str(p, "manufacturer").equals(str(sku, "manufacturer"))) {
                    rows.add(row(st, r.merchantId(), p));
                }
            }
            return o("rows", rows, "scmE", "");
        });
        // HotSellingSelectionsBean: the best sellers of the category (all when none is sent), as product cards
        // (cardType 1), at most pageSize
        s.on("recommend/v3/detail/hotSellingSelections", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : bestSellers(st)) {
                if (rows.size() < r.i("pageSize", 18) && (r.p("categoryId").isEmpty() || st.inCategory(p, (int) parseLong(r.p("categoryId"))))) {
                    rows.add(o("cardType", "1", "productInfo", row(st, r.merchantId(), p)));
                }
            }
            return o("rows", rows, "expId", "", "scmId", "", "qtListData", "");
        });
        // CommodityGroupRecommondBean: group buys of the same product; no group buy runs in this data
        s.on("sku/listAlikeGroupBuyingProducts", r -> {
            product(st, r.p("productId"));
            return o("licenseStatus", licenseStatus(st, r.merchantId()), "rows", List.of());
        });
        // SkuDetailPromotionInfo: the promotions and coupons of a sku; no promotion runs in this data
        s.on("promotion/csuDetail/promoInfo", r -> {
            product(st, r.p("csuId"));
            return o("tagList", List.of(), "couponTagList", List.of(), "shopCouponTagList", List.of(), "couponReceiveStatus", 0,
                    "shopReceiveStatus", 0);
        });
        // ProductDetailPriceAfterDiscountBean: the in-hand price after discounts; no discount applies in this data,
        // so no price is given
        s.on("marketing/discount/satisfactoryInHandPriceWithDetail", r -> {
            JsonObject p = product(st, r.p("skuId"));
            return o("skuId", str(p, "id"), "fob", money(num(p, "fob")), "buyQty", 1, "productUnit", str(p, "productUnit"),
                    "discountGroup", List.of());
        });

        // SpellGroupShareContentBean: what sharing a sku sends, its picture, name and a page on this server about it
        s.on("share/getShareContent", r -> {
            JsonObject p = product(st, r.p("skuId"));
            String page = "static/share/" + str(p, "id") + ".html";
            s.pages.put(page, "<html><head><meta charset=\"utf-8\"><title>" + str(p, "showName") + "</title></head><body><h1>"
                    + str(p, "showName") + "</h1><p>" + str(p, "spec") + " " + str(p, "manufacturer") + "</p></body></html>");
            return o("imageUrl", s.url("/ybm/product/" + str(p, "imageUrl")), "shareUrl", s.url("/" + page), "title", str(p, "showName"));
        });

        // YbmCommandDecodeResult: the share command of a sku (id; commandType 2, 3 for an own-brand one), the text to copy
        s.on("share/share", r -> {
            JsonObject p = product(st, r.p("id"));
            return o("shareMessage", "【" + str(p, "showName") + " " + str(p, "spec") + "】¥" + money(num(p, "fob"))
                    + "，复制这段口令￥YBM" + r.p("commandType") + str(p, "id") + "￥打开App即可查看");
        });

        // ---- favourites and the price-drop alert ----
        // EmptyBean: the merchant follows the sku; businessType 2 with expectPrice keeps a price-drop alert
        s.on("favorite/attention", r -> {
            JsonObject p = product(st, r.p("skuId"));
            JsonObject f = st.favorites(r.merchantId()).computeIfAbsent(p.get("id").getAsLong(),
                    k -> o("price", num(p, "fob"), "stock", p.get("stock").getAsInt(), "businessType", 0));
            if (!r.p("businessType").isEmpty()) f.addProperty("businessType", r.i("businessType", 0));
            if (!r.p("expectPrice").isEmpty()) f.addProperty("expectPrice", r.p("expectPrice"));
            return new JsonObject();
        });
        // EmptyBean: stops following the sku (skuId) or the skus (skuIdList, comma separated)
        s.on("favorite/cancelAttention", r -> {
            Map<Long, JsonObject> mine = st.favorites(r.merchantId());
            String ids = r.p("skuIdList").isEmpty() ? r.p("skuId") : r.p("skuIdList");
            for (String id : ids.split(",")) {
                if (mine.remove(parseLong(id)) == null) throw new Fail(REFUSED, "该商品未收藏");
            }
            return new JsonObject();
        });
        // CollectBean of RowsBean: the followed skus, latest first, offset counting pages of limit from 0; businessType
        // 2 keeps those now cheaper than when followed, 1 those back in stock, 3 those sold out
        s.on("favorite/findAttention", r -> {
            String m = r.merchantId();
            List<JsonObject> rows = new ArrayList<>();
            List<Map.Entry<Long, JsonObject>> mine = new ArrayList<>(st.favorites(m).entrySet());
            java.util.Collections.reverse(mine);
            for (Map.Entry<Long, JsonObject> e : mine) {
                JsonObject p = st.products.get(e.getKey()), f = e.getValue();
                int stock = p.get("stock").getAsInt();
                boolean hit = switch (r.p("businessType")) {
                    case "2" -> num(p, "fob") < num(f, "price");
                    case "1" -> stock > 0 && f.get("stock").getAsInt() <= 0;
                    case "3" -> stock <= 0;
                    default -> true;
                };
                if (hit) rows.add(row(st, m, p));
            }
            int limit = Math.max(1, r.i("limit", 10)), offset = Math.max(0, r.i("offset", 0));
            return o("currentPage", offset, "limit", limit, "offset", offset, "pageCount", (rows.size() + limit - 1) / limit,
                    "rows", page(rows, offset + 1, limit), "total", rows.size(), "licenseStatus", licenseStatus(st, m));
        });

        // ---- browsing history ----
        // BrandBean, read from the envelope itself: productList holds the skus the merchant opened, latest first,
        // at most limit
        s.on("findHistoryList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (long id : st.viewed.getOrDefault(r.merchantId(), List.of())) {
                if (rows.size() < r.i("limit", 30)) rows.add(row(st, r.merchantId(), st.products.get(id)));
            }
            r.top = o("productList", o("rows", rows));
            return new JsonObject();
        });

        // ---- error reports ----
        // GoodsCorrection: keeps the merchant's report on a sku (type 1 price, 2 goods, 3 other); a report with
        // nothing in it is refused
        s.on("errorCollection/save", r -> {
            product(st, r.p("skuId"));
            JsonObject report = o("merchantId", r.merchantId(), "time", System.currentTimeMillis());
            boolean said = false;
            for (String k : new String[]{"skuId", "type", "priceAdjustType", "modifyPrice", "refPlatform", "productContent", "supplementNote"}) {
                report.addProperty(k, r.p(k));
                if (!k.equals("skuId") && !k.equals("type")) said |= !r.p(k).isEmpty();
            }
            if (!said) throw new Fail(REFUSED, "请填写纠错内容");
            st.reports.add(report);
            return o("msg", "提交成功，感谢您的反馈");
        });
    }

    /** The promotion (actPt) a combination gives its sub product p: its price there and its start amount; null when p is in none. */
    static JsonObject combinedAct(Store st, JsonObject p) {
        for (JsonObject main : st.products.values()) {
            if (!main.has("combination")) continue;
            for (JsonElement e : main.getAsJsonObject("combination").getAsJsonArray("subs")) {
                if (e.getAsJsonObject().get("skuId").equals(p.get("id"))) return e.getAsJsonObject().getAsJsonObject("actPt");
            }
        }
        return null;
    }

    /**
     * GroupPurchaseInfo of a combination's items (skuId, qty, selectStatus, isMainProduct): each one's unit price (a sub
     * product's from its combination, else the product's group-buy price or its own), the amount within the stock, and
     * what the ticked ones come to (realPay) and save on the products' own prices (combinedDiscountSub).
     */
    static JsonObject combinedInfo(Store st, JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        double pay = 0, saved = 0;
        int count = 0;
        String err = "";
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), p = product(st, str(it, "skuId"));
            boolean main = it.get("isMainProduct").getAsBoolean(), ticked = it.get("selectStatus").getAsInt() == 1;
            JsonObject act = main ? null : combinedAct(st, p);
            if (act == null) act = p.has("actPt") ? p.getAsJsonObject("actPt") : p.getAsJsonObject("actPgby");
            double price = act == null ? num(p, "fob") : num(act, "assemblePrice"), off = Math.round((num(p, "fob") - price) * 100) / 100.0;
            int qty = Math.min(it.get("qty").getAsInt(), p.get("stock").getAsInt());
            if (qty < it.get("qty").getAsInt()) err = str(p, "showName") + "库存不足，已调整为最大可购数量" + qty;
            if (ticked) {
                pay += price * qty;
                saved += off * qty;
                count += qty;
            }
            list.add(o("id", p.get("id").getAsLong(), "isMainProduct", main, "price", money(price), "costPrice", price, "discount", off,
                    "selectStatus", ticked ? 1 : 0, "qty", qty));
        }
        return o("realPay", money(pay), "combinedDiscountSub", Math.round(saved * 100) / 100.0, "tips", "已选" + count + "件",
                "combinedList", list, "errMsg", err);
    }

    static JsonObject product(Store st, String id) {
        JsonObject p = st.products.get(parseLong(id));
        if (p == null) throw new Fail(REFUSED, "商品不存在");
        return p;
    }

    /** A product as RowsBean with the merchant's favourite status. */
    static JsonObject row(Store st, String m, JsonObject p) {
        JsonObject row = st.row(p);
        row.addProperty("favoriteStatus", st.favorites(m).containsKey(p.get("id").getAsLong()) ? 1 : 0);
        return row;
    }

    static List<JsonObject> bestSellers(Store st) {
        List<JsonObject> list = new ArrayList<>(st.products.values());
        list.sort(java.util.Comparator.comparingInt((JsonObject p) -> p.get("saleNum").getAsInt()).reversed());
        return list;
    }

    static int licenseStatus(Store st, String m) {
        return st.merchants.get(m).get("licenseStatus").getAsInt();
    }
}
