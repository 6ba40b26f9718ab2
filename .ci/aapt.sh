#!/usr/bin/env bash
# Makes com.beens.android.tv.R (and org.bitspark.android.R) and the resource apk with Debian's aapt.
set -e
base="$1"; out="$2"
mkdir -p "$out/generated-sources/r"
aapt package -f -m -M "$base/AndroidManifest.xml" -S "$base/res" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages org.bitspark.android -F "$out/resources.ap_"
