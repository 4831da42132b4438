#!/usr/bin/env bash
# Run by the build (generate-sources). Maven puts no AAR on a class path, so: unpack each AAR that
# maven-dependency-plugin copied to target/aar/main (target/aar/test), put its classes into target/classes
# (target/test-classes), then let aapt make R (the app's and each library package's) and the resource apk
# from src/main/res plus the AARs' res, and write Robolectric's test_config.properties.
# Usage: bash build/aar.sh <framework-res.apk>   (from the project folder)
set -euo pipefail
framework=$1
t=$PWD/target
rm -rf "$t/aar/exploded" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aapt" "$t/test-config/com/android/tools"
res=()
pkgs=()
for kind in main test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    for aar in "$t/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar/exploded/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        # libraries with resources: their res joins the app's, their package gets its own R
        if [ $kind = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
manifest=$PWD/src/main/AndroidManifest.xml
apk=$t/aapt/resources.ap_
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -S src/main/res "${res[@]}" \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$apk"
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$package
PROPS
