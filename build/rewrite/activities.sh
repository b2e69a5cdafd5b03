#!/bin/bash
# Points imports of made-up names in the com.valrifen activity screens at the one real class, and renames
# the uses where the made-up name stands for a class or function of another name. Idempotent; run from the repo root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
# point NAME NEWPKG OLDPKG... : rewrites "import OLDPKG.NAME" to "import NEWPKG.NAME" in .java and .kt files
. build/rewrite/lib.sh
# rename FILE OLDIMPORT NEWIMPORT OLDNAME NEWNAME : in one file, swaps the import and the simple name
rename() {
    local f=$SRC/$1 oi=$2 ni=$3 on=$4 nn=$5
    [ -f "$f" ] || return 0
    grep -qE "^import \Q$oi\E;?$" "$f" 2>/dev/null || grep -qF "import $oi" "$f" || return 0
    if grep -qE "^import ${ni//./\\.};?$" "$f"; then
        perl -ni -e "print unless /^import \Q$oi\E;?\$/" "$f"
    else
        perl -pi -e "s/^import \Q$oi\E(;?)\$/import $ni\$1/" "$f"
    fi
    perl -pi -e "s/\b$on\b/$nn/g unless /^import /" "$f"
}

# functions of app/crypto/TagText.kt
point startCountdownHms app.crypto time
rename com/valrifen/activity/RefundListActivity.java timer.CountDownUtil app.crypto.TagTextKt CountDownUtil TagTextKt
# resource helpers of app.util.ScreenUtils
rename com/valrifen/activity/PaymentActivity.java resource.ResUtils app.util.ScreenUtils ResUtils ScreenUtils
rename com/valrifen/adapter/CollectAdapter.java base.ui.common.utils.ResUtils app.util.ScreenUtils ResUtils ScreenUtils
# the app's event bus and message
rename com/valrifen/activity/AptitudeDetailActivity.java event.EventBus event.EventBus2 EventBus EventBus2
f=$SRC/com/valrifen/activity/AptitudeDetailActivity.java; [ -f $f ] && perl -pi -e "s/\\bEventBus2\\.postEvent\\(/EventBus2.post(/" $f
rename com/valrifen/activity/SearchSkuGrossActivity.java com.valrifen.common.eventbus.Event event.EventMessage Event EventMessage
# the app's task executor
rename com/valrifen/activity/PaywayActivity.java executor.TaskRunner app.common.support.TaskExecutor TaskRunner TaskExecutor
rename com/zxing/activity/OldCaptureActivity.java com.calvaria.app.common.UiThreadExecutor app.common.support.TaskExecutor UiThreadExecutor TaskExecutor
# com/valrifen/utils/BothNotNull.kt
rename com/valrifen/business/invoice/adapter/InvoiceDownloadRecordAdapter.kt ext.withNonNull com.valrifen.utils.ifBothNotNull withNonNull ifBothNotNull
# Kotlin's own hashMapOf and Pair, under made-up names
f=$SRC/com/valrifen/activity/BrowsePDFActivity.kt
if [ -f $f ]; then
    perl -ni -e 'print unless /^import (collections\.MapUtils|tuples\.PairFactory)$/' $f
    perl -pi -e 's/\bMapUtils\.create\(/hashMapOf(/g; s/\bPairFactory\.create\(/Pair(/g' $f
fi
# app.analytics.AppTracker under a made-up name
f=$SRC/com/valrifen/activity/PayResultActivity.kt
if grep -q '^import app.analytics.XyyIoUtil$' $f 2>/dev/null; then
    if grep -q '^import app.analytics.AppTracker$' $f; then
        perl -ni -e 'print unless /^import app\.analytics\.XyyIoUtil$/' $f
    else
        perl -pi -e 's/^import app\.analytics\.XyyIoUtil$/import app.analytics.AppTracker/' $f
    fi
    perl -pi -e 's/XyyIoUtil\.PAGE_SUCCESS_ONLINE/AppTracker.pageSuccessOnLine/g; s/XyyIoUtil\.PAGE_SUCCESS_UNDERLINE/AppTracker.pageSuccessUnderLine/g;
        s/XyyIoUtil\.trackJson\(/AppTracker.trackWithProps(/g; s/XyyIoUtil\.trackMap\(("[^"]*"), (\w+)\)/AppTracker.trackMapEvent($1, HashMap($2))/g;
        s/XyyIoUtil\.track\(/AppTracker.trackEvent(/g' $f
fi
# kotlin.Unit under a made-up name
rename com/valrifen/activity/SearchOrderActivity.java result.EmptyResult kotlin.Unit EmptyResult Unit
# com/valrifen/utils/DecimalMath.java
rename com/valrifen/activity/MyBankingActivity.java com.valrifen.utils.MoneyUtils com.valrifen.utils.DecimalMath MoneyUtils DecimalMath
perl -pi -e 's/\bDecimalMath\.format\(credit\)/DecimalMath.format2(credit)/' $SRC/com/valrifen/activity/MyBankingActivity.java
# the video player library (stubs/: org.lynxz.zzplayerlibrary)
point PlayerCallback org.lynxz.zzplayerlibrary.controller player
point OrientationUtils org.lynxz.zzplayerlibrary.util playerutil
# com.apkfuns.logutils.LogUtils.tag(String).d(Object) under a made-up name
rename com/valrifen/activity/ProductDetailActivity.java logging.TagLogger com.apkfuns.logutils.LogUtils TagLogger LogUtils
# the dialog button listener of CommonDialog2
rename com/valrifen/activity/PaywayActivity.java com.valrifen.common.OnDialogButtonClickListener com.valrifen.common.OnItemClickListener OnDialogButtonClickListener OnItemClickListener
# com/valrifen/utils/AlertDialogUtils.kt
f=$SRC/com/valrifen/activity/jdpay/MyWealthActivity.kt
if grep -q '^import com.valrifen.utils.PayPopupUtils$' $f 2>/dev/null; then
    perl -pi -e 's/^import com\.valrifen\.utils\.PayPopupUtils$/import com.valrifen.utils.showPayStateDialog/; s/\bPayPopupUtils\.showDialog\(/showPayStateDialog(/g' $f
fi
point PhotoPickDialog app.dialog dialog
# com.valrifen.view.ItemClickHelper (the swipe-to-delete row helper), under its older names
f=$SRC/com/valrifen/activity/MyOrderListActivity.java
if grep -q '^import fa\.ItemTouchHelper;' $f 2>/dev/null; then
    perl -pi -e 's/^import fa\.ItemTouchHelper;/import com.valrifen.view.ItemClickHelper;/;
        s/\bItemTouchHelper\.ItemActionListener\b/ItemClickHelper.OnChildClickListener/g;
        s/\bItemTouchHelper\.ItemClickListener\b/ItemClickHelper.OnItemClickListener/g;
        s/\bItemTouchHelper\b/ItemClickHelper/g;
        s/\.setMenuId\(/.setDeleteViewId(/; s/\.setActionListener\(/.setOnChildClickListener(/; s/\.setItemClickListener\(new ItemClickHelper/.setOnItemClickListener(new ItemClickHelper/;
        s/public void onAction\(int action, int position\)/public void onChildClick(int action, int position)/' $f
fi
