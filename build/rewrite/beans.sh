#!/bin/bash
# Points every import of a shared bean or tracking type at its one
# class, and mends obfuscated class names to the real classes their uses show.
# Idempotent; run from the repository root.
set -e
cd "$(dirname "$0")/../.."
SRC=src/main/java
FILES=$(find $SRC -name '*.java' -o -name '*.kt')

# point NAME CANONICAL_PKG OTHER_PKG... : rewrite "import OTHER.NAME" to "import CANONICAL.NAME"
. build/rewrite/lib.sh

for n in ClickTrackType PvTrackParams ExposureTrackType PopupExposureTrackType ComponentExposureParams GoodsExposureParams \
         FeedGoodsExposureParams GoodsExposureData GoodsClickData GoodsClickParams GoodsBtnClickData GoodsBtnClickParams; do
  point $n rc reportdata reportevent reportparams track tracking trackparams trackevent tc
done
point EventMessage event app.event qb
point PermissionResult permission app.permission
# PictureType is PictureSelector's PictureMimeType under another name
for f in $(grep -lE '^import (picture|app\.picture|media)\.PictureType\b' $FILES 2>/dev/null); do
  perl -0pi -e 's/^import (picture|app\.picture|media)\.PictureType\b/import com.luck.picture.lib.config.PictureMimeType/mg; s/\bPictureType\.(typeVideo|typeImage|typeAudio|getMimeType)\(\)/"PictureMimeType.".{typeVideo=>"ofVideo",typeImage=>"ofImage",typeAudio=>"ofAudio",getMimeType=>"ofImage"}->{$1}."()"/ge; s/\bPictureType\./PictureMimeType./g' "$f"
done
point ImGroupMember app.chat.model im imbean imsdk member model
point ImMessage app.chat.model imbean model
point AdInfo app.ads ad app.ads.core listener
point AnalyticsTracker analytics tracker
point Analytics analytics kb oc
point TraceManager trace app.trace
point TraceReporter trace app.trace
# the analytics SDK's config that AppTracker builds is its SdkConfig
mend() { local f=$SRC/$1; shift; [ -f "$f" ] || return 0; for e in "$@"; do perl -0pi -e "$e" "$f"; done; }
mend app/analytics/AppTracker.java 's/^import tracker\.ShopShareInfo;/import analytics.SdkConfig;/m; s/\bShopShareInfo\.Builder\b/SdkConfig.Builder/g'

# RefreshEvent is SmartRefreshLayout's RefreshLayout under another name
for f in $(grep -lE '^import refresh\.RefreshEvent\b' $FILES 2>/dev/null); do
  perl -0pi -e 's/^import refresh\.RefreshEvent\b/import com.scwang.smart.refresh.layout.api.RefreshLayout/mg; s/\bRefreshEvent\b/RefreshLayout/g' "$f"
done

# TabEntity is the app's TabItem; ITabEntity is FlycoTabLayout's CustomTabEntity
for f in $(grep -lE '^import com\.valrifen\.bean\.TabEntity\b' $FILES 2>/dev/null); do
  perl -0pi -e 's/^import com\.valrifen\.bean\.TabEntity\b/import com.valrifen.business.shop.ui.TabItem/mg; s/\bTabEntity\b/TabItem/g' "$f"
done
for f in $(grep -lE '^import tablayout\.ITabEntity\b' $FILES 2>/dev/null); do
  perl -0pi -e 's/^import tablayout\.ITabEntity\b/import com.flyco.tablayout.listener.CustomTabEntity/mg; s/\bITabEntity\b/CustomTabEntity/g' "$f"
done
# SessionState of the analytics SDK is its SdkConfig
for f in $SRC/analytics/ReportJsonBuilder.java $SRC/analytics/SessionManager2.java; do
  [ -f "$f" ] && perl -pi -e 's/\bSessionState\b/SdkConfig/g' "$f"
