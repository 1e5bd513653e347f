#!/bin/bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# <target>/aars, puts their classes (and bundled jars) into <target>/classes, and runs
# Debian's aapt over the app's resources and each AAR's res/ to make R and <target>/resources.ap_.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar"
res=()
pkgs=com.pelvorix.utils:com.quabezo.photolib:com.quabezo.pay
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11: a jar that holds nothing but META-INF
    [ ! -f "$j" ] || unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# AARs that only the tests use (Robolectric's): their classes go to <target>/test-classes
mkdir -p "$T/test-classes"
for a in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] && continue
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*' || [ $? = 11 ]
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$pkgs"
