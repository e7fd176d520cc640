#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied the AARs
# to target/aar. Needs Debian's packages aapt, android-framework-res and unzip.
#   - unzips each AAR; puts its classes.jar (and libs/*.jar) into target/classes for javac, kotlinc, surefire
#   - aapt v1: R.java for this package and every AAR package that has resources, and target/resources.ap_
#   - writes Robolectric's com/android/tools/test_config.properties into target/test-classes
set -euo pipefail
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] && command -v unzip >/dev/null ||
  { echo "missing tools: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# aapt2-era resources -> aapt v1: <id name=".."/> tags, format= on android: attrs in declare-styleable,
# forward @id/ references in layouts
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

rm -rf "$target/res" && cp -r "$base/src/main/res" "$target/res" && fix_res "$target/res"
res=(-S "$target/res")
pkgs=()
for aar in "$target"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$target/classes"; fi
  done
  if [ -d "$d/res" ]; then fix_res "$d/res"; res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$manifest" \
  -I "$fw" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
PROPS
