#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aars holds, puts their classes in
# target/classes, and makes R.java for the app and every library with Debian's aapt, along with
# the resource APK that Robolectric loads (test_config.properties points it there).
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() assets=(-A src/main/assets) packages=()
for a in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    # support-compat's attributes clash with androidx.core's; its package keeps its R all the same
    [ -d "$d/res" ] && [[ $d != *support-compat* ]] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.Jaldalix.user.railmaster
EOF
