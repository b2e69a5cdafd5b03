/*
 * Stand-in for the app's backend: its data. Read once from seed.json, then kept and changed in
 * memory (sessions, chosen shop, cart lines, received coupons) while the server runs.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    /** One cart line of a merchant; the line's id is its skuId. A line bought at a promotion's price carries it (0: the product's). */
    static final class Line {
        final long skuId;
        int amount;
        boolean selected;
        double price;

        Line(long skuId, int amount, boolean selected) {
            this.skuId = skuId;
            this.amount = amount;
            this.selected = selected;
        }
    }

    final JsonObject seed;
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    final Map<String, JsonObject> shops = new LinkedHashMap<>();
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<Integer, JsonObject> couponTemplates = new LinkedHashMap<>();
    final Map<String, Map<Integer, Long>> received = new HashMap<>();
    final Map<String, LinkedHashMap<Long, Line>> carts = new HashMap<>();
    final List<Map<String, String>> agreementLog = new ArrayList<>();
    /** Search keywords by merchant, newest first; followed skus by merchant (price and stock when followed, alert); error reports. */
    final Map<String, List<JsonObject>> searchHistory = new HashMap<>();
    final Map<String, LinkedHashMap<Long, JsonObject>> favorites = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** The skus each merchant opened on the detail page, latest first (browsing history). */
    final Map<String, List<Long>> viewed = new HashMap<>();
    /** The SMS codes "sent", by phone number: the last one each. */
    final Map<String, String> codes = new HashMap<>();
    /** Sessions (tokens) of risky accounts that passed the SMS check. */
    final java.util.Set<String> verified = new java.util.HashSet<>();
    /** The monthly purchase statements "sent" by email, as "merchantId email yyyy-MM". */
    final List<String> statements = new ArrayList<>();
    /** After-sales requests (invoices, licences), newest first; AfterSales fills and serves them. */
    final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The sign-in (its first token) of each refreshed token. */
    private final Map<String, String> signInOf = new HashMap<>();
    private final Map<String, String> chosen = new HashMap<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.put(str(e.getAsJsonObject(), "account"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            merchants.put(str(e.getAsJsonObject(), "merchantId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            shops.put(str(e.getAsJsonObject(), "shopCode"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("couponTemplates")) {
            couponTemplates.put(e.getAsJsonObject().get("templateId").getAsInt(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("receivedCoupons").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                received.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>()).put(id.getAsInt(), 0L);
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("searchHistory").entrySet()) {
            for (JsonElement h : e.getValue().getAsJsonArray()) history(e.getKey()).add(h.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("favorites").entrySet()) {
            for (JsonElement f : e.getValue().getAsJsonArray()) favorites(e.getKey()).put(f.getAsJsonObject().get("skuId").getAsLong(), f.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("carts").entrySet()) {
            for (JsonElement l : e.getValue().getAsJsonArray()) {
                JsonObject o = l.getAsJsonObject();
                long sku = o.get("skuId").getAsLong();
                cart(e.getKey()).put(sku, new Line(sku, o.get("amount").getAsInt(), o.get("selected").getAsBoolean()));
            }
        }
    }

    /** System property backend.seed, else stubs/backend/seed.json in the working folder or above. */
    static Path defaultSeed() {
        String given = System.getProperty("backend.seed");
        if (given != null) return Paths.get(given);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/backend/seed.json");
            if (Files.exists(p)) return p;
        }
        throw new IllegalStateException("stubs/backend/seed.json not found; set -Dbackend.seed");
    }

    static Store load(Path seed) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    // ---- accounts and sessions ----

    /** Gives out a new token for the account; it stays valid while the server runs. */
    String signIn(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(account, "account"));
        return token;
    }

    /** A new token for the account that goes on with the sign-in of the token it replaces. */
    String refresh(String old, JsonObject account) {
        String token = signIn(account);
        signInOf.put(token, signInOf(old));
        return token;
    }

    /** The sign-in a token belongs to: its first token. */
    String signInOf(String token) {
        return signInOf.getOrDefault(token, token);
    }

    void expire(String phone) {
        tokens.values().removeIf(phone::equals);
    }

    JsonObject accountOfToken(String token) {
        String phone = token == null || token.isEmpty() ? null : tokens.get(token);
        return phone == null ? null : accounts.get(phone);
    }

    /** Moves the account to a new phone number: it signs in with it, and its sessions stay valid. */
    void changePhone(JsonObject account, String phone) {
        String old = str(account, "account");
        accounts.remove(old);
        account.addProperty("account", phone);
        accounts.put(phone, account);
        tokens.replaceAll((t, p) -> p.equals(old) ? phone : p);
        if (chosen.containsKey(old)) chosen.put(phone, chosen.remove(old));
    }

    List<String> merchantIds(JsonObject account) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("merchants")) ids.add(e.getAsString());
        return ids;
    }

    boolean ownsMerchant(JsonObject account, String merchantId) {
        return merchantIds(account).contains(merchantId);
    }

    void choose(JsonObject account, String merchantId) {
        chosen.put(str(account, "account"), merchantId);
    }

    String currentMerchant(JsonObject account) {
        String m = chosen.get(str(account, "account"));
        List<String> ids = merchantIds(account);
        return m != null ? m : ids.isEmpty() ? null : ids.get(0);
    }

    /** A shop of a merchant passed review only when both its own and its link's status are 2. */
    static boolean audited(JsonObject merchant) {
        return merchant.get("merchantStatus").getAsInt() == 2 && merchant.get("associateStatus").getAsInt() == 2;
    }

    /** The status of the account's link to the shop: the account's own ("links"), else the shop's. */
    int associateStatus(JsonObject account, String merchantId) {
        JsonObject links = account.getAsJsonObject("links");
        if (links != null && links.has(merchantId)) return links.get(merchantId).getAsInt();
        return merchants.get(merchantId).get("associateStatus").getAsInt();
    }

    /** Whether the account may enter the shop: both the shop and the account's link passed review (2). */
    boolean audited(JsonObject account, String merchantId) {
        return merchants.get(merchantId).get("merchantStatus").getAsInt() == 2 && associateStatus(account, merchantId) == 2;
    }

    JsonObject defaultAddress(String merchantId) {
        JsonObject first = null;
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "merchantId").equals(merchantId)) continue;
            if (a.get("isDefault").getAsBoolean()) return a;
            if (first == null) first = a;
        }
        return first;
    }

    static String fullAddress(JsonObject a) {
        return a == null ? "" : str(a, "province") + str(a, "city") + str(a, "district") + str(a, "street") + str(a, "address");
    }

    /** "Sends" a new six-digit SMS code to the phone and keeps it. */
    String sendCode(String phone) {
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    /** Whether code is the last one sent to the phone. */
    boolean checkCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }

    // ---- products ----

    JsonObject shopOf(JsonObject product) {
        return shops.get(str(product, "shopCode"));
    }

    /** Level-1 category id of a level-2 id (or the id itself when it is level 1). */
    int topCategory(int id) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == id) return id;
            for (JsonElement r : c.getAsJsonArray("rows")) {
                if (r.getAsJsonObject().get("id").getAsInt() == id) return c.get("id").getAsInt();
            }
        }
        return -1;
    }

    boolean inCategory(JsonObject product, int categoryId) {
        int own = product.get("categoryId").getAsInt();
        return own == categoryId || topCategory(own) == categoryId;
    }

    /** A product as the app's RowsBean reads it: status 1 on sale, 2 sold out. */
    JsonObject row(JsonObject p) {
        JsonObject r = p.deepCopy();
        int stock = r.remove("stock").getAsInt();
        r.remove("saleNum");
        r.remove("createTime");
        JsonObject shop = shopOf(p);
        r.addProperty("availableQty", stock);
        r.addProperty("status", stock > 0 ? 1 : 2);
        // a group-buy (actPt) or group purchase (actPgby) product is bought through its promotion, not added to the cart
        r.addProperty("canAddToCart", stock > 0 && !p.has("actPt") && !p.has("actPgby"));
        r.addProperty("isNormalGoods", true);
        r.addProperty("categoryFirstId", String.valueOf(topCategory(p.get("categoryId").getAsInt())));
        r.addProperty("suggestPrice", str(p, "retailPrice"));
        // the retail price's margin over the merchant's price, as the detail's suggested-price row shows it ("29%")
        double retail = num(p, "retailPrice");
        r.addProperty("grossMargin", retail > 0 ? Math.round((retail - num(p, "fob")) / retail * 100) + "%" : "");
        r.addProperty("shopName", str(shop, "shopName"));
        r.addProperty("orgId", str(shop, "orgId"));
        r.addProperty("companyName", str(shop, "companyName"));
        r.addProperty("isThirdCompany", shop.get("isThirdCompany").getAsInt());
        return r;
    }

    List<JsonObject> history(String merchantId) {
        return searchHistory.computeIfAbsent(merchantId, k -> new ArrayList<>());
    }

    LinkedHashMap<Long, JsonObject> favorites(String merchantId) {
        return favorites.computeIfAbsent(merchantId, k -> new LinkedHashMap<>());
    }

    // ---- carts ----

    LinkedHashMap<Long, Line> cart(String merchantId) {
        return carts.computeIfAbsent(merchantId, k -> new LinkedHashMap<>());
    }

    /** Sets a line's quantity, capped by stock; 0 removes it. Returns the quantity kept. */
    int setAmount(String merchantId, long skuId, int amount) {
        JsonObject p = products.get(skuId);
        if (p == null) throw new BackendServer.Fail(BackendServer.REFUSED, "商品不存在");
        int stock = p.get("stock").getAsInt();
        if (amount > 0 && stock <= 0) throw new BackendServer.Fail(BackendServer.REFUSED, "商品已售罄");
        int qty = Math.max(0, Math.min(amount, stock));
        if (qty == 0) {
            cart(merchantId).remove(skuId);
        } else {
            cart(merchantId).computeIfAbsent(skuId, k -> new Line(k, 0, true)).amount = qty;
        }
        return qty;
    }

    // ---- orders ----

    List<JsonObject> ordersOf(String merchantId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) if (str(o, "merchantId").equals(merchantId)) list.add(o);
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    /** What an order costs: its lines less its coupons' discount. */
    static double orderMoney(JsonObject order) {
        double sum = -num(order, "discount");
        for (JsonElement e : order.getAsJsonArray("items")) {
            sum += num(e.getAsJsonObject(), "price") * e.getAsJsonObject().get("amount").getAsInt();
        }
        return Math.round(sum * 100) / 100.0;
    }
}
