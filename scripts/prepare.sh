#!/usr/bin/env bash
# Steps of the build that Maven has no plugin for; pom.xml runs this in phase initialize,
# after copying the AARs to target/aars/{main,test}, with the Safe Args generator's class path as $1.
#  1. unpack each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes)
#  2. aapt2: compile src/main/res and the AARs' res, link them into target/resources.ap_ and R.java
#  3. Safe Args: …Directions/…Args from src/main/res/navigation/nav_graph.xml
#  4. com/android/tools/test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD t=$PWD/target
gen=$t/generated-sources
rm -rf "$t/aar" "$t/res" "$gen/r" "$gen/safeargs"
mkdir -p "$t/aar" "$t/res" "$t/classes" "$t/test-classes" "$gen/r" "$gen/safeargs"

pkgs=() links=()
for aar in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
  n=$(basename "$aar" .aar) out=$t/classes
  case $aar in */test/*) [ -f "$t/aars/main/$n.aar" ] && continue; out=$t/test-classes ;; esac
  d=$t/aar/$n
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF'
  done
  [ "$out" = "$t/classes" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$d/res" -o "$t/res/$n.zip"
    links+=(-R "$t/res/$n.zip")
  fi
  # an R class for each package whose code reads its R (androidx.cardview's R is the project's own)
  if [ "$pkg" != androidx.cardview ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    pkgs+=("$pkg")
  fi
done

aapt2 compile --dir src/main/res -o "$t/res/app.zip"
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java "$gen/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  "${links[@]}" -R "$t/res/app.zip" -o "$t/resources.ap_"
find "$gen/r" -name R.java -exec sed -i -E '/^\s*(\/\*|\*)/d' {} +   # comments are 85% of each R

nav=src/main/res/navigation/nav_graph.xml
[ ! -f "$nav" ] || java -cp "$1" scripts/SafeArgs.java com.caldeza.pos "$nav" "$gen/safeargs"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.caldeza.pos
EOF
