#!/bin/bash
# Points imports of UI-library classes named under made-up packages at the stand-ins in
# stubs/src/main/java (the libraries' own packages). Run from the repo root; safe to run twice.
set -e
cd "$(dirname "$0")/../.."
J=src/main/java
perl -pi -e 's/^import app\.videoplayer\.effect\.DefaultEffectFilter;/import com.shuyu.gsyvideoplayer.render.effect.DefaultEffectFilter;/; s/^import app\.videoplayer\.listener\.(LockClickListener|VideoPlayCallback|VideoProgressListener);/import com.shuyu.gsyvideoplayer.listener.$1;/' $J/app/videoplayer/VideoPlayerConfig.java
perl -pi -e 's/^import app\.player\.VideoPlayCallback$/import com.shuyu.gsyvideoplayer.listener.VideoPlayCallback/' $J/app/scroll/VideoCallbackAdapter.kt
perl -pi -e 's/^import playeroption\.PlayerOptionModel$/import com.shuyu.gsyvideoplayer.model.PlayerOptionModel/; s/^import videoplayer\.PlayerManager$/import com.shuyu.gsyvideoplayer.player.PlayerManager/' $J/com/norsazo/ECAudienceActivity.kt
perl -pi -e 's/^import player\.PlayerCallback;/import org.lynxz.zzplayerlibrary.controller.PlayerCallback;/; s/^import playerutil\.OrientationUtils;/import org.lynxz.zzplayerlibrary.util.OrientationUtils;/' $J/com/valrifen/activity/PlayerActivity.java
perl -pi -e 's/^import dg\.b_2$/import jsc.kit.wheel.base.WheelItem/' $J/com/valrifen/view/PurchaseDatePickerDialog.kt
