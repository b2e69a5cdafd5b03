#!/bin/bash
# Part "tabs": points imports of names that exist under another package at the one real class.
# Idempotent; run from the repository root: bash build/rewrite/tabs.sh
set -e
cd "$(dirname "$0")/../.."
S=src/main/java

# point OLD.NAME imports at NEW.NAME in every source file that has them
point() {  # point OLD NEW
  local old="$1" new="$2"
  grep -rlE "^import (static )?${old//./\\.}(;|\s*$|\.)" $S --include=*.java --include=*.kt 2>/dev/null | while read -r f; do
    perl -pi -e "s/^import (static )?\Q$old\E(?=;|\s*\$|\.)/import \${1}$new/" "$f"
  done
}

# add "import NEW" to one file of the same package that uses the name without importing it
add_import() {  # add_import FILE NEW
  local f="$S/$1" new="$2" semi=""
  case "$f" in *.java) semi=";";; esac
  grep -q "^import ${new//./\\.}$semi\s*$" "$f" || perl -0pi -e "s/^(package [^\n]*\n)/\$1\nimport $new$semi\n/m" "$f"
}

point waf.ConfigHub app.config.ConfigHub
point app.common.SpUtils app.util.SpUtils
point preferences.SpUtils app.util.SpUtils
point lib.base.common.util.ErrorReporter app.util.ErrorReporter
point util.ErrorReporter app.util.ErrorReporter
point za.BaseHomeFragment app.home.BaseHomeFragment
point ec.HomeAlertViewModel app.viewmodel.HomeAlertViewModel
point constants.IntentKeys app.constant.IntentKeys
point com.valrifen.viewmodel.OpenAccountViewModel app.viewmodel.OpenAccountViewModel
point decoration.SpaceItemDecoration app.decoration.SpaceItemDecoration
point com.valrifen.common.ConfirmDialog app.dialog.ConfirmDialog
point refreshkit.AnimationFrame com.calvaria.app.view.refresh.AnimationFrame

add_import com/valrifen/fragments/ShopOpenAccountFragment.kt com.valrifen.common.BaseFragment
add_import com/calvaria/app/common/BeanCallback.java com.valrifen.common.SuccessRunnable
point adapter.OrderListPagerAdapter com.valrifen.business.order.adapter.OrderListPagerAdapter
point itemclick.ItemClickHelper com.valrifen.view.ItemClickHelper
point tracking.ActionTracker com.eltedex.report.manager.ActionTracker
point fetcher.OkHttpStreamFetcher com.calvaria.app.common.ImageLoader.OkHttpStreamFetcher
point tracker.ActivityTracker app.restock.ActivityTracker
point tracking.ActivityTracker com.valrifen.xyyreport.page.ActivityTracker
point cc.FragmentHomeTabCommonBinding app.ui.binding.FragmentHomeTabCommonBinding
