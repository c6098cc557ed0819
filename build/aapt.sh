#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar (compile+runtime) and target/aar-test (test only). It
#  0. copies src/main/java, less the files named in build/excluded.txt, to target/generated-sources/app
#     (the source root of both kotlinc and javac);
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go to target/classes (test AARs: target/test-classes);
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/ -> R.java for the app package and for
#     every library package that has an R.txt, and a resource package target/app.ap_;
#  3. writes com/android/tools/test_config.properties so Robolectric (binary resources) loads app.ap_.
# Needs Debian's aapt, android-framework-res and unzip; installs them when run as root and missing.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  [ "$(id -u)" = 0 ] || { echo "aapt.sh needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf $T/aar-x $T/fw-ext $T/generated-sources/aapt $T/generated-sources/app
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt
cp -r src/main/java $T/generated-sources/app
if [ -f build/excluded.txt ]; then
  { grep -v '^\s*\(#\|$\)' build/excluded.txt || true; } | while read -r f; do rm -f "$T/generated-sources/app/$f"; done
fi
RES=() PKGS=()
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case $aar in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ $out = $T/classes ]; then
    if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  fi
done
# aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle, savedstate)
grep -rlZ '<id name=' $T/aar-x/*/res 2>/dev/null | xargs -0r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'

# framework-res.apk is API 29. Framework attributes of later APIs that AARs or the app name go into a
# tiny second "android" package (-x: package id 0x01) at their real ids, given to aapt as a second -I.
mkdir -p $T/fw-ext/res/values
echo '<manifest package="android"/>' > $T/fw-ext/AndroidManifest.xml
{ echo '<resources>'
  while read -r name format id; do
    echo "<attr name=\"$name\" format=\"$format\"/><public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
windowOptOutEdgeToEdgeEnforcement boolean 0x0101069a
ATTRS
  echo '</resources>'; } > $T/fw-ext/res/values/attrs.xml
aapt package -f -x -M $T/fw-ext/AndroidManifest.xml -S $T/fw-ext/res -F $T/fw-ext.apk

ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
# app res first: on a clash the first -S wins; --auto-add-overlay lets the others add new resources
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I $FW -I $T/fw-ext.apk -J $T/generated-sources/aapt --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F $T/app.ap_ 2> >(grep -v -e '^ResourceType W' -e 'Package not found for resource #0101' >&2)

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
PROPS
