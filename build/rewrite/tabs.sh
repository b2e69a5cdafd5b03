#!/bin/bash
# Points imports of names that exist under another package at the one real class.
# Idempotent; run from the repository root: bash build/rewrite/tabs.sh
set -e
cd "$(dirname "$0")/../.."
S=src/main/java

# point_full OLD.NAME imports at NEW.NAME in every source file that has them
. build/rewrite/lib.sh

# add "import NEW" to one file of the same package that uses the name without importing it
add_import() {  # add_import FILE NEW
  local f="$S/$1" new="$2" semi=""
  case "$f" in *.java) semi=";";; esac
  grep -q "^import ${new//./\\.}$semi\s*$" "$f" || perl -0pi -e "s/^(package [^\n]*\n)/\$1\nimport $new$semi\n/m" "$f"
}

point_full waf.ConfigHub app.config.ConfigHub
point_full app.common.SpUtils app.util.SpUtils
point_full preferences.SpUtils app.util.SpUtils
point_full lib.base.common.util.ErrorReporter app.util.ErrorReporter
point_full util.ErrorReporter app.util.ErrorReporter
point_full za.BaseHomeFragment app.home.BaseHomeFragment
point_full ec.HomeAlertViewModel app.viewmodel.HomeAlertViewModel
point_full constants.IntentKeys app.constant.IntentKeys
point_full com.valrifen.viewmodel.OpenAccountViewModel app.viewmodel.OpenAccountViewModel
point_full decoration.SpaceItemDecoration app.decoration.SpaceItemDecoration
point_full com.valrifen.common.ConfirmDialog app.dialog.ConfirmDialog
point_full refreshkit.AnimationFrame com.calvaria.app.view.refresh.AnimationFrame

add_import com/valrifen/fragments/ShopOpenAccountFragment.kt com.valrifen.common.BaseFragment
add_import com/calvaria/app/common/BeanCallback.java com.valrifen.common.SuccessRunnable
point_full adapter.OrderListPagerAdapter com.valrifen.business.order.adapter.OrderListPagerAdapter
point_full itemclick.ItemClickHelper com.valrifen.view.ItemClickHelper
point_full tracking.ActionTracker com.eltedex.report.manager.ActionTracker
point_full fetcher.OkHttpStreamFetcher com.calvaria.app.common.ImageLoader.OkHttpStreamFetcher
point_full tracker.ActivityTracker app.restock.ActivityTracker
point_full tracking.ActivityTracker com.valrifen.xyyreport.page.ActivityTracker
point_full cc.FragmentHomeTabCommonBinding app.ui.binding.FragmentHomeTabCommonBinding
