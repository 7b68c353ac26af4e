#!/usr/bin/env bash
# Build step run by Maven at generate-sources: Maven puts no AAR on a class path, so this unpacks
# the classes of each AAR that maven-dependency-plugin copied (main ones into target/classes,
# test-only ones into target/test-classes), compiles every res folder with Debian's aapt into R
# sources and a resource apk, and tells Robolectric where the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar/unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=(-S src/main/res)
packages=com.telvodex.commonlibrary
for aar in "$t"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/unpacked/$name"
    unzip -q -o "$aar" -d "$dir"
    dest="$t/test-classes"
    if [ -f "$t/aar/main/$name.aar" ]; then
        dest="$t/classes"
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest"; fi
    done
done

aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets --extra-packages "$packages" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.valrodor.ereader
PROPS
