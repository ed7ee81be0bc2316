#!/usr/bin/env bash
# Unpacks the AAR dependencies, runs aapt over the app's and the AARs' resources (R.java and the
# resource package Robolectric loads) and writes Robolectric's test_config.properties.
set -euo pipefail
pkg="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
t="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res_args=()
packages=()
unpack() { # $1: aar, $2: where its classes go
  local name dir
  name="$(basename "$1" .aar)"
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -qo "$1" -d "$dir"
    # aapt 1 does not know aapt2's short <id name="x"/> form
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS
# The promoted-apps stand-in's key pair (also the JVM's trust store) and the host names that lead to it
[ -f "$t/stand-in.jks" ] || keytool -genkeypair -noprompt -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=apps.example" -ext SAN=dns:apps.example,dns:service.example \
  -keystore "$t/stand-in.jks" -storepass changeit -keypass changeit
printf '127.0.0.1 localhost apps.example service.example\n' > "$t/hosts"
