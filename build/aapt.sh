#!/bin/bash
# Unpacks the AARs that Maven resolved (argument: their paths, ':'-separated) and runs Debian's aapt,
# which makes R for the app and its libraries and the resource APK that Robolectric reads.
set -e
res=()
mkdir -p target/aar target/classes target/generated-sources/r
for aar in ${1//:/ }; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages androidx.appcompat:androidx.recyclerview:androidx.coordinatorlayout:androidx.constraintlayout.widget:com.airbnb.lottie
