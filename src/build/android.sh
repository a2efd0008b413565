#!/usr/bin/env bash
# Android steps Maven cannot do itself.
#   main <framework-res.apk>: unpack the AARs (target/aar-files) onto the class path and let
#                             Debian's aapt make R for the app and every library, and the resource APK.
#   test:                     unpack the androidx.test AARs (target/aar-test-files) into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target

unpack() { # <aar dir> <class dir>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
  done
  return 0
}

case "$1" in
main)
  rm -rf "$T/aar" "$T/generated-sources/r"
  unpack "$T/aar-files" "$T/classes"
  mkdir -p "$T/generated-sources/r"
  args=() pkgs=()
  for d in "$T"/aar/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I "$2" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
  ;;
test)
  unpack "$T/aar-test-files" "$T/test-classes"
  ;;
esac
