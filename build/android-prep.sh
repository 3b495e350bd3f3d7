# Unpacks the AARs Maven resolved, puts the compile-scope classes in target/classes and runs aapt:
# android-prep.sh TARGET MANIFEST RES FRAMEWORK_APK ASSETS
set -euo pipefail
T=$1 MANIFEST=$2 APPRES=$3 FRAMEWORK=$4 ASSETS=${5:-}
AARS=$T/aars
rm -rf "$AARS" "$T/generated-sources/r"; mkdir -p "$AARS" "$T/generated-sources/r" "$T/android" "$T/classes"
resargs=() pkgs=()
while IFS=: read -r g a type v scope file; do
  d=$AARS/$g/$a; mkdir -p "$d" && unzip -q -o "$file" -d "$d"
  [ "$scope" = test ] && continue
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes"; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && resargs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < <(sed -n 's/^ *\([^ ]*:aar:[^ ]*\).*/\1/p' "$T/aars.txt")
assetargs=(); [ -n "$ASSETS" ] && [ -d "$ASSETS" ] && assetargs=(-A "$ASSETS")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$APPRES" "${resargs[@]}" -I "$FRAMEWORK" \
  "${assetargs[@]}" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/android/resources.ap_"