done

# the home goods click of HomeReportEvent names GoodsClickData rc.EventJsonBuilder
mend() { local f=$SRC/$1; shift; [ -f "$f" ] || return 0; for e in "$@"; do perl -0pi -e "$e" "$f"; done; }
mend com/valrifen/xyyreport/page/home/HomeReportEvent.kt 's/^import rc\.EventJsonBuilder\n//m; s/\bEventJsonBuilder\b/GoodsClickData/g' \
  's/^(import rc\.ExposureTrackType)$/import rc.GoodsClickData\n$1/m unless /^import rc\.GoodsClickData$/m'

# the search page's button click report is GoodsBtnClickData
mend com/valrifen/xyyreport/page/search/SearchProductReport.kt 's/^import reportdata\.GoodsBtnClickReport\n//m; s/\bGoodsBtnClickReport\b/GoodsBtnClickData/g'

# ---- obfuscated names, mended in place (file, then perl expression) ----
mend() {
  local f=$SRC/$1; shift
  [ -f "$f" ] || return 0
  for e in "$@"; do perl -0pi -e "$e" "$f"; done
}
UNIT_J='s/^import (eg|base|function|lang|result)\.(w_2|Unit|EmptyResult);/import kotlin.Unit;/mg; s/\bw_2\.a\b/Unit.INSTANCE/g; s/\b(w_2|EmptyResult)\b/Unit/g'
for f in com/valrifen/activity/OrderDetailActivity.java com/valrifen/activity/PaymentActivity.java \
         com/valrifen/business/order/ui/OrderListFragment.java com/valrifen/view/RefundDetailsOptimizationLayout.java \
         com/valrifen/view/ShowBottomCartCouponDialog.java com/valrifen/activity/PaymentCheckCallback.java \
         com/valrifen/activity/RecommendShunShouMaiListener.java com/valrifen/activity/RecommendSuiXinPinListener.java \
         com/valrifen/activity/RefundListActivity.java com/valrifen/activity/ResumePaymentAction.java \
         com/valrifen/home/CartFragment.java com/valrifen/activity/SearchOrderActivity.java; do
  mend $f "$UNIT_J" 's/^import function\.OneArgFunction;/import kotlin.jvm.functions.Function1;/mg; s/\bOneArgFunction\b/Function1/g' \
     's/^import qg\.(a_2|Function0);/import kotlin.jvm.functions.Function0;/mg; s/\ba_2 callback\b/Function0<Unit> callback/g'
done
# kotlin stdlib pieces
mend app/sequence/SequenceScope.java 's/^import eg\.w_2;/import kotlin.Unit;/m; s/^import ig\.d_2;/import kotlin.coroutines.Continuation;/m' \
  's/^import coroutine\.b_2;/import kotlin.coroutines.intrinsics.IntrinsicsKt;/m; s/\bb_2\.c\(\)/IntrinsicsKt.getCOROUTINE_SUSPENDED()/g' \
  's/\bw_2\.a\b/Unit.INSTANCE/g; s/\bd_2<\? super w_2>/Continuation<? super Unit>/g; s/\bw_2\b/Unit/g'
mend app/sequence/EmptySequence.java 's/^import gg\.w_2;/import kotlin.collections.EmptyIterator;/m; s/\bw_2\.a\b/EmptyIterator.INSTANCE/g'
mend app/sequence/SequencesKt.java 's/\bqg\.l_2\b/kotlin.jvm.functions.Function1/g; s/\bqg\.p_2\b/kotlin.jvm.functions.Function2/g'
mend app/io/FileUtilsKt.java 's/^import app\.io\.h_2;/import kotlin.io.FileWalkDirection;/m; s/^import app\.io\.l_2;/import kotlin.io.FilesKt;/m' \
  's/\bh_2 mode\b/FileWalkDirection mode/g; s/\bl_2\.b\(/FilesKt.walk(/g'
