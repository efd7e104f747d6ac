#!/usr/bin/env bash
# Unpacks the served AARs (classes into target/classes) and runs Debian's aapt once over the app's
# and every AAR's resources: R classes for all packages, target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elvafen.audioclip
PROPS
