#!/usr/bin/env bash
# Compiles src/main/res with every AAR's res (unpacked by prepare.sh) using Debian's aapt:
# OUT/generated-sources/r (R for the app, com.bralefen.sdk.liveplay and each AAR package) and
# OUT/resources.ap_.  Usage: aapt.sh OUT
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
rm -rf "$out/gen-res" "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
res=(-S "$base/src/main/res")
pkgs=com.bralefen.sdk.liveplay
for d in "$base"/target/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
python3 "$base/build/public.py" "$out/gen-res" "$base/src/main/res"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$out/gen-res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  "${assets[@]}" -F "$out/resources.ap_" --extra-packages "$pkgs"