mend com/valrifen/adapter/CrmRecommendHistoryAdapter.kt 's/^import gg\.l_2\n//m; s/\bl_2\.Z\((\w+), (\d+)\)/$1.take($2)/g'
mend com/valrifen/fragments/CommodityFragment.2.java 's/^import gg\.l_2;/import kotlin.collections.CollectionsKt;/m; s/\bl_2\.b\(/CollectionsKt.listOf(/g'
# RxJava / RxAndroid
mend app/rx/MaybeObserverBridge.java 's/^import gf\.b_2;/import io.reactivex.disposables.Disposable;/m; s/^import jf\.c_2;/import io.reactivex.internal.disposables.DisposableHelper;/m' \
  's/\bc_2\.h\(/DisposableHelper.validate(/g; s/\bb_2 (upstream|s)\b/Disposable $1/g'
mend app/rx2/SourceObservable.java 's/^import if_\.f_2;/import io.reactivex.functions.Consumer;/m; s/\bf_2<\? super gf\.b_2>/Consumer<? super io.reactivex.disposables.Disposable>/g; s/over gf\.b_2/over Disposable/g'
mend com/valrifen/utils/DelayedTimer.java 's/^import ef\.a_2;/import io.reactivex.android.schedulers.AndroidSchedulers;/m; s/\ba_2\.a\(\)/AndroidSchedulers.mainThread()/g'
# permissions: the app's PermissionChecker and its PermissionResult
mend com/valrifen/common/BaseActivity.java 's/^import if_\.f_2;/import io.reactivex.functions.Consumer;/m; s/\bnew f_2<j8\.a_2>/new Consumer<PermissionResult>/g' \
  's/\bj8\.a_2\b/PermissionResult/g; s/\bj8\.b_2\b/PermissionChecker/g; s/\bnew j8\.b_2\(/new PermissionChecker(/g' \
  's/\bpermissionResult\.a\b/permissionResult.name/g; s/\bpermissionResult\.b\b/permissionResult.granted/g; s/\bpermissionResult\.c\b/permissionResult.shouldShowRequestPermissionRationale/g' \
  's/^(import io\.reactivex\.functions\.Consumer;)$/$1\nimport permission.PermissionChecker;\nimport permission.PermissionResult;/m unless /^import permission\.PermissionResult;/m'
mend com/valrifen/activity/NongWebviewActivity.java 's/^import j8\.a_2;/import permission.PermissionResult;/m; s/^import j8\.b_2;/import permission.PermissionChecker;/m; s/\ba_2 result\b/PermissionResult result/g; s/\bb_2 rxPermissions = new b_2\(/PermissionChecker rxPermissions = new PermissionChecker(/g'
mend com/valrifen/business/correction/ui/fragment/CommonCorrectionFragment.kt 's/^import j8\.b_2$/import permission.PermissionChecker/m; s/\bb_2\(activity\)/PermissionChecker(activity)/g; s/\bresult\.b\b/result.granted/g' \
  's/^import p6\.a_2$/import com.luck.picture.lib.config.PictureMimeType/m; s/\ba_2\.p\(/PictureMimeType.getMimeType(/g; s/\ba_2\.n\(\)/PictureMimeType.ofImage()/g'
# FlycoTabLayout
for f in app/banner/ShopHomeFragment2.kt com/valrifen/business/invoice/ui/InvoiceCenterActivity.kt com/valrifen/home/BrandFragment.java \
         com/valrifen/view/DynamicTabProductLayout.java com/valrifen/business/shop/ui/TabItem.kt; do
  mend $f 's/^import n2\.b_2(;?)$/import com.flyco.tablayout.listener.OnTabSelectListener$1/m; s/\bb_2\b/OnTabSelectListener/g' \
     's/^import n2\.a_2(;?)$/import com.flyco.tablayout.listener.CustomTabEntity$1/m; s/\ba_2\b/CustomTabEntity/g'
