#!/usr/bin/env bash
# Android build steps Maven has no plugin for (called by pom.xml in generate-sources):
# unpacks the AARs that dependency:copy-dependencies put in target/aars, puts their classes in
# target/classes, compiles their res/ and src/main/res with Debian's aapt2, links the resource apk
# with R.java for the app and each library package, merges the assets and writes Robolectric's
# test_config.properties.
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
t="${2:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/aapt" "$t/classes" "$t/merged-assets" "$t/generated-sources/r" \
  "$t/test-classes/com/android/tools"

libs=() pkgs=()
for aar in "$t"/aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/merged-assets/"
  if [ -d "$dir/res" ]; then
    [ -f "$t/aapt/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$t/aapt/$name.zip"
    libs+=("$t/aapt/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/merged-assets/"

aapt2 compile --dir "$base/src/main/res" -o "$t/app-res.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.garvolor.emoji$' | paste -sd: -)
aapt2 link -o "$t/resources.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  --min-sdk-version 21 --target-sdk-version 34 --auto-add-overlay -A "$t/merged-assets" \
  --java "$t/generated-sources/r" --extra-packages "$extra" "${libs[@]}" -R "$t/app-res.zip"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.garvolor.emoji
EOF
