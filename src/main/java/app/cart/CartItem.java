/*
 * Holds one cart line as normalised strings: each text field is trimmed and null becomes an empty
 * string, quantity becomes "1" when empty, and selected is stored as given. The two shorter
 * constructors chain into the full one, supplying empty text fields and selected = true. isValid
 * reports whether id and quantity are both present and not the literal "0".
 */
package app.cart;

public class CartItem {
    private final String productId;
    private final String quantity;
    private final String name;
    private final String code;
    private final String remark;
    private final String spec;
    private final String attribute;
    private final String detail;
    private final boolean selected;
    private final String extension;
    private final String memo;

    public CartItem(String productId, String quantity) {
        // The form CartCodec.decode uses: every descriptive field is empty and selected is true.
        this(productId, quantity, "", "", "", "", "", "");
    }

    /**
     * Compares strings only; the values are never parsed as numbers.
     */
    public boolean isValid() {
        return !isBlank(productId) && !"0".equals(productId) &&
                !isBlank(quantity) && !"0".equals(quantity);
    }

    public CartItem(String productId,
                    String quantity,
                    String name,
                    String code,
                    String remark,
                    String spec,
                    String attribute,
                    String detail) {
        this(productId, quantity, name, code, remark, spec, attribute, detail, true, "", "");
    }

    public CartItem(String productId,
                    String quantity,
                    String name,
                    String code,
                    String remark,
                    String spec,
                    String attribute,
                    String detail,
                    boolean selected,
                    String extension,
                    String memo) {
        this.productId = productId == null ? "" : productId.trim();
        String safeQuantity = quantity == null ? "" : quantity.trim();
        // Null, empty or whitespace-only quantities all end up as "1", so getQuantity never
        // returns an empty string.
        this.quantity = isBlank(safeQuantity) ? "1" : safeQuantity;
        this.name = name == null ? "" : name.trim();
        this.code = code == null ? "" : code.trim();
        this.remark = remark == null ? "" : remark.trim();
        this.spec = spec == null ? "" : spec.trim();
        this.attribute = attribute == null ? "" : attribute.trim();
        this.detail = detail == null ? "" : detail.trim();
        this.selected = selected;
        this.extension = extension == null ? "" : extension.trim();
        this.memo = memo == null ? "" : memo.trim();
    }

    /**
     * Only null or zero length counts as blank; this works because the constructor trims values
     * before they are checked.
     */
    private static boolean isBlank(String value) {
        return value == null || value.length() == 0;
    }

    public String getSpec() {
        return spec;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMemo() {
        return memo;
    }

    public String getProductId() {
        return productId;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }
}
