#!/usr/bin/env bash
# Android resources for a plain-Maven build, with Debian's aapt2 (package aapt) and the API-29
# framework-res.apk (package android-framework-res). Run by exec-maven-plugin at generate-sources,
# after maven-dependency-plugin copied every AAR to TARGET/aar. Usage: tools/aapt-res.sh TARGET
#
#  1. unzips each AAR; its classes.jar and libs/*.jar go into TARGET/classes (javac and surefire
#     both have that directory on their class path; Maven itself puts no AAR on any class path)
#  2. aapt2 compile: app res + each AAR's res (dirs qualified -v30 and up are dropped: they name
#     android:* symbols that the API-29 framework-res.apk lacks)
#  3. a tiny "android" package declaring the post-29 framework attrs that base library values use
#     (android:lStar, androidx.core >= 1.7) with their real public ids, built with aapt -x, and given
#     as a second -I, so the library R classes keep those fields with the right ids
#  4. aapt2 link, pass 1: only to learn every resource's real name (dots in style names)
#  5. the hand-given src/main/java/<pkg>/R.java becomes an aapt2 --stable-ids file (entries that name
#     no resource are left out; aapt2 would ignore them anyway)
#  6. aapt2 link, pass 2: TARGET/aapt/resources.ap_ (+ R.txt); then, like the Android Gradle plugin,
#     one R.java per library package holding the symbols of that AAR's R.txt with the final values
#     (FULL_R=1: aapt2 --extra-packages instead, a full R per package: ~66 MB of source, javac +7 s).
#     No R is generated for the app package: its hand-given R.java is compiled as it is
#  7. check: every R.java entry that names a resource got exactly its id
set -euo pipefail

T=$(cd "${1:-target}" && pwd)
BASE=$(pwd)
APP_PKG=${APP_PKG:-com.vv.facebaby}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
HAND_R=$BASE/src/main/java/${APP_PKG//.//}/R.java
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-24}
TARGET_SDK=${TARGET_SDK:-34}
# framework attrs newer than API 29 that library base values refer to: name=public id (android.R.attr)
EXTRA_ANDROID_ATTRS=${EXTRA_ANDROID_ATTRS:-"lStar=0x01010647"}

