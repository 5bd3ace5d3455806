#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Does what AGP would do, with Debian's aapt (API 29):
#  1. unpacks every AAR (main: target/aar/main.path, all incl. test: target/aar/all.path, both written by
#     maven-dependency-plugin:build-classpath in pom declaration order) into target/aar/x/<file>/,
#  2. makes aapt2-era AAR values XML digestible by aapt1 (semantics-preserving rewrites, see sanitize()),
#  3. merges the AARs' classes.jar (and libs/*.jar) into target/classes (test-only AARs: target/test-classes),
#  4. runs aapt once: R.java for the app package and every AAR package (--extra-packages) into
#     target/generated-sources/r, and the resource apk target/robolectric/resources.ap_,
#  5. writes com/android/tools/test_config.properties (Robolectric binary resources) into target/test-classes.
set -euo pipefail
BASE=$1; T=$2
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt / framework-res.apk missing: run build/ci-setup.sh (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }

X=$T/aar/x; GEN=$T/generated-sources/r; OUT=$T/robolectric
IFS=: read -r -a MAIN <<<"$(cat "$T/aar/main.path")"
IFS=: read -r -a ALL <<<"$(cat "$T/aar/all.path")"

sanitize() {  # aapt1 rejects <id name=".."/> and format= on android: attrs inside declare-styleable (aapt2 accepts both)
  find "$1" -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s+name="[^"]*")\s*/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]*")\s*>\s*</id>}{<item type="id"$1/>}g;
    s{<attr((?:\s+[\w:]+="[^"]*")*)\s*/>}{ my $a=$1; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; "<attr$a/>" }ge;'
}

# 1-3: unpack (skipped when the AAR list is unchanged)
STAMP=$X/.list
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$(cat "$T/aar/all.path")" ]; then
  # a changed AAR set invalidates merged classes too (nothing has been compiled yet in this build)
  rm -rf "$X" "$T/classes" "$T/test-classes"; mkdir -p "$X" "$T/classes" "$T/test-classes"
  for f in "${ALL[@]}"; do
    d=$X/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -d "$d/res" ] && sanitize "$d/res"
    case " ${MAIN[*]} " in *" $f "*) dest=$T/classes ;; *) dest=$T/test-classes ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  done
  # ARouter and SmartRefreshLayout still name the support library (android.support.v4.app.Fragment ...): point it at AndroidX, as Jetifier would
  java -cp "$T/aar/tools/asm.jar:$T/aar/tools/asm-commons.jar" "$BASE/build/Jetify.java" "$T/classes/com/alibaba/android/arouter" "$T/classes/com/scwang/smart/refresh"
  cat "$T/aar/all.path" > "$STAMP"
fi

# 4: aapt
RESDIRS=(); PKGS=()
# the app's own extra R packages (library modules merged into this one), one per line
[ -f "$BASE/build/r-packages.txt" ] && while read -r p; do [[ -n "$p" && "$p" != \#* ]] && PKGS+=("$p"); done < "$BASE/build/r-packages.txt"
[ -d "$RES" ] && RESDIRS+=("$RES")        # first -S wins: app, then AARs in pom order (dependents first)
for f in "${MAIN[@]}"; do
  d=$X/$(basename "$f" .aar)
  [ -d "$d/res" ] && RESDIRS+=("$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt1 only knows ids declared before use; aapt2 allows @id/x before the @+id/x that declares it. Declare them all.
IDS=$T/aar/ids; mkdir -p "$IDS/values"
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RESDIRS[@]}" || true; } | sed 's/@+id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$IDS/values/ids.xml"
RESDIRS+=("$IDS")
RESARGS=(); for r in "${RESDIRS[@]}"; do RESARGS+=(-S "$r"); done
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"
ASSETARGS=(); [ -d "$ASSETS" ] && ASSETARGS=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RESARGS[@]}" "${ASSETARGS[@]}" -I "$FW" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$GEN" -F "$OUT/resources.ap_"
# aapt1 writes a javadoc table on every styleable field, ~2 MB per package and one copy per package:
# dropping the comments cuts the R sources to 1/5 and halves javac time.
find "$GEN" -name R.java -print0 | xargs -0 -r perl -0pi -e 's{[ \t]*/\*\*.*?\*/\n}{}gs'

# 5: Robolectric build-system API (binary resources mode)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$T/test-classes/com/android/tools" "$T/tmp"   # tmp: java.io.tmpdir of the test JVM (Robolectric extracts ~190 MB of fonts/ICU data there)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
P
echo "android-res: ${#MAIN[@]} main AARs, $(( ${#ALL[@]} - ${#MAIN[@]} )) test-only AARs, R classes for $(printf "%s\n" "$APP_PKG" "${PKGS[@]}" | sort -u | wc -l) packages"
