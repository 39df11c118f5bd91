#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path and runs Debian's aapt over the app's and the AARs' resources,
# making R for the app and every library package, the resource APK and the config Robolectric reads.
set -euo pipefail
T=${1:-$PWD/target}
# unzip exits 11 when an AAR's jar has no META-INF to leave out
uz() { unzip -qq -o "$@" 2>/dev/null || [ $? -eq 11 ]; }
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
pkgs=()
res=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$scope/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then uz "$d/classes.jar" -x 'META-INF/*' -d $out; fi
    for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then uz "$j" -x 'META-INF/*' -d $out; fi; done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/app-res.apk
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app-res.apk
android_custom_package=com.garvorix.zhangqiu
P
