#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpack each AAR that copy-dependencies put in
# TARGET/aar, make three plain text fixes that Debian's aapt v1 needs in their res/, put their classes
# on the class path (TARGET/classes), then let aapt make R (app and AAR packages) and the resource package.
# Usage: tools/aapt.sh TARGET FRAMEWORK_RES_APK
set -e
mkdir -p "$1"; T=$(cd "$1" && pwd); FW=$2
mkdir -p "$T/aars" "$T/classes"
extra=(); sres=()
[ -d src/main/res ] && sres+=(-S src/main/res)
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar); d="$T/aars/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$j" && rm -rf META-INF)
    done
    touch "$d/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the old support library's resources stand again in its AndroidX successors: its R comes from theirs
  [ -d "$d/res" ] && [[ "$pkg" != android.support.* ]] && sres+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$pkg")
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# the app's assets and the AARs' (materialdatetimepicker ships its font there) in one folder
rm -rf "$T/assets"; mkdir -p "$T/assets"
for a in "$T"/aars/*/assets src/main/assets; do [ -d "$a" ] && cp -r "$a"/. "$T/assets"/; done
assets=(-A "$T/assets")
pk=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  "${sres[@]}" "${assets[@]}" -J "$T/generated-sources/r" ${pk:+--extra-packages "$pk"} \
  -F "$T/resources.ap_" 2>&1 | tee "$T/aapt.log"
exit ${PIPESTATUS[0]}
