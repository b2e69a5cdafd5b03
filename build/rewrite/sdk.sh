#!/bin/bash
# Points the old support-library imports at their androidx names. Idempotent; run from
# the repository root.
set -e
files=$(grep -rlE 'import android\.support\.' src/main/java || true)
[ -z "$files" ] && exit 0
sed -i -E \
  -e 's/^import android\.support\.v4\.app\.(Fragment|FragmentManager|FragmentTransaction|FragmentActivity);/import androidx.fragment.app.\1;/' \
  -e 's/^import android\.support\.v4\.content\.LocalBroadcastManager;/import androidx.localbroadcastmanager.content.LocalBroadcastManager;/' \
  -e 's/^import android\.support\.v4\.view\.(ViewPager|PagerAdapter);/import androidx.viewpager.widget.\1;/' \
  -e 's/^import android\.support\.v7\.widget\.(RecyclerView|LinearLayoutManager|GridLayoutManager);/import androidx.recyclerview.widget.\1;/' \
  -e 's/^import android\.support\.design\.widget\.AppBarLayout;/import com.google.android.material.appbar.AppBarLayout;/' \
  -e 's/^import android\.support\.annotation\.(Nullable|NonNull);/import androidx.annotation.\1;/' \
  $files