done
# zxing
mend com/valrifen/utils/QrCodeGenerator.kt 's/^import r5\.f_2$/import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel/m; s/^import t4\.a_2$/import com.google.zxing.BarcodeFormat/m' \
  's/^import t4\.g_2$/import com.google.zxing.EncodeHintType/m; s/^import t4\.k_2$/import com.google.zxing.MultiFormatWriter/m; s/^import y4\.b_2$/import com.google.zxing.common.BitMatrix/m' \
  's/\bf_2\.H\b/ErrorCorrectionLevel.H/g; s/\ba_2\.QR_CODE\b/BarcodeFormat.QR_CODE/g; s/\bg_2\b/EncodeHintType/g; s/\bk_2\(\)/MultiFormatWriter()/g; s/\bb_2\b/BitMatrix/g'
# wheel
mend com/valrifen/view/PurchaseDatePickerDialog.kt 's/^import dg\.b_2$/import jsc.kit.wheel.base.WheelItem/m; s/\bb_2\(/WheelItem(/g'
# SmartRefreshLayout
mend com/valrifen/activity/FindSameGoodsActivity.kt 's/^import s7\.d_2$/import com.scwang.smart.refresh.layout.api.RefreshHeader/m; s/^import s7\.f_2$/import com.scwang.smart.refresh.layout.api.RefreshLayout/m' \
  's/^import w7\.c_2$/import com.scwang.smart.refresh.layout.simple.SimpleMultiListener/m; s/\bobject : c_2\(\)/object : SimpleMultiListener()/g; s/\bd_2\?/RefreshHeader?/g; s/\bit: f_2\b/it: RefreshLayout/g'
# XPopup
for f in com/valrifen/utils/AlertDialogUtils.kt com/valrifen/home/MainOneClickRestockingFragment.kt; do
  mend $f 's/^import c7\.f_2$/import com.lxj.xpopup.XPopup/m; s/\bf_2\.a_2\(/XPopup.Builder(/g' \
     's/^import e7\.c_2$/import com.lxj.xpopup.enums.PopupAnimation/m; s/\bc_2\.NoAnimation\b/PopupAnimation.NoAnimation/g' \
     's/^import f7\.h_2$/import com.lxj.xpopup.interfaces.SimpleCallback/m; s/\bobject : h_2\(\)/object : SimpleCallback()/g' \
     's/^import d7\.c_2$/import com.lxj.xpopup.animator.PopupAnimator/m; s/: c_2\(couponPopWindow\)/: PopupAnimator(couponPopWindow)/g'
done
# push SDK messages
mend com/lannetia/push/service/impl/OppoPushMsgReceiver.java 's/^import c6\.b_2;/import com.heytap.msp.push.mode.DataMessage;/m; s/\bb_2 messageVo\b/DataMessage messageVo/g'
mend com/lannetia/push/service/impl/OppoPushMsgCompatibleReceiver.java 's/^import c6\.b_2;/import com.heytap.msp.push.mode.DataMessage;/m; s/\bb_2 (messageVo\w*)\b/DataMessage $1/g'
mend com/lannetia/push/service/impl/HonorMsgReceiver.java 's/^import d6\.c_2;/import com.hihonor.push.sdk.HonorPushDataMsg;/m; s/\bc_2 message\b/HonorPushDataMsg message/g'
mend com/lannetia/push/service/impl/VivoPushMsgReceiver.java 's/^import v8\.c_2;/import com.vivo.push.model.UnvarnishedMessage;/m; s/\bc_2 msg\b/UnvarnishedMessage msg/g'
# logging of the IM listeners
for f in app/chat/tencent/ImListener.kt app/chat/tencent/GroupMessageListener.kt; do
  mend $f 's/^import z0\.d_2$/import app.log.Logger/m; s/\bd_2\.h\(("[^"]*")\)\.a\(/Logger.tag($1).error(/g; s/\bd_2\.h\(/Logger.tag(/g; s/\bd_2\.b\(/Logger.debug(/g; s/each event name to d_2;/each event name to Logger;/; s/through h\(\.\.\.\)\.a\(\.\.\.\); plain events use b\(\.\.\.\)/through Logger.tag(...).error(...); plain events use Logger.debug(...)/ '
