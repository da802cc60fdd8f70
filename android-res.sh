#!/usr/bin/env bash
# Build step run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks
# the AARs that maven-dependency-plugin listed (classes into target/classes, Robolectric's test
# AARs into target/test-classes) and runs Debian's aapt to make R and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
framework=$1
top=$(cd "$(dirname "$0")" && pwd)
t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=(); pkgs=(); n=0
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  d=$t/aar/$n; n=$((n + 1))
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  out=$t/test-classes
  grep -qF "$aar" "$t/aars-main.txt" && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
    # aapt v1 rejects a format on android: attrs in declare-styleable and <id name=".."/>.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.milania.afaapp
EOF
