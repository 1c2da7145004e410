#!/usr/bin/env bash
# Links the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and
# writes the libraries' R classes; the committed com/obvenix/app/R.java stays (public.xml pins its
# ids). Then tells Robolectric where the manifest and the resource table are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
gen=$T/generated-sources/aapt
rm -rf $gen; mkdir -p $gen
libs=(); pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && libs+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $gen --extra-packages "$extra"
rm -f $gen/com/obvenix/app/R.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obvenix.app
PROPS
