#!/bin/sh
# The Android build steps that Maven can't do. exec-maven-plugin runs this in generate-sources,
# after maven-dependency-plugin has copied every AAR dependency to target/aar; its argument ($1) is
# the class path of Android's manifest merger.
#  1. unzip each AAR; its classes.jar (and libs/*.jar) go into target/classes, which is on the
#     compile and test class paths;
#  2. rewrite the few aapt2-era forms in AAR resources that aapt v1 rejects;
#  3. merge the AARs' manifests into src/main/AndroidManifest.xml -> target/AndroidManifest.xml;
#  4. aapt: R.java for the app and for each library that has resources -> target/generated-sources/r,
#     and resources + merged manifest + assets -> target/resources.ap_, which Robolectric loads
#     (src/test/resources/com/android/tools/test_config.properties names it).
set -eu
MERGER_CP=${1:?"usage: $0 MANIFEST_MERGER_CLASSPATH (run it through mvn)"}
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
T=target
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  echo "android-res.sh needs Debian's aapt, framework-res and unzip: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi
rm -rf $T/aar-x $T/generated-sources/r $T/merged-assets $T/AndroidManifest.xml $T/resources.ap_
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/merged-assets
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/merged-assets/; fi
RES="" PKGS="" LIBS=""
for aar in $T/aar/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi; done
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/merged-assets/; fi
  LIBS="$LIBS${LIBS:+:}$d/AndroidManifest.xml"
  [ -d "$d/res" ] || continue
  # aapt v1 rejects <id name="x"/>, a format on an android: attr inside declare-styleable, and
  # @id/x used in a layout above the @+id/x that defines it: rewrite them the aapt v1 way.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  RES="$RES -S $d/res"
  # a library with resources (non-empty R.txt) reads them through its own R class
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS${PKGS:+:}$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
# Manifests: Android's merger, as Gradle runs it (activities, services, providers and meta-data such
# as com.google.android.gms.version and Firebase's component registrars come from the libraries).
if ! java -cp "$MERGER_CP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
    ${LIBS:+--libs "$LIBS"} --property PACKAGE=com.app.waparking \
    --out $T/AndroidManifest.xml > $T/manifest-merger.log 2>&1 || [ ! -s $T/AndroidManifest.xml ]; then
  cat $T/manifest-merger.log >&2; exit 1
fi
# aapt v1; where two define the same resource the first -S wins: the app's own res first.
if ! aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res $RES \
    -A $T/merged-assets -I $FW -J $T/generated-sources/r ${PKGS:+--extra-packages $PKGS} \
    -F $T/resources.ap_ > $T/aapt.log 2>&1; then
  cat $T/aapt.log >&2; exit 1
fi
