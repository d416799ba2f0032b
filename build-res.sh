#!/bin/bash
# Unpacks every AAR dependency into target/aars/<groupId>.<artifactId>, puts its classes in
# target/classes, and links the app's res/ and assets with every AAR's res/ into one resources
# apk with Debian's aapt, generating R for the app and each library package, and BuildConfig.
# Usage (from the pom): build-res.sh LOCAL_REPO AAR...
set -euo pipefail
repo="$1"; shift
out=target/aars; gen=target/generated-sources/r; classes=target/classes
mkdir -p "$out" "$gen" "$classes" target/test-classes/com/android/tools
res_args=(); packages=com.valranix.app
for aar in "$@"; do
  rel="${aar#"$repo"/}"
  artifact_dir="$(dirname "$(dirname "$rel")")"
  name="$(dirname "$artifact_dir" | tr / .).$(basename "$artifact_dir")"
  dir="$out/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -S src/main/res "${res_args[@]}" -A src/main/assets \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$gen" -F target/resources.ap_
mkdir -p "$gen/com/valranix/app"
cat > "$gen/com/valranix/app/BuildConfig.java" <<JAVA
package com.valranix.app;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
JAVA
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=target/resources.ap_
PROPS
