#!/usr/bin/env bash
# Points the imports of utility names, and of names that exist under another package, at the one
# class or function that defines each name. Idempotent: run from the repo root, as often as wanted.
set -euo pipefail
cd "$(git rev-parse --show-toplevel)"
SRC=src/main/java

# point NAME TARGET_PACKAGE WRONG_PACKAGE...
# rewrites `import WRONG.NAME` (Java or Kotlin, with or without `;`) to `import TARGET.NAME`.
. build/rewrite/lib.sh

# --- names that exist under another package
point Logger app.log app.common common isOftenBuyFrom log logger logging util z0
point TaskExecutor app.common.support executor net support task tasks
point CartManager app.cart.report ac app.cart app.manager cart manager repository
point ApiUrls app.constant api com.valrifen.api com.valrifen.constant config constant constants sb
point ScreenUtils app.util app.common com.calvaria.app.utils com.valrifen.utils display h7 ia screen util
point StatusBarUtils app.statusbar com.valrifen.utils
point JsonUtils app.util com.calvaria.app.utils common util
point CommonDialog com.valrifen.bean com.valrifen.common
point DialogClickListener com.valrifen.common.AdDialog3 com.valrifen.common
point ResultCallback app.crypto exposure
point appendTags app.crypto crypto ext extension helper tags tagview ui uikit
point bindTagView app.crypto tag tags
point toErrorBean app.net.error error
point fillParams app.analytics analytics
point fillParamsSimple app.analytics analytics tracking
point trackCommodityList app.analytics analytics tracking
point setFlowData app.analytics analytics
point appendFlowParamsAndRoute app.analytics analytics

# SpUtil: its callers put and get settings by key alone, as app.util.SpUtils does
# (com.valrifen.xyyreport.SpUtil takes a Context first).
for f in $(grep -rlE --include=*.java --include=*.kt '^import (appbase|lib\.base\.common\.util|util)\.SpUtil\b' "$SRC" || true); do
  perl -pi -e 's/^import (?:appbase|lib\.base\.common\.util|util)\.SpUtil\b/import app.util.SpUtils/; s/\bSpUtil\./SpUtils./g' "$f"
done

# TabSelectListener: every user hands it to FlycoTabLayout's setOnTabSelectListener.
for f in $(grep -rlE --include=*.java --include=*.kt '^import (tablayout|tabs)\.TabSelectListener\b' "$SRC" || true); do
  perl -pi -e 's/^import (?:tablayout|tabs)\.TabSelectListener\b/import com.flyco.tablayout.listener.OnTabSelectListener/; s/\bTabSelectListener\b/OnTabSelectListener/g unless /^import /' "$f"
done

# --- utilities: one class per name, in the package most callers import
point ToastUtils com.valrifen.common.util com.valrifen.utils
point ConvertUtils com.valrifen.common.util appbase common
point ImageLoader image aa app.image com.calvaria.app.common com.valrifen.utils ea imageloader imaging
point DensityUtils app.common app.display app.util app.utils common density display uikit util utils y6
point EventBus2 event app.bus eventbus
point PermissionChecker permission app.permission permissions
point FastClickUtils click fastclick util y6
point BroadcastActions com.valrifen.constant config constant constants
point DrawableCompat2 widget compat ui uikit viewutil
point IntentExtras constants sb
point ListUtils app.util collections lists
point LogUtils app.log log logging
point PrefsStore util common
point SdkInitializer sdk fa
point UiUtils com.calvaria.app.utils com.valrifen.utils
point TextUtils2 text span utils
point ViewUtils app.view ui view

# whenAllNotNull(a, b) { x, y -> } is the tree's ifBothNotNull (com/valrifen/utils/BothNotNull.kt).
for f in $(grep -rlE --include=*.kt '^import [a-z.]*\.whenAllNotNull\b' "$SRC" || true); do
  perl -pi -e 's/^import [a-z.]*\.whenAllNotNull\b/import com.valrifen.utils.ifBothNotNull/; s/\bwhenAllNotNull\b/ifBothNotNull/g unless /^import /' "$f"
