#!/bin/bash
# Points imports of names that exist under another package (the push SDKs, RxJava, the report params,
# the update dialog, the video player) at the one real class, and mends the uses of made-up or obfuscated
# names to the real ones in the files that use them.
# Idempotent; run from the repository root: bash build/rewrite/pushsdk.sh
set -e
cd "$(dirname "$0")/../.."
S=src/main/java

# point_full OLD.NAME imports at NEW.NAME in every source file that has them
. build/rewrite/lib.sh
# perl substitution in one file, if it is there
ed1() {  # ed1 FILE PERL-EXPR
  [ -f "$S/$1" ] && perl -pi -e "$2" "$S/$1" || true
}

point_full app.common.Constants app.constant.Constants
point_full plugins.SchedulerHooks io.reactivex.plugins.RxJavaPlugins
point_full schedulerimpl.SingleScheduler io.reactivex.internal.schedulers.SingleScheduler
point_full schedulerimpl.TrampolineScheduler io.reactivex.internal.schedulers.TrampolineScheduler
point_full util.ObjectChecks io.reactivex.internal.functions.ObjectHelper
point_full honorpush.ApiCallback com.hihonor.push.sdk.HonorPushCallback
point_full honorpush.HonorPushApi com.hihonor.push.sdk.HonorPushClient
point_full honor.ShopShareInfo com.hihonor.push.sdk.HonorPushClient
point_full oppocallback.OppoPushCallback com.heytap.msp.push.callback.ICallBackResultService
point_full oppopush.OppoPushApi com.heytap.msp.push.HeytapPushManager
point_full push.PushStateListener com.vivo.push.IPushActionListener
point_full push.VivoPushManager com.vivo.push.PushClient
point_full vivopush.VivoManifestException com.vivo.push.util.VivoPushException
point_full app.log.Logger2 app.log.Logger
point_full tc.BtnClickData rc.GoodsBtnClickData
point_full report.PvReportParams rc.PvTrackParams
point_full reportevent.PageEvent rc.PvTrackParams
point_full reportdata.PageViewData rc.PageViewData
point_full tracking.ShopSearchPvParams rc.ShopSearchPvParams
point_full com.valrifen.view.QualificationItem com.valrifen.view.GroupItemData
point_full app.account.fragments.SwitchParams app.account.fragments.TypedParams
point_full com.valrifen.utils.p1_2 com.valrifen.utils.UserSessionStore
point_full com.valrifen.utils.w1_2 com.valrifen.utils.UserSessionStore
point_full icon.withBaseUrl app.tag.icon.withBaseUrl
point_full app.constant.config app.constant.IntentKeys

# resource-id holder classes are the app's R
for f in app/update/AppFileController.java app/update2/UpdateDialog.java app/common/support/MessageDialog.java app/common/support/AppUpdater.java; do
  ed1 $f 's/^import (res\.Colors|app\.res\.UpdateColors|app\.res\.StringRes|app\.res\.StyleRes);$/import com.valrifen.R;/; $_="" if /^import (res\.Drawables|app\.res\.Update(Drawables|Ids|Layouts|Styles));$/;
    s/\b(Update)?Drawables\./R.drawable./g; s/\b(Update)?Colors\./R.color./g; s/\bUpdateIds\./R.id./g; s/\bUpdateLayouts\./R.layout./g; s/\b(Update)?Styles?Res\./R.style./g; s/\bUpdateStyles\./R.style./g; s/\bStringRes\./R.string./g'
done
ed1 com/pingan/pabrlib/binder/GuideBinder.java 's/R\.PaBrLibIds\./R.id./g'
ed1 com/pingan/pabrlib/binder/UserInfoBinder.java 's/R\.PaBrLibIds\./R.id./g'

