#!/usr/bin/env bash
# Links the app's resources with those of each unpacked AAR: writes the R classes of the app and of
# each library package to $3 and the resource apk that Robolectric reads to $4; the app's assets and
# each AAR's assets are merged into the folder assets beside that apk.
# Usage: aapt.sh <aar dir> <app main dir> <generated sources dir> <resources apk>
set -euo pipefail
aars=$1 main=$2 gen=$3 apk=$4
args=() packages=()
assets=$(dirname "$apk")/assets
rm -rf "$assets" && mkdir -p "$assets"
for lib in "$aars"/*/ "$main"/; do
    if [ -d "$lib/assets" ]; then cp -r "$lib/assets/." "$assets/"; fi
done
for lib in "$aars"/*/; do
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    args+=(-S "$lib/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$gen" "$(dirname "$apk")"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -A "$assets" -J "$gen" -F "$apk"
