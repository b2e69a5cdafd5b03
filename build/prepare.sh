#!/bin/bash
# Build steps that Maven's plugins can't do alone: unpack the AARs (res rewritten for aapt v1), put their
# classes where javac and kotlinc see them, run aapt to make R, and copy the sources the build takes.
set -e
cd "$(dirname "$0")/.."
T=target
case "$1" in
unpack)
  rm -rf $T/aars && mkdir -p $T/aars $T/jars
  for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar); mkdir -p $T/aars/$n; unzip -qo "$f" -d $T/aars/$n
  done
  # aapt v1 rewrites: <id name=""/> tags, formats on android: attrs in styleables, @id/ outside values/
  find $T/aars -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
    's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr\b([^>]*\bname="android:[^"]*"[^>]*)>}{my $x=$1; $x =~ s/\s+format="[^"]*"//; "<attr$x>"}ge'
  find $T/aars -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  ;;
classes)
  mkdir -p $T/classes
  for d in $T/aars/*/; do
    case "$d" in *refresh-*|*flycoTabLayout*) continue;; esac   # relocated copies are in target/jars
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d $T/classes
    for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d $T/classes; done
  done
  for j in $T/jars/*.jar; do unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d $T/classes; done
  # R for the app, every AAR package and every other package whose R the code uses
  pk=$( (for m in $T/aars/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done
         echo com.valrifen.xyyreport com.pingan.pabrlib com.pingan.bank.kyb_sdk com.lannetia.push com.rs.permission \
              com.tencent.wwapi com.aliyun.TigerTally com.baidu.location cn.jpush.client.android androidx.media \
              com.ybmpagelibrary app.ui.binding com.fenterio.adapter com.valrifen.common | tr ' ' '\n') | sort -u | grep -vx com.valrifen | paste -sd:)
  S=""; [ -d src/main/res ] && S="-S src/main/res"
  for d in $T/aars/*/res; do [ -d "$d" ] && S="$S -S $d"; done
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk $S \
    --extra-packages "$pk" -J $T/generated-sources/r -F $T/app.ap_
  # the sources the build takes: src/main/java less build/excluded.txt
  rm -rf $T/src/app && mkdir -p $T/src/app
  (cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort \
     | grep -vxFf <(grep -v '^#' ../../../build/excluded.txt | sed '/^ *$/d') > ../../../$T/src/included.txt || true)
  (cd src/main/java && tar -cf - -T ../../../$T/src/included.txt) | tar -xf - -C $T/src/app
  ;;
esac
