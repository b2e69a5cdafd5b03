#!/bin/bash
# Points imports of part-screensC names at the one real class or function. Idempotent; run from the
# repo root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
# point NAME NEWPKG OLDPKG... : rewrites "import OLDPKG.NAME" to "import NEWPKG.NAME" in .java and .kt files
point() {
    local name=$1 new=$2; shift 2
    for old in "$@"; do
        grep -rlE --include=*.java --include=*.kt "^import ${old//./\\.}\.${name}\b" $SRC 2>/dev/null | while read -r f; do
            perl -pi -e "s/^import \Q${old}.${name}\E\b/import ${new}.${name}/" "$f"
        done
    done
}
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
