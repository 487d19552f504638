#!/usr/bin/env bash
# Puts each AAR's classes into target/classes and runs Debian's aapt once for the app and every AAR with resources.
# Usage: aapt.sh <target dir> <generated R dir>
set -euo pipefail
target=$1; gen=$2; top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aars" "$gen"
res=(); pkgs=()
for f in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
  # AndroidX resources clash with the support library's; the app uses the support library.
  case "$(basename "$aar")" in androidx.*) continue ;; esac
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=(); [ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$gen" -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  "${assets[@]}" --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
