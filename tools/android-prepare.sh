#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes where javac, kotlinc and surefire look, and runs Debian's aapt over the app's res and
# the AARs' res to make R (for the app and each library package) and the resource APK that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar
rm -rf "$out" "$target/aar-test" && mkdir -p "$out" "$target/classes" "$target/test-classes"

unpack() { # $1 aar, $2 where its classes go, $3 where it is unpacked
  local name dir
  name=$(basename "$1" .aar)
  dir=$3/$name
  mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
  done
  return 0
}

for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes" "$out"; done
for aar in "$target"/aars/test/*.aar; do unpack "$aar" "$target/test-classes" "$target/aar-test"; done

# aapt v1 reads less than the AARs' res holds: mend the unpacked copies.
res_dirs=()
packages=()
for dir in "$out"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res_dirs+=(-S "$dir/res")
done

gen=$target/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" "${assets[@]}" \
  -S "$root/src/main/res" "${res_dirs[@]}" \
  --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=in.evvelio.videochat
EOF
