#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes into the
# build's output folder, and runs Debian's aapt over the app's res and every AAR's res. It makes R.java
# (final ids) for the app, the library, io.rong.imkit and each AAR's package, the resource APK, and the
# test_config.properties through which Robolectric loads them.
set -euo pipefail
base=$1; target=$2
aar=$target/aar; ex=$target/aar-x; gen=$target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$ex" "$gen"; mkdir -p "$ex" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
resargs=(); pkgs=(com.dortatix.library io.rong.imkit)
for f in "$aar"/*.aar; do
  d=$ex/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$target/classes" && jar xf "$j" && rm -rf META-INF/*.SF META-INF/*.RSA META-INF/*.DSA); fi
  done
  if [ -d "$d/res" ]; then resargs+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -I "$fw" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.weltano.unite.service.platform
P