done

# setTextWithTags(tags, text) is app.crypto's appendTags with its default sizes (app/crypto/TagText.kt).
for f in $(grep -rlE --include=*.kt '^import [a-z.]*\.setTextWithTags\b' "$SRC" || true); do
  perl -pi -e 's/^import [a-z.]*\.setTextWithTags\b/import app.crypto.appendTags/; s/\.setTextWithTags\(/.appendTags(/g' "$f"
done

# AppConfig's members (alipayAppId, wwAuthId, isWeChatInstalled, shareWebPageToWeChatWithScene)
# are ShareUtils'.
for f in $(grep -rlE --include=*.java --include=*.kt '\bAppConfig\.' "$SRC/com/valrifen" || true); do
  grep -qE '^import com\.valrifen\.utils\.AppConfig\b|^package com\.valrifen\.utils\b' "$f" || continue
  perl -pi -e 's/^import com\.valrifen\.utils\.AppConfig\b/import com.valrifen.utils.ShareUtils/; s/\bAppConfig\./ShareUtils./g unless /^import /' "$f"
done

# ExposureTracker's callback is app.crypto.ResultCallback; one screen names it ExposureResultCallback.
for f in $(grep -rlE --include=*.java --include=*.kt '^import app\.crypto\.ExposureResultCallback\b' "$SRC" || true); do
  perl -pi -e 's/\bExposureResultCallback\b/ResultCallback/g' "$f"
done

# ImageHelper.with / ImageLoader.Loader.with are ImageLoader.with (Glide's request manager).
for f in $(grep -rlE --include=*.java --include=*.kt '^import com\.calvaria\.app\.common\.ImageLoader\.ImageHelper\b' "$SRC" || true); do
  perl -pi -e 's/^import com\.calvaria\.app\.common\.ImageLoader\.ImageHelper\b/import image.ImageLoader/; s/\bImageHelper\.with\(/ImageLoader.with(/g' "$f"
done
for f in $(grep -rlE --include=*.java --include=*.kt '\bImageLoader\.Loader\.with\(' "$SRC" || true); do
  perl -pi -e 's/\bImageLoader\.Loader\.with\(/ImageLoader.with(/g' "$f"
done

# statusbar.StatusBarModeUtils.applyStatusBarMode is app.statusbar.StatusBarUtils.applyStatusBarMode.
for f in $(grep -rlE --include=*.java --include=*.kt '^import statusbar\.StatusBarModeUtils\b' "$SRC" || true); do
  perl -pi -e 's/^import statusbar\.StatusBarModeUtils\b/import app.statusbar.StatusBarUtils/; s/\bStatusBarModeUtils\./StatusBarUtils./g' "$f"
done

# Kotlin reads these static getters of the signed-in state as properties, which Kotlin has no
# syntax for on Java statics: call them.
for f in $(grep -rlE --include=*.kt '\b(UserSessionStore\.merchantId|UserUtils\.isLegacyLogin)\b' "$SRC" || true); do
  perl -pi -e 's/\bUserSessionStore\.merchantId\b(?!\s*\()/UserSessionStore.getMerchantId()/g; s/\bUserUtils\.isLegacyLogin\b(?!\s*\()/UserUtils.isLegacyLogin()/g' "$f"
done

# PrefsHelper.getString/putString(context, key, value) is xyyreport's SpUtil.readString/writeString
# (the same "user_info" settings file).
for f in $(grep -rlE --include=*.kt --include=*.java '\bPrefsHelper\.(getString|putString)\(' "$SRC/app/diag" || true); do
  perl -pi -e 's/\bPrefsHelper\.getString\(/SpUtil.readString(/g; s/\bPrefsHelper\.putString\(/SpUtil.writeString(/g; s/^(import deviceinfo\.DeviceInfoUtils)$/import com.valrifen.xyyreport.SpUtil\n$1/' "$f"
done