# uses of the made-up and obfuscated names
ed1 com/lannetia/push/client/impl/HiHonorPushClient.java 's/\bHonorPushApi\.getInstance\(\)/HonorPushClient.getInstance()/g; s/new ApiCallback</new HonorPushCallback</g'
ed1 com/lannetia/push/XyyPushClientManager.java 's/ShopShareInfo\.getInstance\(\)\.isSupported/HonorPushClient.getInstance().isSupported/'
ed1 com/lannetia/push/client/impl/OppoPushClient.java 's/\bOppoPushApi\./HeytapPushManager./g; s/\bOppoPushCallback\b/ICallBackResultService/g'
ed1 com/lannetia/push/client/impl/VivoPushClient.java 's/\bVivoPushManager\.getInstance/PushClient.getInstance/g; s/\bPushStateListener\b/IPushActionListener/g; s/\bVivoManifestException\b/VivoPushException/g'
ed1 scheduler/Schedulers.java 's/\bSchedulerHooks\./RxJavaPlugins./g; s/new schedulerimpl\.(\w+)\(\)/new io.reactivex.internal.schedulers.$1()/'
ed1 scheduler/Timed.java 's/\bObjectChecks\.requireNonNull/ObjectHelper.requireNonNull/g; s/\bObjectChecks\.equal\(/ObjectHelper.equals(/g'
ed1 app/crashlog/CrashStore.java 's/Logger2\.logException\(e\)/Logger.logThrowable(e)/'
ed1 analytics/SessionManager2.java 's/eventHandler\.enqueue\(json\)/eventHandler.storeEvent(json)/'
ed1 app/suppress/AbstractRandom.kt 's/PlatformSupport\.current\.defaultRandom\(\)/PlatformSupport.current.createFactory()/'
ed1 app/diag/DiagManager.kt 's/uploadListener: UploadCallback\)/uploadListener: UploadListener)/'
ed1 com/valrifen/view/operationposition/OPCardView.kt 's/^(\s+)headerStrategy\.render\(\)$/$1headerStrategy.onExposed()/; s/^(\s+)headerStrategy\.recycle\(\)$/$1headerStrategy.bindViews()/'
ed1 com/valrifen/xyyreport/page/payResult/PayResultGoodsListReport.kt 's/\bBtnClickData\(\)/GoodsBtnClickData()/'
ed1 com/valrifen/xyyreport/page/mainFrequently/MainFrequentlyEvent.kt 's/\bPvReportParams\(\)/PvTrackParams()/'
ed1 com/valrifen/xyyreport/page/search/SearchProductReportSearchStartPagePv1.kt 's/pageEvent: PageEvent\?/pageEvent: PvTrackParams?/'
ed1 com/valrifen/xyyreport/page/search/SubtractClickAction.kt 's/SubtractTrackAction\(/SubtractAddCart(/; s/SubtractCancelLogAction$/SubtractLog/'
for f in app/viewmodel/AptitudeViewModel.kt app/viewmodel/OpenAccountViewModel.kt; do
  ed1 $f 's/\bQualificationItem\b/GroupItemData/g; s/mEndIconDrawable = /drawableRight = /'
done
ed1 app/banner/ShopHomeFragment2.kt 's/\bSwitchParams\.(Text|Keyword)Params/TypedParams.$1Params/g'
for f in com/valrifen/bean/OrderTabClick.kt com/valrifen/bean/OrderListPageTabClick.kt; do
  ed1 $f 's/p1_2\.l\(\)/UserSessionStore.getAccountId()/; s/p1_2\.r\(\)/UserSessionStore.getMerchantId()/'
done
ed1 com/valrifen/bean/product_detail/ReportPDExposure.kt 's/w1_2\.n\(\)/UserSessionStore.getAccountId()/; s/w1_2\.w\(\)/UserSessionStore.getMerchantId()/'
ed1 app/promotion/ui/PromotionTagAdapter.kt 's/= withBaseUrl\((promotions\[position\]\.name!!)\)/= $1.withBaseUrl()/'
ed1 app/crypto/InvoiceNavigator.kt 's/config\.IntentKeys\./IntentKeys./g; s/RoutersUtils\.z\(/RoutersUtils.open(/g'
ed1 app/order/OrderNoticeView.kt 's/^import app\.constant\.Constants$/import app.constant.IntentKeys/; s/Constants\.CONFIRM_REFUND_STATUS_ACTION/IntentKeys.confirmRefundStatusAction/g; s/Constants\.ORDER_STATUS_ACTION/IntentKeys.orderStatusAction/g'
ed1 com/valrifen/utils/PushUtil.java 's/MerchantUtil\.getMerchantId\(\)/UserSessionStore.getMerchantId()/; s/config\.ApiUrls\.MERCHANT_INFO/ApiUrls.MERCHANT_INFO/'
grep -q '^import app.constant.ApiUrls;' $S/com/valrifen/utils/PushUtil.java || perl -pi -e 's/^(import app\.net\.HttpClient;)$/$1\nimport app.constant.ApiUrls;/' $S/com/valrifen/utils/PushUtil.java
ed1 com/valrifen/bean/AvailableVoucherBean.java 's/\bVoucherPageBean\b/VoucherPage2Bean/g'
ed1 com/valrifen/bean/VoucherBean.java 's/\bVoucherPageBean\b/VoucherPage2Bean/g'
ed1 com/valrifen/bean/MerchantBaseInfo.java 's/\bMerchantBaseInfoBean\b/MerchantInfo.BaseInfo/g'
ed1 app/diag/AppInfoHelper.kt 's/^(\s+versionName = packageInfo\.versionName)$/$1 ?: ""/'
# the update dialog's download callbacks are its show* members
for f in app/update/DownloadErrorTask.java app/update/AppFileController.java; do
  ed1 $f 's/\bdialog\.onDownloadError\(/dialog.showError(/g; s/\bdialog\.onDownloadFinish\(/dialog.showInstall(/g; s/\bdialog\.onDownloadProgress\(/dialog.showProgress(/g; s/\bdialog\.onDownloadStart\(\)/dialog.showStart()/g'
done
point_full widget.InputTextMsgDialog com.valrifen.widget.InputTextMsgDialog
point_full videoplayer.VideoDisplayConfig com.shuyu.gsyvideoplayer.utils.GSYVideoType
ed1 com/norsazo/ECPlaybackActivity.kt 's/VideoDisplayConfig\.setDisplayType\(/GSYVideoType.setShowType(/; s/\(R\.id\.anchor_video_view\)\?\.c\(\)$/(R.id.anchor_video_view)?.onVideoPause()/; s/\(R\.id\.anchor_video_view\)\?\.l\(\)$/(R.id.anchor_video_view)?.onVideoResume()/'
