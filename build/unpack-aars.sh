#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars/{main,test}: res/, R.txt and the manifest go to
# target/aar/<name>/ for aapt; classes.jar and libs/*.jar are extracted into target/classes (test-only
# AARs into target/test-classes), which every compile and test class path holds.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    name=$(basename "$f" .aar)
    [ $scope = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
    d=$T/aar/$name
    [ -e "$d/.done" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd $out && jar xf "$OLDPWD/$j" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ -d "$d/res" ]; then
      # aapt v1 with the API-29 framework res: no <id> tags, no android:lStar (API 31)
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/lStar/d' {} +
      find "$d/res" -name '*.xml' -exec sed -i -E 's# android:lStar="[^"]*"##g' {} +
    fi
    touch "$d/.done"
  done
done
