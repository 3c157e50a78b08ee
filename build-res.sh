#!/bin/sh
# Build step, run by Maven with the AARs' paths: unpacks each AAR, puts its classes on the class paths,
# compiles src/main/res with the AARs' res/ into target/app.apk and R, and points Robolectric at that apk.
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""
PKGS=""
for aar in $(echo "$1" | tr ':' ' '); do
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d $T/classes
    fi
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        RES="$RES -S $d/res"
    fi
    if [ -s "$d/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/app.apk -J $T/generated-sources/r \
    --extra-packages "${PKGS#:}"
echo "android_resource_apk=$(pwd)/$T/app.apk" > $T/test-classes/com/android/tools/test_config.properties