done
# analytics report centre of the search pages
mend com/valrifen/search/JGReportSearchProductActivity.kt 's/^import ue\.a_2$/import ue.ReportCenter/m; s/\ba_2\.a\(\)\.d\(/ReportCenter.instance().report(/g'
mend com/valrifen/utils/IntervalTaskManager.kt 's/\bef\.a_2\.a\(\)/io.reactivex.android.schedulers.AndroidSchedulers.mainThread()/g; s/\bag\.a_2\.a\(\)/io.reactivex.schedulers.Schedulers.computation()/g'
mend app/rxqueue/ConditionalQueue.java 's/\bgf\.b_2\b/io.reactivex.disposables.Disposable/g'
mend com/valrifen/activity/OrderDetailProductListActivity.kt 's/\bgg\.l_2\.d0\((\w+)\)/$1.toMutableList()/g'
# the report path: the page params are properties, as XyyReportActivity and most reports use them
mend com/valrifen/xyyreport/spm/IPageParams.kt 's/    fun getSpmCtn\(\): SpmBean\?\n\n    fun setSpmCtn\(spm: SpmBean\?\)\n/    var spmCtn: SpmBean?\n/' \
  's/    fun getSpmCtnNewInstance\(\): SpmBean\?/    val spmCtnNewInstance: SpmBean?/'
for f in com/valrifen/home/MainAnalysisActivity.kt com/valrifen/xyyreport/ReportUtil.kt com/valrifen/xyyreport/page/commodity/CommodityDetailReport.kt \
         com/valrifen/xyyreport/page/payResult/PayResultGoodsListReport.kt com/valrifen/xyyreport/page/search/goodsList/report/PayResultGoodsListReport.kt \
         com/valrifen/xyyreport/page/search/goodsList/report/ShopGoodsListTabReport.kt; do
  mend $f 's/\bgetSpmCtnNewInstance\(\)/spmCtnNewInstance/g; s/\bgetSpmCtn\(\)/spmCtn/g; s/\bsetSpmCtn\(([^()]*)\)/spmCtn = $1/g'
done
mend com/valrifen/xyyreport/ReportUtil.kt 's/\bpageParams\.spmExtra\b/pageParams.getSpmExtra()/g'
# the network envelope's "update the server time" is ServerTimeSync's sync
mend app/net/DialogHandler.kt 's/\bSessionState\.getInstance\(\)\.updateServerTime\(\)/ServerTimeSync.getInstance().requestSync()/g' \
  's/^(import com\.valrifen\.common\.CouponTracker)$/$1\nimport app.common.support.ServerTimeSync/m unless /^import app\.common\.support\.ServerTimeSync$/m'
# RxJava's Observable and Observer under obfuscated names
for f in $(grep -lE '^import io\.reactivex\.(l_2|s_2)\b' $FILES 2>/dev/null); do
  perl -0pi -e 's/^import io\.reactivex\.l_2\b/import io.reactivex.Observable/mg; s/^import io\.reactivex\.s_2\b/import io.reactivex.Observer/mg; s/\bl_2\b/Observable/g; s/\bs_2\b/Observer/g' "$f"
done
# kotlin's hashMapOf under an obfuscated name (the tracking maps AppTracker takes)
for f in app/operation2/OperationTracker.kt com/fenterio/adapter/SpellGroupPopWindow.kt; do
  mend $f 's/^import gg\.d0_2\n//m; s/\bd0_2\.g\(/hashMapOf(/g'
done
echo "beans.sh done"
