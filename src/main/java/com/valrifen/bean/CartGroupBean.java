package com.valrifen.bean;

/**
 * One row of the older cart list: a group title (item type 10/11), a package head (12), a goods row
 * (0-2) or a package discount row (13).
 */
public class CartGroupBean {
    /**
     * Selects which of the fields below are meaningful. Nothing in the class enforces that
     * pairing, so any setter can be called for any row kind.
     */
    private int itemType;
    private String title;
    private String titleUrl;
    private String titleUrlText;
    private int valid;
    private int id;
    /**
     * Id fields are ints, so an id that was never set reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int productId;
    private int packageId;
    private String name;
    private String spec;
    private String imageUrl;
    /**
     * Money values stay as text, so any sum or comparison must parse them first, and a null reads
     * as null rather than zero.
     */
    private String price;
    private String subtotal;
    private String discount;
    private String downPrice;
    /**
     * A plain int count with no bounds, so negative or zero values are stored as given.
     */
    private int amount;
    /**
     * status and productStatus are separate ints, and both default to 0 when never set.
     */
    private int status;
    private int productStatus;
    /**
     * Flags default to false when never set.
     */
    private boolean hasBuyReward;
    private boolean hasNew;
    private boolean hasProm;
    /**
     * Declared as Object, so a reader must cast it to the stored type, and a wrong cast fails only
     * at run time.
     */
    private Object product;
    private String promotionTag;
    private String stockTitle;
    private String blackProductText;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleUrlText() {
        return titleUrlText;
    }

    public void setTitleUrlText(String titleUrlText) {
        this.titleUrlText = titleUrlText;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public boolean isHasBuyReward() {
        return hasBuyReward;
    }

    public void setHasBuyReward(boolean hasBuyReward) {
        this.hasBuyReward = hasBuyReward;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isHasProm() {
        return hasProm;
    }

    public void setHasProm(boolean hasProm) {
        this.hasProm = hasProm;
    }

    /**
     * Returns the same reference that was stored, with no copy or cast.
     */
    public Object getProduct() {
        return product;
    }

    public void setProduct(Object product) {
        this.product = product;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public String getStockTitle() {
        return stockTitle;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public String getBlackProductText() {
        return blackProductText;
    }

    /**
     * Like every setter here, it overwrites the field without checks, and null is stored as is.
     */
    public void setBlackProductText(String blackProductText) {
        this.blackProductText = blackProductText;
    }
}
