#!/usr/bin/env bash
# Prepares the build: the sources less the exclusion list (pom.xml's build.excluded), the AARs'
# classes on the class path, and the resources compiled by Debian's aapt into R.java and the
# resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/filtered-src"
cp -r src/main/java "$T/filtered-src"
# Stand-ins for outside code that no registry here serves (each says at its top what it is).
[ -d stubs ] && cp -r stubs/. "$T/filtered-src"
for f in $1; do rm -f "$T/filtered-src/$f"; done
rm -rf "$T/filtered-test"
mkdir -p "$T/filtered-test"
[ -d src/test/java ] && cp -r src/test/java/. "$T/filtered-test"
for f in $2; do rm -f "$T/filtered-test/$f"; done

for dir in aar test-aar; do
  for file in "$T/$dir-files"/*.aar; do
    [ -f "$file" ] || continue
    dest="$T/${dir}s/$(basename "$file" .aar)"
    [ -d "$dest" ] || { mkdir -p "$dest" && unzip -qo "$file" -d "$dest"; }
  done
done

# Each AAR's classes (and bundled jars) go where javac, kotlinc and the tests find them; the
# project's classes are compiled anew beside them each build.
mkdir -p "$T/aar-classes"
for aar in "$T"/aars/*/; do
  stamp="$aar/.classes-unpacked"
  [ -f "$stamp" ] && continue
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null; done
  touch "$stamp"
done
rm -rf "$T/classes" "$T/test-classes"
cp -al "$T/aar-classes" "$T/classes"

# The AARs' resources, rewritten where aapt v1 can't read them.
rm -rf "$T/aar-res"
overlays=() packages=()
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  [ -d "$aar/res" ] || continue
  dest="$T/aar-res/$name"
  mkdir -p "$dest"
  for dir in "$aar"/res/*/; do
    [ -d "$dir" ] || continue
    d=$(basename "$dir")
    [[ "$d" =~ -v(3[1-9]|[4-9][0-9]) ]] && continue
    cp -r "$dir" "$dest/$d"
  done
  for xml in "$dest"/values*/*.xml; do
    [ -f "$xml" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<macro /d' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' "$xml"
  done
  overlays+=(-S "$dest")
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${overlays[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jalnera.hexkingdom
PROPS
