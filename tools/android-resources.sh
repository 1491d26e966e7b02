#!/usr/bin/env bash
# Android resource step of the Maven build (no Gradle, no Android SDK):
#  1. unpacks every AAR that Maven resolved (target/aar-main.txt, target/aar-test.txt, written by
#     dependency:build-classpath) and puts its classes.jar and libs/*.jar into target/classes
#     (test-only AARs into target/test-classes);
#  2. rewrites the few aapt2-only constructs of the AAR resources that Debian's aapt v1 rejects;
#  3. runs aapt v1 once on the app's manifest and res/ plus every AAR's res/, against Debian's
#     framework-res.apk, giving target/resources.ap_ and R.java for the app and its extra packages;
#  4. writes an R class for every AAR package from the AAR's R.txt, valued from the final table.
# Usage: android-resources.sh <basedir> <target> <app package> <extra packages, ':'-joined>
set -euo pipefail

BASE=$1
TARGET=$2
APP_PACKAGE=$3
EXTRA_PACKAGES=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=29

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-resources.sh: needs Debian's aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r
mkdir -p "$CLASSES" "$TEST_CLASSES" "$TARGET/aar"
rm -rf "$GEN" "$TARGET/aar/main" "$TARGET/aar/test"
mkdir -p "$GEN"

# Removes what the last run extracted into a class directory.
clean_extracted() {
  local list=$1 dir=$2
  if [ -f "$list" ]; then
    (cd "$dir" && while IFS= read -r f; do [ -n "$f" ] && rm -f -- "$f"; done < "$list")
  fi
  : > "$list"
}

# unpack <kind> <class dir>: unzips each AAR listed in target/aar-<kind>.txt.
unpack() {
  local kind=$1 dir=$2 paths="" n=0 aar name dest jar
  local list=$TARGET/aar/extracted-$kind.txt
  [ -f "$TARGET/aar-$kind.txt" ] && { read -r paths < "$TARGET/aar-$kind.txt" || true; }
  clean_extracted "$list" "$dir"
  IFS=':' read -r -a aars <<< "$paths"
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    name=$(basename "$aar" .aar)
    dest=$TARGET/aar/$kind/$(printf '%03d' "$n")-$name
    mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -Z1 "$jar" | grep -v '/$' >> "$list" || true
      unzip -q -o "$jar" -d "$dir"
    done
    rm -f "$dir"/META-INF/MANIFEST.MF "$dir"/META-INF/*.SF "$dir"/META-INF/*.RSA "$dir"/META-INF/*.DSA
    echo "$dest" >> "$TARGET/aar/$kind.dirs"
  done
}
# Pre-AndroidX AARs (copied by the pom into target/jetifier/in) are rewritten to AndroidX and join
# the main list.
if ls "$TARGET"/jetifier/in/*.aar >/dev/null 2>&1; then
  rm -rf "$TARGET/jetifier/out" && mkdir -p "$TARGET/jetifier/out"
  pairs=()
  for aar in "$TARGET"/jetifier/in/*.aar; do pairs+=("$aar" "$TARGET/jetifier/out/$(basename "$aar")"); done
  java -cp "$TARGET/jetifier/lib/*" "$BASE/tools/Jetify.java" "${pairs[@]}" 2>/dev/null
  main=""
  [ -f "$TARGET/aar-main.txt" ] && { read -r main < "$TARGET/aar-main.txt" || true; }
  for aar in "$TARGET"/jetifier/out/*.aar; do main=${main:+$main:}$aar; done
  printf '%s' "$main" > "$TARGET/aar-main.txt"
fi
rm -f "$TARGET/aar/main.dirs" "$TARGET/aar/test.dirs"
unpack main "$CLASSES"
unpack test "$TEST_CLASSES"
touch "$TARGET/aar/main.dirs"

# aapt v1 rewrites, on the unpacked copies only.
while IFS= read -r dir; do
  res=$dir/res
  [ -d "$res" ] || continue
  for sub in "$res"/*-v*; do
    [ -d "$sub" ] || continue
    api=$(basename "$sub" | sed -nE 's/.*-v([0-9]+)$/\1/p')
    if [ -n "$api" ] && [ "$api" -gt "$FRAMEWORK_API" ]; then rm -rf "$sub"; fi
  done
  find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
done < "$TARGET/aar/main.dirs"

# aapt v1: the app first (the base), then every AAR's res/ as an overlay, in Maven's order.
args=(package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
while IFS= read -r dir; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
done < "$TARGET/aar/main.dirs"
# Old AARs with res/ and no R.txt get their R from aapt.
extra=$EXTRA_PACKAGES
while IFS= read -r dir; do
  if [ -d "$dir/res" ] && [ ! -s "$dir/R.txt" ]; then
    pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra=${extra:+$extra:}$pkg
  fi
done < "$TARGET/aar/main.dirs"
args+=(-I "$FRAMEWORK" -J "$GEN" -F "$TARGET/resources.ap_" --output-text-symbols "$TARGET")
[ -n "$extra" ] && args+=(--extra-packages "$extra")
aapt "${args[@]}"

# R classes of the AAR packages, from their R.txt and the final symbol table.
while IFS= read -r dir; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  case ":$extra:" in *":$pkg:"*) continue;; esac
  out=$GEN/$(echo "$pkg" | tr . /)/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; final[key] = v; kind[key] = $1; next }
    { key = $2 " " $3; if (!(key in final)) { missing++; next } types[$2] = 1; line[$2] = line[$2] sprintf("    public static %s %s = %s;\n", (kind[key] == "int[]" ? "int[]" : "int"), $3, final[key]) }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in types) { print "  public static final class " t " {"; printf "%s", line[t]; print "  }" }
      print "}"
      if (missing) printf "%d symbols of %s R.txt are not in the app table\n", missing, pkg > "/dev/stderr"
    }' "$TARGET/R.txt" "$dir/R.txt" | sed -E 's/= \{ *(.*) *\};/= { \1 };/; s/int\[\] ([A-Za-z0-9_]+) = (.*);/int[] \1 = \2;/' > "$out"
done < "$TARGET/aar/main.dirs"
exit 0
