#!/bin/bash
# Android resource step of the Maven build: unpacks the AAR dependencies (classes onto the class path,
# res for aapt), runs Debian's aapt v1 to make R (final ids) and the resources apk, compiles R, and
# writes Robolectric's test_config.properties. Usage: build-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$1; FW=$2; BASE=$(cd "$(dirname "$0")" && pwd)
MAN=$BASE/src/main/AndroidManifest.xml; RES=$BASE/src/main/res
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # aapt v1 cannot read three aapt2-era forms: rewrite them in the unpacked copy
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes" -x "module-info.class" "META-INF/versions/*" >/dev/null 2>&1 || true
  done
done
LIBRES=(); PKGS=()
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    LIBRES+=(-S "${d%/}/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "${LIBRES[*]}" > "$T/aapt-libres.txt"; echo "$EXTRA" > "$T/aapt-pkgs.txt"
STAMP=$T/resources.ap_
if [ ! -f "$STAMP" ] || [ -n "$(find "$MAN" "$RES" "$T/aar" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  RESARG=(); [ -d "$RES" ] && RESARG=(-S "$RES")
  aapt package -f -m --auto-add-overlay -M "$MAN" -I "$FW" "${RESARG[@]}" "${LIBRES[@]}" \
    --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$STAMP"
  # the app's classes inline the old ids (final R): drop them so Maven compiles them again
  rm -rf "$T/classes/com/LanmeNex" "$T/test-classes/com/LanmeNex"
  find "$T/generated-sources/r" -name '*.java' > "$T/r-files.txt"
  javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-files.txt"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAN
android_resource_apk=$STAMP
android_custom_package=com.LanmeNex.AliYunSmart
PROPS
