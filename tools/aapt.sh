#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR into target/aar/.
# Unpacks the AARs, puts their classes into target/classes, compiles app + AAR resources with aapt
# into R.java and the resource apk target/resources.ap_ (which Robolectric loads, see
# src/test/resources/com/android/tools/test_config.properties), and compiles the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
bash .ci/install-android-tools.sh   # no-op once installed
T=target; mkdir -p $T/classes $T/generated-sources/r
res=(-S src/main/res); pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d $T/classes; fi
  done
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then
    # aapt 1 does not know the <id name=".."/> shorthand that newer AARs use
    find "$d"/res -path '*/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res+=(-S "$d"/res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
