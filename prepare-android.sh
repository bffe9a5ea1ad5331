#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path,
# makes R for the app and every library with aapt, and writes Robolectric's test config.
set -e
ROOT=$(cd "$(dirname "$0")" && pwd)
T="$ROOT/target"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=""
PKGS=""
package_of() {
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}
for aar in "$T"/aar/*.aar; do
  dir="$T/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  [ -d "$dir/res" ] && RES="$RES -S $dir/res"
  pkg=$(package_of "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && PKGS="$PKGS${PKGS:+:}$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" $RES -A "$ROOT/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
APP_PKG=$(package_of "$ROOT/src/main/AndroidManifest.xml")
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
CONF
