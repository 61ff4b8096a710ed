#!/usr/bin/env bash
# Build step run by Maven before javac (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path,
# links src/main/res with every AAR's res against Debian's framework-res.apk in one aapt run,
# writes R for the app and the library packages, and tells Robolectric where the linked
# resources are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="$root/target"
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest="$root/src/main/AndroidManifest.xml"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=(-S "$root/src/main/res")
packages=(com.zyq.easypermission com.tencent.bugly butterknife)
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  # androidx.test:monitor is Robolectric's: its classes go on the test class path only
  case "$name" in monitor-*) dest="$t/test-classes" ;; *) dest="$t/classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$manifest" \
  "${res_args[@]}" -I "$framework" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.yc.drvingtrain.ydj.sjz
PROPS
