#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, runs aapt v1 over the
# app's and the AARs' resources (R classes and the resource apk Robolectric loads), and copies the
# first-commit sources listed in build/sources.txt into the compiled source root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
shopt -s nullglob globstar

# 1. AARs: classes onto the class path, res rewritten for aapt v1 (once per AAR).
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -x 'META-INF/*' -d $T/classes 2>/dev/null || true
    unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/s#\s*format="[^"]*"##' \
      -e 's#<font name=#<item type="font" name=#g'
    find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  fi
  touch "$d/.done"
done

# 2. aapt v1: org.zalvino.iride.R, the libraries' R classes and the resource apk.
res=(); pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case "$p" in androidx.cardview|androidx.recyclerview|"") ;; *) pkgs+=("$p") ;; esac
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_

# 3. Robolectric's view of the built app.
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=org.zalvino.iride
PROPS

# 4. The first-commit sources that are in the build (build/sources.txt: one path or glob a line;
#    a line starting with ! leaves the files it matches out).
rm -rf $T/app-src; mkdir -p $T/app-src
cd src/main/java
grep -v '^\s*\(#\|!\|$\)' ../../../build/sources.txt | while read -r pat; do
  for f in $pat; do cp --parents "$f" ../../../$T/app-src/; done
done
cd ../../../$T/app-src
sed -n 's/^!//p' ../../build/sources.txt | while read -r pat; do rm -f $pat; done
