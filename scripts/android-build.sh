#!/usr/bin/env bash
# Called by Maven (generate-sources). Turns the AARs that maven-dependency-plugin
# copied into <target>/aars/{main,test}/ into something javac/kotlinc/Robolectric use:
#  * each AAR's classes.jar (and libs/*.jar) is extracted into target/classes
#    (main) or target/test-classes (test-only AARs), so it is on the class paths;
#  * Debian's aapt (v1) links the app's res/ with every main AAR's res/ against
#    framework-res.apk into target/android/resources.ap_ (binary resources, read
#    by Robolectric) and writes the app's R.java; then, as AGP does, one R class
#    per library package holding the symbols of that AAR's R.txt with the final
#    values of the linked table. All R.java go to target/generated-sources/aapt.
#  * target/app-src: src/main/java less the files listed in not-yet-built.txt.
#   usage: android-build.sh <basedir> <target-dir> <framework-res.apk>
set -euo pipefail
export LC_ALL=C   # stable glob order -> stable -S order and R ids
basedir=$1; target=$2; framework=$3
gen=$target/generated-sources/aapt
out=$target/android
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out" "$target/classes" "$target/test-classes"

# --- 0. sources ---------------------------------------------------------------
# target/app-src links every file of src/main/java except those named in
# not-yet-built.txt (first-commit files that do not compile yet).
src=$target/app-src
rm -rf "$src"; mkdir -p "$src"
(cd "$basedir/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | comm -23 - <(grep -v '^#' "$basedir/not-yet-built.txt" | sort) \
  | while read -r f; do mkdir -p "$src/$(dirname "$f")"; ln -s "$basedir/src/main/java/$f" "$src/$f"; done
# stand-ins for outside libraries that can't be had (stubs/lib, see README)
[ -d "$basedir/stubs/lib" ] && cp -rs "$basedir/stubs/lib/." "$src/"

# --- 1. unpack AARs -------------------------------------------------------
unpack() {  # <dir-of-aars> <classes-dest>
  local aar dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    # (exit code 11 = some of these names absent, which is normal)
    unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' 2>/dev/null || true
    [ -f "$dir/AndroidManifest.xml" ] || { echo "cannot unpack $aar" >&2; exit 1; }
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
  done
}
main_aars=$(unpack "$target/aars/main" "$target/classes")
unpack "$target/aars/test" "$target/test-classes" >/dev/null

# --- 2. aapt ----------------------------------------------------------------
# values/<file> declaring every @+id/ under <resdir>: aapt v1 rejects a
# reference to an id that is only created (@+id) later, AAPT2 does not.
declare_ids() {  # <resdir> <dest-file>
  local used declared ids
  used=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" 2>/dev/null | sed 's#@+id/##' | sort -u || true)
  declared=$(grep -rhoE '<item [^>]*type="id"[^>]*>' "$1"/values* 2>/dev/null \
             | grep -oE ' name="[^"]+"' | sed 's/ name="//; s/"$//' | sort -u || true)
  ids=$(comm -23 <(echo "$used") <(echo "$declared") | grep -v '^$' || true)
  [ -n "$ids" ] || return 0
  mkdir -p "$(dirname "$2")"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
    echo '</resources>'; } > "$2"
}

res_args=(-S "$basedir/src/main/res")            # first -S wins
declare_ids "$basedir/src/main/res" "$out/app-ids/values/ids.xml"
[ -f "$out/app-ids/values/ids.xml" ] && res_args+=(-S "$out/app-ids")
for d in $main_aars; do
  [ -d "$d/assets" ] && echo "warning: $d has assets/, not packaged" >&2
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # AAPT2-only syntax in AAR values, rewritten for aapt v1 (the copy only):
  #   <id name="x"/>                        -> <item type="id" name="x"/>
  #   <attr format=".." name="android:x"/>  -> <attr name="android:x"/>
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  declare_ids "$d/res" "$d/res/values/zz_aapt1_ids.xml"
  res_args+=(-S "$d/res")
done

aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"

# --- 3. library R classes ---------------------------------------------------
# As AGP does: for each AAR with a non-empty R.txt, <its package>.R holds the
# symbols its R.txt lists, with the final values of the linked table ($out/R.txt).
declare -A rtxt=()
for d in $main_aars; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && rtxt[$pkg]+=" $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  f=$gen/${pkg//.//}/R.java
  [ -e "$f" ] && continue                     # never replace the app's own R
  mkdir -p "$(dirname "$f")"
  # shellcheck disable=SC2086
  cat ${rtxt[$pkg]} | sort -u | awk -v pkg="$pkg" '
    NR == FNR { v = $0; if ($1 == "int[]") sub(/^[^{]*/, "", v); else v = $4
                val[$2 " " $3] = v; next }
    ($2 " " $3) in val {
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$out/R.txt" - > "$f"
done
echo "aapt: app R + ${#rtxt[@]} library R classes; $out/resources.ap_"
