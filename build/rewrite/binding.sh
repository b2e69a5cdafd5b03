#!/bin/bash
# Part "binding": points imports of view-binding classes under made-up packages (databinding, cc) at the
# one class in app.ui.binding. DataBinderMapperImpl keeps its cc imports: it names data-binding classes.
# Idempotent; run from the repository root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
FILES=$(find $SRC \( -name '*.java' -o -name '*.kt' \) ! -name DataBinderMapperImpl.java)

for n in ActivitySuperValueFloorListBinding CommodityCouponPromotionBinding FragmentGiftSelectBinding \
         FragmentHomeTabCommonBinding ItemAdBannerBinding ItemAdBinding ItemCommodityBinding; do
  grep -lE "^import (cc|databinding)\.$n\b" $FILES 2>/dev/null | xargs -r perl -pi -e "s/^import (cc|databinding)\.$n\b/import app.ui.binding.$n/"
done
exit 0
