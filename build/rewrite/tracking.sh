#!/bin/bash
# Points imports of the tracking functions, SmartRefreshLayout's header API and the tag spans at the one
# real class or function, and drops stale imports of made-up names. Idempotent; run from the repo root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
# point NAME NEWPKG OLDPKG... : rewrites "import OLDPKG.NAME" to "import NEWPKG.NAME" in .java and .kt files
. build/rewrite/lib.sh
# tracking functions of app/analytics/TrackingKt.kt and FlowDataKt.kt
for n in trackCommodityDetails trackListExposure trackListExposureWithSort trackOrderDetail trackOrderExposure \
         trackOrderExposureWithSort trackSearchActiveExposure trackSelectedShopsClick trackSelectedShopsExposure \
         trackSelectedShopsDrugClick trackSelectedShopsDrugExposure appendFlowParams; do
    point $n app.analytics analytics
done
# SmartRefreshLayout's header API
point RefreshHeader com.scwang.smart.refresh.layout.api refresh
point RefreshKernel com.scwang.smart.refresh.layout.api refresh
point RefreshState com.scwang.smart.refresh.layout.constant refreshconstant
point SpinnerStyle com.scwang.smart.refresh.layout.constant refreshconstant
point appendTagSpans app.crypto spans
# Imports of made-up names whose uses were mended to the real class: drop the import once nothing in
# the file names it any more (a merge can bring the old import back beside the new one).
for imp in analytics.ZhugeTracker com.valrifen.utils.ToastHelper com.valrifen.view.ToastStyle \
           com.valrifen.utils.ToastUtils2 com.valrifen.view.toast.ToastType resources.ColorResources \
           com.valrifen.utils.PriceFormatter com.valrifen.view.CenteredImageSpan constant.Constant \
           holder.withItem adapter.bind text.bindHolderItem text.bindControlText text.bindSeckillText \
           extensions.ifNotNull gg.d0_2 timeutil.CountDownFormatter util.ScreenUtil resource.getResourcesColor \
           goods.GoodsRowType com.valrifen.utils.IntervalListener com.valrifen.utils.ImageUrlUtils \
           entry.ICouponEntryType coupon.ICouponEntryType app.coupon.PlaceholderResult app.viewmodel.UrlBuilder \
           tagview.bindTag tagview.setTagView ui.setTagStyle ui.bindSingleTag ext.addGridSpacing \
           ext.bindNameAndSpec ext.loadImage com.fenterio.adapter.ExposureTracker viewmodel.ProductViewModel \
           productdetail.ProductDetailViewModel pager.SessionState w2.PinyinUtil; do
    name=${imp##*.}
    grep -rlE --include=*.java --include=*.kt "^import ${imp//./\\.};?\s*$" $SRC 2>/dev/null | while read -r f; do
        if ! grep -v '^import ' "$f" | grep -qw "$name"; then
            perl -ni -e "print unless /^import \Q${imp}\E;?\s*\$/" "$f"
        fi
    done
done
