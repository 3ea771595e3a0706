#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
# 1. Unpacks each AAR that maven-dependency-plugin copied to target/aar/{main,test}
#    and puts its classes.jar contents into target/classes or target/test-classes.
# 2. Runs aapt over src/main/res + every AAR's res/: R.java for the app package and
#    for each library package (--extra-packages), and target/resources.ap_, the resource
#    apk that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # $1: folder of .aar files, $2: class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
  done
}
unpack target/aar/main target/classes
unpack target/aar/test target/test-classes

res_args=(-S src/main/res) packages=()
for dir in target/aar/main/*/; do
  dir="${dir%/}"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    # aapt 1 rejects a format on a framework attr inside declare-styleable (aapt2 ignores it):
    # constraintlayout 2.x writes <attr format="float" name="android:alpha"/>.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  fi
  # A library has an R class (which its code reads) when its R.txt lists resources.
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J target/generated-sources/r -F target/resources.ap_ \
  2>&1 | { grep -v 'nothing matches overlay file' || true; }  # play-services-base drawable-watch noise
