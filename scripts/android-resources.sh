#!/bin/bash
# Unpacks the AAR and apklib dependencies (copied to target/aar by maven-dependency-plugin), puts their
# classes on the class path (target/classes), and runs aapt to make R for the app and the libraries.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-unpacked $T/generated-sources/r $T/generated-sources/apklib $T/test-classes/com/android/tools
res_args=(); pkgs=(); : > $T/aar-res-dirs.txt
for f in $T/aar/*.aar $T/aar/*.apklib; do
  [ -e "$f" ] || continue
  name=$(basename "$f"); d=$T/aar-unpacked/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/aar-classes -x 'META-INF/*'
    # apklib sources: only the indicator the app uses (the others don't compile against API 35)
    if [ -d "$d/src" ]; then
      mkdir -p $T/generated-sources/apklib/com/viewpagerindicator
      cp "$d"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java $T/generated-sources/apklib/com/viewpagerindicator/
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); echo "$PWD/$d/res" >> $T/aar-res-dirs.txt
    if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
done
cp -r $T/aar-classes/. $T/classes/
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets ${extra:+--extra-packages $extra} \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelralia.jinyu
P
