#!/bin/bash
# Unpacks the AARs onto the class paths and makes R and resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")/../.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
for dir in aars test-aars; do
    out=$T/classes; [ $dir = test-aars ] && out=$T/test-classes
    for aar in $T/$dir/*.aar; do
        x=$T/aar-x/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $dir = aars ] && [ -s "$x/R.txt" ]; then
            [ -d "$x/res" ] && res+=(-S "$x/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
