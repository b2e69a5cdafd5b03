/*
 * Stand-in for the app's backend: the home tab's floors and the screens its taps open (channels,
 * topics, the often-bought list, third-party and controlled-sales goods, common purchases), the
 * points (day's sign-in and its records), the live rooms, the marketing dialogs and the voucher bag. Records come
 * from seed.json ("channels", "subjects", "controlledSkuIds", "points", "lives", "marketingDialogs", "voucherBags");
 * what a merchant changes (a sign-in, a received live coupon, a collected bag) is kept in memory. Answers carry the
 * field names of the app's bean named beside each path.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Fail;
import static stubs.backend.BackendServer.REFUSED;
import static stubs.backend.Routes.o;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.parseLong;
import static stubs.backend.Store.str;

final class Home {
    private Home() {
    }

    static void install(BackendServer s) {
        Store st = s.store;

        // ---- the home pop-ups ----
        // HomeAlertBean: the next of the seed's home pop-ups after the one of the type just closed (type "0" asks
        // for the first) that this sign-in has not been shown yet; each shows once a sign-in. type 2 is a CMS
        // dialog (style below 70 an image one); type 0 with finishFlag 1 when none is due
        Map<String, JsonArray> shownBySession = new HashMap<>();
        s.on("layout/indexDialog", r -> {
            JsonArray shown = shownBySession.computeIfAbsent(st.signInOf(r.token()), k -> new JsonArray());
            boolean after = r.p("type").equals("0") || r.p("type").isEmpty();
            for (JsonElement e : st.seed.getAsJsonArray("homeDialogs")) {
                JsonObject d = e.getAsJsonObject();
                if (!after) {
                    after = str(d, "type").equals(r.p("type"));
                    continue;
                }
                if (shown.contains(d.get("id"))) continue;
                shown.add(d.get("id"));
                JsonArray images = new JsonArray();
                for (JsonElement i : d.getAsJsonArray("images")) {
                    JsonObject img = i.getAsJsonObject().deepCopy();
                    img.addProperty("imgUrl", s.url(str(img, "imgUrl")));
                    images.add(img);
                }
                return o("type", d.get("type").getAsInt(), "finishFlag", 0, "cms",
                        o("style", d.get("style").getAsInt(), "sceneType", str(d, "sceneType"), "detail", o("imageDtos", images)));
            }
            return o("type", 0, "finishFlag", 1);
        });
        // CustomDialogBean: the pictures (ImageDialogBean) and coupons (CouponRowBean, state 2 once the merchant holds
        // one) of the seed's marketing dialog pageId
        s.on("layout/dialogDetail", r -> {
            JsonObject d = record(st, "marketingDialogs", "pageId", r.p("pageId"));
            JsonArray images = new JsonArray();
            for (JsonElement i : d.getAsJsonArray("images")) {
                JsonObject img = i.getAsJsonObject().deepCopy();
                img.addProperty("imgUrl", s.url(str(img, "imgUrl")));
                images.add(img);
            }
            String m = r.merchantId();
            Map<Integer, Long> live = Routes.liveCoupons(st, m);
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonElement id : d.getAsJsonArray("couponIds")) {
                boolean held = live.containsKey(id.getAsInt());
                JsonObject v = CartPay.voucher(st, CartPay.template(st, id.getAsString()), held ? 2 : 1, held ? st.received.get(m).get(id.getAsInt()) : null);
                v.addProperty("rightsType", 1);
                v.addProperty("voucherId", id.getAsString());
                coupons.add(v);
            }
            return o("detail", o("imageDtos", images, "couponDtos", coupons, "receiveCouponCenterUrl", "",
                    "couponColorDto", o("couponColor", "#FFFFFF", "isHyaline", "false")));
        });

        // ---- the voucher bag (AdDialog2) ----
        // AdBagListBean: the seed's voucher bag the merchant has not collected, its coupons as AdListBean; none when all are
        s.on("couponPackage/findVoucherBagTemplateList", r -> {
            String m = r.merchantId();
            for (JsonElement e : st.seed.getAsJsonArray("voucherBags")) {
                JsonObject bag = e.getAsJsonObject();
                if (bag.getAsJsonArray("collectedBy").contains(new JsonPrimitive(m))) continue;
                List<JsonObject> list = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (JsonElement id : bag.getAsJsonArray("templateIds")) {
                    ids.add(id.getAsString());
                    JsonObject t = CartPay.template(st, id.getAsString());
                    JsonObject v = CartPay.voucher(st, t, 1, null);
                    list.add(o("voucherBagId", bag.get("voucherBagId").getAsInt(), "voucherTemplateId", id.getAsInt(),
                            "moneyInVoucher", (int) Store.num(t, "moneyInVoucher"), "minMoneyToEnable", str(t, "voucherThresholdDesc"),
                            "useTime", str(v, "validDateToString") + "-" + str(v, "expireDateToString"), "voucherTitle", str(t, "voucherDesc"),
                            "simpleDesc", str(t, "voucherTag"), "templateName", str(t, "voucherTag"), "grantType", bag.get("grantType").getAsInt(), "bagType", 1));
                }
                return o("voucherBagId", bag.get("voucherBagId").getAsInt(), "grantType", bag.get("grantType").getAsInt(),
                        "voucherTemplateId", String.join(",", ids), "bagList", list);
            }
            return o("bagList", new ArrayList<>());
        });
        // EmptyBean: the merchant collects the bag voucherBagId, receiving its coupons (one still held stays as it is)
        s.on("couponPackage/addCouponPackageecord", r -> {
            String m = r.merchantId();
            JsonObject bag = record(st, "voucherBags", "voucherBagId", r.p("voucherBagId"));
            if (bag.getAsJsonArray("collectedBy").contains(new JsonPrimitive(m))) throw new Fail(REFUSED, "您已领取过该礼包");
            Map<Integer, Long> live = Routes.liveCoupons(st, m);
            for (JsonElement id : bag.getAsJsonArray("templateIds")) {
                if (!live.containsKey(id.getAsInt())) st.received.computeIfAbsent(m, k -> new LinkedHashMap<>()).put(id.getAsInt(), System.currentTimeMillis());
            }
            bag.getAsJsonArray("collectedBy").add(m);
            r.msg = "礼包已领取，优惠券已放入您的账户";
            return new JsonObject();
        });

        // ---- channels (ChannelActivity) ----
        // HomeSteadyChannelHeader: the channel's slides and the other channels to go to
        s.on("search/channel/basicInfo", r -> {
            JsonObject c = record(st, "channels", "strategyId", r.p("strategyId"));
            JsonArray slides = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("slideshows")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("url", s.url(str(b, "url")));
                slides.add(b);
            }
            JsonArray navs = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("channels")) {
                JsonObject n = e.getAsJsonObject();
                if (n == c) continue;
                navs.add(o("strategyId", str(n, "strategyId"), "title", str(n, "title"),
                        "url", "ybmpage://homeSteadyChannel/" + str(n, "strategyId") + "/" + str(n, "title")));
            }
            return o("slideshows", slides, "navigations", navs);
        });
        // RefreshWrapperPagerBean of RowsBean: the channel's goods, pages counted from offset 0
        s.on("search/channel/recommendedSku", r ->
                wrapperPage(st, r, skus(st, record(st, "channels", "strategyId", r.p("strategyId"))), 0));

        // ---- topics (SubjectActivity and its SubjectGoodsListFragment tabs) ----
        // HomeSubjectTab: the topic's tabs
        s.on("search/project/basicInfo ka/search/project/basicInfo", r -> {
            List<JsonObject> tabs = new ArrayList<>();
            for (JsonElement e : record(st, "subjects", "strategyTypeId", r.p("strategyTypeId")).getAsJsonArray("tabs")) {
                JsonObject t = e.getAsJsonObject();
                tabs.add(o("id", str(t, "id"), "name", str(t, "name"), "type", str(t, "type")));
            }
            return o("strategyCategoryList", tabs);
        });
        // RefreshWrapperPagerBean of RowsBean: one tab's goods, pages counted from offset 1
        s.on("search/project/recommendedSku ka/search/project/recommendedSku", r -> {
            JsonObject tab = null;
            for (JsonElement e : record(st, "subjects", "strategyTypeId", r.p("strategyTypeId")).getAsJsonArray("tabs")) {
                if (str(e.getAsJsonObject(), "id").equals(r.p("strategyCategoryId"))) tab = e.getAsJsonObject();
            }
            if (tab == null) throw new Fail(REFUSED, "专题分类不存在");
            return wrapperPage(st, r, skus(st, tab), 1);
        });

        // ---- often bought (the home floor and GalsaRixListActivity) ----
        // GalsaRixResponseBean: the merchant's often-bought goods, most bought first, anchorCsuIds first of all
        s.on("layout/getGalsaRixList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (String id : r.p("anchorCsuIds").split(",")) {
                if (!id.isEmpty() && st.products.containsKey(parseLong(id))) all.add(st.products.get(parseLong(id)));
            }
            for (JsonObject p : Routes.boughtProducts(st, r.merchantId())) if (!all.contains(p)) all.add(p);
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : page(all, pageNo, size)) rows.add(st.row(p));
            return o("isEnd", pageNo * size >= all.size(), "nextPageNum", pageNo + 1, "nextPageSize", size, "productList", rows);
        });

        // OftenBuyItemData (the often-bought list, OftenBuyActivity): a row a product the merchant ordered, with the times
        // ordered and the lowest and highest price paid; order 1 the most ordered first, 2 the latest ordered first;
        // thirtyDays 1 only orders of the last 30 days; requestParam asks for the next page
        s.on("recommend/v2/often/purchase", r -> {
            long since = r.p("thirtyDays").equals("1") ? System.currentTimeMillis() - 30L * 24 * 3600 * 1000 : 0;
            Map<Long, JsonObject> bySku = new LinkedHashMap<>();
            for (JsonObject ord : st.ordersOf(r.merchantId())) {
                long at = ord.get("createTime").getAsLong();
                if (at < since) continue;
                for (JsonElement e : ord.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    long sku = it.get("skuId").getAsLong();
                    double price = it.get("price").getAsDouble();
                    JsonObject p = st.products.get(sku);
                    JsonObject row = bySku.computeIfAbsent(sku, k -> o("skuId", String.valueOf(k), "masterStandardProductId", String.valueOf(k),
                            "showName", str(p, "showName"), "originalShowName", str(p, "showName"), "imageUrl", str(p, "imageUrl"),
                            "manufacturer", str(p, "manufacturer"), "minPrice", price, "maxPrice", price, "purchaseNum", "0", "last", at));
                    row.addProperty("purchaseNum", String.valueOf(Integer.parseInt(str(row, "purchaseNum")) + 1));
                    row.addProperty("minPrice", Math.min(row.get("minPrice").getAsDouble(), price));
                    row.addProperty("maxPrice", Math.max(row.get("maxPrice").getAsDouble(), price));
                    row.addProperty("last", Math.max(row.get("last").getAsLong(), at));
                }
            }
            List<JsonObject> all = new ArrayList<>(bySku.values());
            all.sort(r.p("order").equals("2") ? (a, b) -> Long.compare(b.get("last").getAsLong(), a.get("last").getAsLong())
                    : (a, b) -> Integer.compare(Integer.parseInt(str(b, "purchaseNum")), Integer.parseInt(str(a, "purchaseNum"))));
            for (JsonObject row : all) row.remove("last");
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            Map<String, String> next = new LinkedHashMap<>();
            next.put("thirtyDays", r.p("thirtyDays"));
            next.put("order", r.p("order"));
            next.put("pageNum", String.valueOf(pageNo + 1));
            next.put("pageSize", String.valueOf(size));
            return o("rows", page(all, pageNo, size), "requestParam", next, "isEnd", pageNo * size >= all.size(),
                    "sptype", "", "spid", "", "sid", "");
        });

        // ---- CMS pages: the controlled-sales mall (ControlMallActivity) and the clinic zone (ClinicActivity) ----
        // ModuleViewBean: one product module (2001, three-column grid style 32) of the goods under sales control
        s.on("layout/initControlMall", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("controlledSkuIds")) rows.add(st.row(st.products.get(e.getAsLong())));
            return o("moduleCategory", List.of(o("moduleId", 2001, "style", 32, "title", "控销精选", "items", rows)));
        });
        // categoryType 1 (the zone's first tab): ModuleViewBean with a product module of each of the seed's clinic
        // categories; other types (the other tabs): ClinicCategory, that tab's categories by exhibition id
        s.on("clinicArea/findClinicCategoryItem", r -> {
            if (r.p("categoryType").equals("1")) {
                List<JsonObject> modules = new ArrayList<>();
                for (JsonElement t : st.seed.getAsJsonArray("clinicTabs")) {
                    for (JsonElement c : t.getAsJsonObject().getAsJsonArray("categories")) {
                        List<JsonObject> rows = new ArrayList<>();
                        for (JsonObject p : skus(st, c.getAsJsonObject())) rows.add(st.row(p));
                        modules.add(o("moduleId", 2001, "style", 32, "title", str(c.getAsJsonObject(), "title"), "items", rows));
                    }
                }
                return o("moduleCategory", modules);
            }
            JsonObject tab = record(st, "clinicTabs", "categoryType", r.p("categoryType"));
            List<JsonObject> cats = new ArrayList<>();
            for (JsonElement c : tab.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject();
                cats.add(o("apiType", str(cat, "exhibitionId"), "title", str(cat, "title"), "icon", "/img/clinic_" + str(cat, "exhibitionId") + ".png",
                        "iconChecked", "/img/clinic_" + str(cat, "exhibitionId") + "_on.png", "titleColor", "#292933"));
            }
            return o("defUrl", cats.isEmpty() ? "" : str(cats.get(0), "apiType"), "category", cats);
        });
        // RowsListBean: the goods of the clinic category exhibitionId, pages counted from offset 0
        s.on("layout/initExhibitionModulePage", r -> {
            for (JsonElement t : st.seed.getAsJsonArray("clinicTabs")) {
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("categories")) {
                    if (str(c.getAsJsonObject(), "exhibitionId").equals(r.p("exhibitionId"))) return rowsList(st, r, skus(st, c.getAsJsonObject()));
                }
            }
            throw new Fail(REFUSED, "专区不存在");
        });

        // ---- goods lists in RowsListBean, pages counted from offset 0 ----
        // POPActivity: the goods of the shop whose orgId is given
        s.on("sku/findThirdSkuInfo", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.products.values()) if (str(st.shopOf(p), "orgId").equals(r.p("orgId"))) list.add(p);
            return rowsList(st, r, list);
        });
        // ControlMarketActivity: controlFlag 1 the goods under sales control, 0 the others
        s.on("controlSales/fetchData", r -> {
            List<Long> controlled = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("controlledSkuIds")) controlled.add(e.getAsLong());
            boolean wanted = r.p("controlFlag").equals("1");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.products.values()) if (controlled.contains(p.get("id").getAsLong()) == wanted) list.add(p);
            return rowsList(st, r, list);
        });
        // CommonProcureActivity: the goods the merchant ordered before, most bought first
        s.on("orders/common", r -> rowsList(st, r, Routes.boughtProducts(st, r.merchantId())));

        // ---- the sales rep's recommendations (CrmRecommendActivity, CrmRecommendHistoryActivity) ----
        // RefreshCrmRecommendBean of RowsBean: the goods of all the merchant's recommendations, newest first, or of the one
        // of recommendDate; pages counted from offset 0
        s.on("sku/selectCrmRecommendList sku/selectCrmRecommendRecordDetailList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : recommendations(st, r.merchantId())) {
                if (!r.p("recommendDate").isEmpty() && !r.p("recommendDate").equals(str(rec, "recommendDate"))) continue;
                for (JsonObject p : skus(st, rec)) if (!list.contains(p)) list.add(p);
            }
            return crmPage(st, r, list, st::row);
        });
        // RefreshCrmRecommendBean of RecommendHistoryBean: the merchant's recommendations, newest first, with their goods
        s.on("sku/selectCrmRecommendRecordList", r -> crmPage(st, r, recommendations(st, r.merchantId()), rec -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject p : skus(st, rec)) goods.add(st.row(p));
            return o("recommendDate", rec.get("recommendDate").getAsLong(), "productDTOList", goods);
        }));

        // ---- material gift packages (MineVipGiftActivity) ----
        // GiftListBean: the merchant's gift packages, a page of pageSize from pageNum 1; one whose time is over is expired (3)
        s.on("giftpackage/selectUserPackage", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("giftPackages")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "merchantId").equals(r.merchantId())) continue;
                JsonArray gifts = new JsonArray();
                for (JsonElement x : g.getAsJsonArray("gifts")) {
                    JsonObject gift = x.getAsJsonObject().deepCopy();
                    gift.addProperty("giftId", g.get("giftId").getAsInt());
                    gifts.add(gift);
                }
                boolean over = g.get("endTime").getAsLong() < System.currentTimeMillis();
                all.add(o("id", g.get("giftId").getAsInt(), "giftId", g.get("giftId").getAsInt(), "title", str(g, "title"),
                        "status", over ? 3 : g.get("status").getAsInt(), "startTime", g.get("startTime").getAsLong(),
                        "endTime", g.get("endTime").getAsLong(), "useAmount", g.get("useAmount").getAsDouble(), "orderAmout", 0.0,
                        "appUrl", str(g, "appUrl"), "giftSkulist", gifts));
            }
            int size = Math.max(1, r.i("pageSize", 10)), pageNo = Math.max(1, r.i("pageNum", 1));
            return o("isLastPage", pageNo * size >= all.size(), "list", page(all, pageNo, size));
        });

        // ---- points: the day's sign-in (MemberSignActivity) and the records (MemberDetailActivity) ----
        // SignDataBean: whether today is signed, the days signed in a row up to today, the points left
        // and this month's sign-ins
        s.on("signCenter/initSignData", r -> {
            JsonObject pts = points(st, r.merchantId());
            List<JsonObject> signs = new ArrayList<>();
            for (JsonElement e : pts.getAsJsonArray("records")) {
                if (e.getAsJsonObject().get("sign").getAsBoolean()) signs.add(e.getAsJsonObject());
            }
            LocalDate today = LocalDate.now();
            int row = 0, month = 0;
            for (LocalDate d = today; signedOn(signs, d) || d.equals(today); d = d.minusDays(1)) {
                if (signedOn(signs, d)) row++;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : signs) {
                LocalDate d = day(e.get("time").getAsLong());
                if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) month++;
                list.add(o("signDate", e.get("time").getAsLong(), "signPoint", e.get("amount").getAsInt()));
            }
            return o("signInStateToday", signedOn(signs, today) ? 1 : 0, "continuityDays", row, "remainingPoints", balance(pts),
                    "signInDaysThisMonth", month, "signInLevelImageUrl", "/img/sign_level_" + Math.min(row, 7) + ".png",
                    "signInRecordList", list);
        });
        // EmptyBean: signs the merchant in for today and adds the day's points; a second sign-in the same day is refused
        s.on("signCenter/signIn", r -> {
            JsonObject pts = points(st, r.merchantId());
            for (JsonElement e : pts.getAsJsonArray("records")) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("sign").getAsBoolean() && day(rec.get("time").getAsLong()).equals(LocalDate.now())) {
                    throw new Fail(REFUSED, "今日已签到");
                }
            }
            pts.getAsJsonArray("records").add(o("title", "每日签到", "time", System.currentTimeMillis(),
                    "amount", st.seed.get("signPoint").getAsInt(), "sign", true));
            return new JsonObject();
        });
        // CheckOrderBean (the whole answer): orderList with the merchant's points records, newest first
        s.on("integral/detailList", r -> {
            List<JsonObject> recs = new ArrayList<>();
            for (JsonElement e : points(st, r.merchantId()).getAsJsonArray("records")) recs.add(e.getAsJsonObject());
            recs.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            int limit = Math.max(1, r.i("limit", 10)), offset = Math.max(0, r.i("offset", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : page(recs, offset + 1, limit)) {
                int amount = e.get("amount").getAsInt();
                rows.add(o("title", str(e, "title"), "addTime", String.valueOf(e.get("time").getAsLong()),
                        "amount", (amount > 0 ? "+" : "") + amount));
            }
            r.top = o("orderList", o("total", recs.size(), "pageCount", (recs.size() + limit - 1) / limit, "rows", rows));
            return new JsonObject();
        });

        // ---- live rooms (TVLiveActivity, ECAudienceActivity, ECPlaybackActivity) ----
        // TVLiveAccountInfo: the room and its state (0 waiting, 1 live, 3 ended, 4 recorded); the IM user is the account
        s.on("webcast/getLiveInfo", r -> {
            JsonObject l = record(st, "lives", "ecLiveId", r.p("ecLiveId"));
            String user = str(r.account(), "accountId");
            return o("liveInfo", o("audienceCount", l.get("audienceCount").getAsInt(), "avatar", s.url(str(l, "avatar")),
                    "liveStatus", l.get("liveStatus").getAsInt(), "mixedPlayURL", s.url("/live/" + str(l, "ecLiveId") + ".flv"),
                    "roomCreator", str(l, "anchor"), "roomID", str(l, "roomID"), "roomInfo", str(l, "roomInfo"),
                    "roomName", str(l, "roomName"), "txImSig", "", "txImUser", user));
        });
        // TVLivePullMsgBean: how many goods the room shows
        s.on("webcast/live/pullNewMessage", r -> {
            JsonObject l = record(st, "lives", "ecLiveId", r.p("ecLiveId"));
            return o("messageType", 2, "licenseStatus", licence(st, r), "currentDate", System.currentTimeMillis(),
                    "showProductCount", l.getAsJsonArray("skuIds").size());
        });
        // WebcastLiveShareInfo: what sharing the room sends
        s.on("webcast/live/getWebcastInfoByLiveId", r -> {
            JsonObject l = record(st, "lives", "ecLiveId", r.p("ecLiveId"));
            return o("webcastLiveShareInfo", o("roomId", str(l, "roomID"), "roomPicUrl", s.url(str(l, "avatar")),
                    "webcastInstanceID", str(l, "ecLiveId"), "webcastName", str(l, "roomName"),
                    "webcastDesciption", str(l, "roomInfo"), "webcastUrl", s.url("/live/" + str(l, "ecLiveId") + ".html")));
        });
        // TVLiveGoodsListBean: the room's goods
        s.on("webcast/live/listProducts", r -> {
            JsonObject l = record(st, "lives", "ecLiveId", r.p("ecLiveId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : skus(st, l)) {
                JsonObject row = st.row(p);
                row.addProperty("id", str(p, "id"));
                row.addProperty("code", str(p, "barcode"));
                row.addProperty("commonName", str(p, "showName"));
                row.addProperty("validity", str(p, "nearEffect") + "/" + str(p, "farEffect"));
                rows.add(row);
            }
            return o("licenseStatus", licence(st, r), "pageNo", 1, "pageSize", rows.size(), "totalCount", rows.size(),
                    "totalPage", 1, "products", rows);
        });
        // TVLiveVoucherListBean: the room's coupons; voucherState 1 once the merchant holds a valid one
        s.on("webcast/live/listCoupons", r -> {
            JsonObject l = record(st, "lives", "ecLiveId", r.p("ecLiveId"));
            Map<Integer, Long> live = Routes.liveCoupons(st, r.merchantId());
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonElement e : l.getAsJsonArray("couponIds")) {
                JsonObject t = st.couponTemplates.get(e.getAsInt());
                coupons.add(o("templateId", String.valueOf(e.getAsInt()), "voucherState", live.containsKey(e.getAsInt()) ? 1 : 0,
                        "moneyInVoucher", Store.num(t, "moneyInVoucher"), "voucherTypeDesc", str(t, "voucherTag"),
                        "voucherTitle", str(t, "voucherDesc"), "minMoneyToEnableDesc", str(t, "voucherThresholdDesc"), "activityState", 1));
            }
            return o("pageNo", 1, "totalPage", 1, "coupons", coupons);
        });
        // EmptyBean: receives one (voucherTemplateId) or all (none given) of the room's coupons not yet held
        s.on("webcast/live/receiveCoupon webcast/live/receiveMultipleCoupons", r -> {
            JsonObject l = record(st, "lives", "ecLiveId", r.p("ecLiveId"));
            String m = r.merchantId();
            int got = 0;
            for (JsonElement e : l.getAsJsonArray("couponIds")) {
                int id = e.getAsInt();
                if (!r.p("voucherTemplateId").isEmpty() && !r.p("voucherTemplateId").equals(String.valueOf(id))) continue;
                if (Routes.liveCoupons(st, m).containsKey(id)) continue;
                st.received.computeIfAbsent(m, k -> new LinkedHashMap<>()).put(id, System.currentTimeMillis());
                got++;
            }
            if (got == 0) throw new Fail(REFUSED, "您已领取过该优惠券");
            return new JsonObject();
        });
    }

    /** GalsaRix: the home tab's often-bought floor, the merchant's three most bought goods under the seed's titles. */
    static JsonObject galsaRixFloor(Store st, String m) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : page(Routes.boughtProducts(st, m), 1, 3)) rows.add(st.row(p));
        if (rows.isEmpty()) return null;
        JsonObject floor = st.seed.getAsJsonObject("home").getAsJsonObject("galsaRix").deepCopy();
        floor.add("productList", BackendServer.GSON.toJsonTree(rows));
        return o("content", o("list", List.of(floor)));
    }

    /**
     * RecommendCommodity / Affordable: the home floors of the seed's home.<kind>, each its titles and link over the three
     * goods in stock first by its "order": fob the cheapest, saleNum the best sellers, createTime the newest.
     */
    static JsonObject goodsFloor(Store st, String kind) {
        JsonArray floors = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonObject("home").getAsJsonArray(kind)) {
            JsonObject floor = e.getAsJsonObject().deepCopy();
            String order = str(floor, "order");
            floor.remove("order");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : st.products.values()) if (p.get("stock").getAsInt() > 0) all.add(p);
            all.sort((a, b) -> order.equals("fob") ? Double.compare(Store.num(a, order), Store.num(b, order))
                    : Double.compare(Store.num(b, order), Store.num(a, order)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : page(all, 1, 3)) rows.add(st.row(p));
            floor.add("productList", BackendServer.GSON.toJsonTree(rows));
            floors.add(floor);
        }
        return o("content", o("list", floors));
    }

    /**
     * A category tab's own floors from its record in the seed's home.tabs: AtmosphereImage (newTabTopImage) of its
     * "topImage" link and FastEntry (iconEntryTab) of its "icons", the images at this server.
     */
    static void tabFloors(BackendServer s, String tabId, JsonObject modules) {
        JsonObject tab = new JsonObject();
        for (JsonElement e : s.store.seed.getAsJsonObject("home").getAsJsonArray("tabs")) {
            if (str(e.getAsJsonObject(), "tabId").equals(tabId)) tab = e.getAsJsonObject();
        }
        if (tab.has("topImage")) {
            JsonObject image = tab.getAsJsonObject("topImage").deepCopy();
            image.addProperty("imgUrl", s.url(str(image, "imgUrl")));
            modules.add("newTabTopImage", o("content", o("list", List.of(image))));
        }
        if (!tab.has("icons")) return;
        JsonArray icons = new JsonArray();
        for (JsonElement e : tab.getAsJsonArray("icons")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("icon", s.url(str(i, "icon")));
            icons.add(i);
        }
        modules.add("iconEntryTab", o("content", o("list", icons, "entryRowNum", 1, "slidable", 0)));
    }

    /** The merchant's recommendations from the sales rep (recommendDate, skuIds), newest first. */
    static List<JsonObject> recommendations(Store st, String m) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement mine = st.seed.getAsJsonObject("crmRecommends").get(m);
        if (mine != null) for (JsonElement e : mine.getAsJsonArray()) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Long.compare(b.get("recommendDate").getAsLong(), a.get("recommendDate").getAsLong()));
        return list;
    }

    /** RefreshCrmRecommendBean (paging of LoadMoreCommonData): the page "offset" (from 0) of "limit" rows, each as row gives it. */
    static JsonObject crmPage(Store st, BackendServer.Req r, List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> row) {
        int limit = Math.max(1, r.i("limit", 10)), offset = Math.max(0, r.i("offset", 0));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : page(all, offset + 1, limit)) rows.add(row.apply(x));
        return o("pageList", rows, "licenseStatus", licence(st, r), "pageNo", offset, "pageSize", limit, "totalCount", all.size(),
                "totalPage", (all.size() + limit - 1) / limit);
    }

    /**
     * The CommonDialog of a seed's marketing dialog (style 50-69 pictures, 70-79 coupons; pageId names its detail) that
     * the home tab's feed carries on its first page, once a sign-in (its first token); null when each has been shown.
     */
    static JsonObject marketingDialog(Store st, BackendServer.Req r) {
        String token = st.signInOf(r.token());
        for (JsonElement e : st.seed.getAsJsonArray("marketingDialogs")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("shownTo")) d.add("shownTo", new JsonArray());
            if (d.getAsJsonArray("shownTo").contains(new JsonPrimitive(token))) continue;
            d.getAsJsonArray("shownTo").add(token);
            JsonObject dialog = BackendServer.dialogOf("", "", d.get("style").getAsInt());
            dialog.addProperty("pageId", str(d, "pageId"));
            dialog.addProperty("sceneType", str(d, "sceneType"));
            return dialog;
        }
        return null;
    }

    /** The seed record of the kind whose key is value. */
    static JsonObject record(Store st, String kind, String key, String value) {
        for (JsonElement e : st.seed.getAsJsonArray(kind)) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        throw new Fail(REFUSED, "内容不存在");
    }

    /** The products a record lists under skuIds. */
    static List<JsonObject> skus(Store st, JsonObject record) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("skuIds")) list.add(st.products.get(e.getAsLong()));
        return list;
    }

    static int licence(Store st, BackendServer.Req r) {
        return st.merchants.get(r.merchantId()).get("licenseStatus").getAsInt();
    }

    /** RefreshWrapperPagerBean: the page "offset" (counted from first) of "limit" rows. */
    static JsonObject wrapperPage(Store st, BackendServer.Req r, List<JsonObject> all, int first) {
        int limit = Math.max(1, r.i("limit", 10)), pageNo = Math.max(0, r.i("offset", first) - first) + 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : page(all, pageNo, limit)) rows.add(st.row(p));
        return o("rows", rows, "licenseStatus", licence(st, r), "isEnd", pageNo * limit >= all.size(),
                "sptype", "", "spid", "", "sid", "", "nsid", "");
    }

    /** RowsListBean: the page "offset" (counted from 0) of "limit" rows. */
    static JsonObject rowsList(Store st, BackendServer.Req r, List<JsonObject> all) {
        int limit = Math.max(1, r.i("limit", 10)), pageNo = Math.max(0, r.i("offset", 0)) + 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : page(all, pageNo, limit)) rows.add(st.row(p));
        return o("rows", rows, "count", all.size(), "licenseStatus", licence(st, r), "sptype", "", "spid", "", "sid", "");
    }

    /** The merchant's points (records of title, time, amount and whether it is a sign-in), kept in the seed's "points". */
    static JsonObject points(Store st, String m) {
        JsonObject all = st.seed.getAsJsonObject("points");
        if (!all.has(m)) all.add(m, o("records", new JsonArray()));
        return all.getAsJsonObject(m);
    }

    static int balance(JsonObject pts) {
        int sum = 0;
        for (JsonElement e : pts.getAsJsonArray("records")) sum += e.getAsJsonObject().get("amount").getAsInt();
        return sum;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static boolean signedOn(List<JsonObject> signs, LocalDate d) {
        for (JsonObject e : signs) if (day(e.get("time").getAsLong()).equals(d)) return true;
        return false;
    }
}
