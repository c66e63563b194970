#!/usr/bin/env bash
# Build step for Maven (generate-sources): puts the unpacked AARs' classes on the class path, makes R for the
# app and for each AAR with resources, and the resource package, with Debian's aapt, and writes the file
# through which Robolectric finds the manifest and the resources.
set -euo pipefail
base=$1 target=$2
aar=$target/aar gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res=() pkgs=()
# each AAR in a folder of its own, named by its place in the repository (two share a file name)
while read -r file; do
  dir=${file%.aar}
  [ "$file" -nt "$dir" ] || continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" -d "$dir" && touch "$dir"
done < <(find "$aar" -name '*.aar')
while read -r manifest; do
  dir=$(dirname "$manifest")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  fi
done < <(find "$aar" -name AndroidManifest.xml | sort)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" --extra-packages "$extra" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
rm -f "$gen/com/ralridor/susuan/student/Manifest.java"  # the tree holds it
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralridor.susuan.student
PROPS
