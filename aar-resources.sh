#!/usr/bin/env bash
# Build step (generate-sources): unpacks each AAR that Maven copied to target/aar, puts its classes into
# target/classes, and links the AARs' and the app's resources with Debian's aapt2 into target/res.apk,
# generating com.alderix.R and each library's R under target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-unpacked res-compiled generated-sources/r
mkdir -p aar-unpacked res-compiled classes generated-sources/r
links=() packages=com.alderix
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=aar-unpacked/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "res-compiled/$name.zip"
        links+=(-R "res-compiled/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
done
aapt2 compile --dir ../src/main/res -o res-compiled/app.zip
aapt2 link -o res.apk -I /usr/share/android-framework-res/framework-res.apk \
    --manifest ../src/main/AndroidManifest.xml --java generated-sources/r --auto-add-overlay \
    --extra-packages "$packages" "${links[@]}" -R res-compiled/app.zip
