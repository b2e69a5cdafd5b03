#!/bin/bash
# Points view-binding names the code imports under com.valrifen.databinding or made-up
# packages (databinding, cc) at the one class in app.ui.binding. Some are classes of the first commit
# under another name (same layout, same fields): those uses are renamed to that class.
# DataBinderMapperImpl keeps its cc imports: it names data-binding classes.
# Idempotent; run from the repository root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
FILES=$(find $SRC \( -name '*.java' -o -name '*.kt' \) ! -name DataBinderMapperImpl.java)

# Same name, made-up package.
for n in CommodityCouponPromotionBinding FragmentGiftSelectBinding \
         FragmentHomeTabCommonBinding ItemAdBinding ItemCommodityBinding; do
  grep -lE "^import (cc|databinding)\.$n\b" $FILES 2>/dev/null | xargs -r perl -pi -e "s/^import (cc|databinding)\.$n\b/import app.ui.binding.$n/"
done

# rename OLD NEW: the binding of OLD's layout is app.ui.binding.NEW.
rename() {
  local old=$1 new=$2
  for f in $(grep -lE "^import (com\.valrifen\.databinding|databinding|cc|app\.ui\.binding)\.$old\b" $FILES 2>/dev/null); do
    if grep -qE "^import app\.ui\.binding\.$new\$" "$f"; then
      perl -ni -e "print unless /^import (com\.valrifen\.databinding|databinding|cc|app\.ui\.binding)\.$old\b/" "$f"
    fi
    perl -pi -e "s/^import (com\.valrifen\.databinding|databinding|cc|app\.ui\.binding)\.$old\b/import app.ui.binding.$new/; s/\b$old\b/$new/g" "$f"
  done
}
rename ActivityAllDrugBinding TitleBarBinding
rename ActivityAptitudeAuditBinding FrameContentBinding
rename ActivityAptitudeEditBinding AptitudeActivityBinding
rename ActivityAptitudeManagerBinding AptitudeBinding
rename ActivityEditInvoiceHistoryBinding RefreshListBinding3
rename ActivityRegisterBinding PrivacyLoginBinding
rename ActivitySuperValueFloorListBinding RefreshListBinding4
rename FragmentMainOftenChildBinding RefreshListBinding
rename FragmentSearchSpurchaseGoodsBinding RefreshListBinding2
rename FragmentShopGoodsBinding SearchFilterBinding
rename FragmentMainOftenBinding TabPagerBinding
rename ItemAdBannerBinding BannerBinding
exit 0
