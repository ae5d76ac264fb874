#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml):
#   android-res.sh <project.basedir> <project.build.directory> <app package>
# Before it, maven-dependency-plugin:copy-dependencies has copied every AAR (compile+test, transitive)
# to <build>/aar. This script:
#  1. explodes each AAR into <build>/aar-exploded/<groupId.artifactId-version>/
#  2. extracts its classes.jar (and libs/*.jar) into <build>/classes, where javac and surefire see them
#  3. normalises AAR res written for aapt2 into what aapt 1 accepts (harmless for old AARs)
#  4. runs aapt 1: app res + every AAR's res -> <build>/resources.ap_ (read by Robolectric) and
#     R.java for the app and for every AAR with a non-empty R.txt (AARs ship no R classes)
set -euo pipefail
base=$1; out=$2; app_pkg=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # zip destdir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

exploded=$out/aar-exploded; gen=$out/generated-sources/r; classes=$out/classes
rm -rf "$exploded" "$gen"; mkdir -p "$exploded" "$gen" "$classes"
res_args=(-S "$base/src/main/res"); pkgs=()
shopt -s nullglob
for aar in "$out"/aar/*.aar; do
  d=$exploded/$(basename "$aar" .aar); mkdir -p "$d"
  extract "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$classes"; done
  if [ -d "$d/res" ]; then
    # aapt2-era syntax that aapt 1 rejects: <id name=.../>, format= on a re-declared android: attr
    # (constraintlayout 2.x), and @id/ forward references in layouts (material 1.3+).
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
asset_args=(); [ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" com.si.calmetro | grep -vx "$app_pkg" | sort -u | paste -sd: -)
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"
