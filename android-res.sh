#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources), with the pom's <outside> list as arguments, after maven-dependency-plugin copied the AARs to target/aar/<scope>/
# 1. unzips each AAR; its classes.jar and libs/*.jar go to target/classes (target/test-classes for test-scoped AARs)
# 2. aapt (Debian's, API 29 framework) compiles the app's res + every AAR's res into one resources apk and writes R.java
#    for the app's package and for each library package (--extra-packages), all with the same ids
# 3. tells Robolectric where the manifest and the resources apk are (com/android/tools/test_config.properties)
set -euo pipefail
cd "$(dirname "$0")"
# 0. the compiled sources: src/main/java less the first-commit files still outside the build (the pom's <outside> list)
rm -rf target/src-in && mkdir -p target && cp -r src/main/java target/src-in
for f in $*; do rm "target/src-in/$f"; done
X=target/aar-x GEN=target/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $X $GEN && mkdir -p $X $GEN target/classes target/test-classes/com/android/tools
res=() pkgs=()
for aar in target/aar/*/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qq -o "$aar" -d "$d"
  out=target/classes; [[ $aar == target/aar/test/* ]] && out=target/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $out; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf target/{classes,test-classes}/{module-info.class,META-INF/versions,META-INF/MANIFEST.MF}
# aapt 10 (v1) reads neither aapt2's <id name=".."/> shorthand nor attributes newer than API 29 (android:lStar, API 31)
find $X -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FW \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $GEN -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=se.valredex.trove.photos\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