for tool in aapt aapt2 unzip; do
  command -v $tool >/dev/null || { echo "aapt-res.sh: $tool not found; run tools/setup.sh (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "aapt-res.sh: $FRAMEWORK missing; run tools/setup.sh" >&2; exit 1; }

OUT=$T/aapt
GEN=$T/generated-sources/aapt
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/aars" "$OUT/flat" "$OUT/assets" "$GEN" "$T/classes"

# ---- 1 + 2: AARs ---------------------------------------------------------------------------
LIB_FLATS=()
PKGS=()
shopt -s nullglob
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$OUT/aars/$name
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$T/classes"; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
      -regex '.*-v(3[0-9]|[4-9][0-9]|[1-9][0-9][0-9])(-.*)?$' -exec rm -rf {} +
    aapt2 compile --dir "$d/res" -o "$OUT/flat/$name.zip"
    LIB_FLATS+=(-R "$OUT/flat/$name.zip")
  fi
  # library R classes: one per AAR package that has symbols (R.txt not empty)
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
      PKGS+=("$pkg")
      mkdir -p "$OUT/rsyms"; cat "$d/R.txt" >> "$OUT/rsyms/$pkg.txt"
    fi
  fi
done
EXTRA_PACKAGES=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

APP_FLAT=()
if [ -d "$APP_RES" ]; then
  aapt2 compile --dir "$APP_RES" -o "$OUT/flat/app.zip"
  APP_FLAT=(-R "$OUT/flat/app.zip")    # last -R wins: app overrides libraries
fi
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$OUT/assets/"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"

# ---- 3: post-API-29 framework attrs ------------------------------------------------------------
X=$OUT/android-extra
mkdir -p "$X/res/values"
{
  echo '<resources>'
  for kv in $EXTRA_ANDROID_ATTRS; do
    echo "  <attr name=\"${kv%%=*}\"/>"
    echo "  <public type=\"attr\" name=\"${kv%%=*}\" id=\"${kv#*=}\"/>"
  done
  echo '</resources>'
} > "$X/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$X/AndroidManifest.xml"
aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/android-extra.apk"

LINK=(aapt2 link -I "$FRAMEWORK" -I "$X/android-extra.apk" --manifest "$MANIFEST"
      --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" --auto-add-overlay
      "${LIB_FLATS[@]}" "${APP_FLAT[@]}")

# ---- 4 + 5: stable ids from the hand-given R.java ------------------------------------------------
STABLE=()
if [ -f "$HAND_R" ]; then
  "${LINK[@]}" -o "$OUT/pass1.ap_" --emit-ids "$OUT/ids-pass1.txt"
  awk -v pkg="$APP_PKG" '
    FNR == NR {                       # ids-pass1.txt: "pkg:type/name = 0x7f..."
      split($1, a, ":"); split(a[2], b, "/"); t = b[1]; n = b[2]; m = n; gsub(/[.:-]/, "_", m)
      real[t "/" m] = n; next
    }
    /static final class/ { for (i = 1; i <= NF; i++) if ($i == "class") { cls = $(i + 1); sub(/[^A-Za-z0-9_].*/, "", cls) } next }
    cls != "styleable" && match($0, /static (final )?int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/) {
      s = substr($0, RSTART, RLENGTH); sub(/static (final )?int /, "", s); split(s, kv, /[ =]+/)
      key = cls "/" kv[1]
      if (key in real) printf "%s:%s/%s = %s\n", pkg, cls, real[key], tolower(kv[2]); else missing++
    }
    END { printf "aapt-res.sh: %d R.java entries name no resource (left out)\n", missing > "/dev/stderr" }
  ' "$OUT/ids-pass1.txt" "$HAND_R" > "$OUT/stable-ids.txt"
  STABLE=(--stable-ids "$OUT/stable-ids.txt")
fi

# ---- 6: final link ------------------------------------------------------------------------------
ASSETS=()
[ -n "$(ls -A "$OUT/assets")" ] && ASSETS=(-A "$OUT/assets")
if [ "${FULL_R:-0}" = 1 ]; then
  # aapt2 writes a full R (every resource, ~2 MB of source) for each library package: simple but slow to compile
  "${LINK[@]}" "${STABLE[@]}" "${ASSETS[@]}" -o "$OUT/resources.ap_" --java "$GEN" \
    ${EXTRA_PACKAGES:+--extra-packages "$EXTRA_PACKAGES"} --emit-ids "$OUT/ids.txt" --output-text-symbols "$OUT/R.txt"
  # the app's own R.java is hand-given: drop aapt2's
  [ -f "$HAND_R" ] && rm -f "$GEN/${APP_PKG//.//}/R.java"
else
  "${LINK[@]}" "${STABLE[@]}" "${ASSETS[@]}" -o "$OUT/resources.ap_" \
    --emit-ids "$OUT/ids.txt" --output-text-symbols "$OUT/R.txt"
  [ -f "$HAND_R" ] || { "${LINK[@]}" -o "$OUT/app-r.ap_" --java "$GEN"; rm -f "$OUT/app-r.ap_"; }
  # like the Android Gradle plugin: each library's R holds the symbols of its own R.txt, with the
  # values of the final table (R.txt lines: "int attr foo 0x7f..", "int[] styleable Bar { .. }")
  for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    dir=$GEN/${pkg//.//}; mkdir -p "$dir"
    awk -v pkg="$pkg" '
      FNR == NR { final[$2 " " $3] = $0; next }
      { k = $2 " " $3; if ((k in final) && !(k in seen)) { seen[k] = 1; print final[k] } }
    ' "$OUT/R.txt" "$OUT/rsyms/$pkg.txt" | sort -k2,2 -s | awk -v pkg="$pkg" '
      BEGIN { print "/* generated by tools/aapt-res.sh from aapt2 R.txt */\npackage " pkg ";\n\npublic final class R {\n  private R() {}" }
      $2 != t { if (t != "") print "  }"; t = $2; print "  public static final class " t " {\n    private " t "() {}" }
      $1 == "int" { printf "    public static final int %s = %s;\n", $3, $4 }
      $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); printf "    public static final int[] %s = %s;\n", $3, v }
      END { if (t != "") print "  }"; print "}" }
    ' > "$dir/R.java"
  done
fi

# ---- 7: check the pinned ids ----------------------------------------------------------------------
if [ -f "$HAND_R" ]; then
  bad=$(awk 'FNR == NR { want[$1] = $3; next } ($1 in want) && want[$1] != $3 { print $1 " wanted " want[$1] " got " $3 }' \
        "$OUT/stable-ids.txt" "$OUT/ids.txt")
  [ -z "$bad" ] || { echo "aapt-res.sh: ids differ from R.java:" >&2; echo "$bad" >&2; exit 1; }
  echo "aapt-res.sh: $(wc -l < "$OUT/stable-ids.txt") ids pinned from R.java, $(wc -l < "$OUT/ids.txt") resources, R for: ${EXTRA_PACKAGES//:/ }"
fi
