#!/usr/bin/env bash
# Android resources for the plain-Maven build (exec-maven-plugin, generate-sources): android-res.sh BASEDIR BUILDDIR
# Needs aapt, android-framework-res and unzip (apt). Reads BUILDDIR/aars/{main,test}/*.aar; writes AAR classes into
# BUILDDIR/classes and test-classes, AAR R classes into BUILDDIR/generated-sources/android-r, BUILDDIR/android/resources.ap_
# and BUILDDIR/test-classes/com/android/tools/test_config.properties (read by Robolectric).
set -euo pipefail

BASE=$(cd "$1" && pwd)
T=$(mkdir -p "$2" && cd "$2" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
R_PKG=uz.myid.android.sdk
HANDWRITTEN_R=$BASE/src/main/java/$(echo "$R_PKG" | tr . /)/R.java
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

command -v aapt >/dev/null || { echo "android-res: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res: unzip not found (apt-get install -y unzip)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res: $FW not found (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$HANDWRITTEN_R" ] || { echo "android-res: $HANDWRITTEN_R not found" >&2; exit 1; }

W=$T/android
GEN=$T/generated-sources/android-r
rm -rf "$W" "$GEN"
mkdir -p "$W/aar/main" "$W/aar/test" "$W/gen" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Unzip the AARs; their classes go where Maven already looks.
unpack() { # $1 = main|test, $2 = classes dir
  local aar d j
  for aar in "$T"/aars/"$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$W/aar/$1/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

ids() { # "type/name=value" for every field of an R.java (values lower-cased; int[] as a,b,c)
  awk '
    function emit(line,   s, i) {
      s = line; sub(/.*static final int(\[\])? /, "", s); gsub(/[ \t;{}]/, "", s); sub(/,$/, "", s)
      i = index(s, "="); v = substr(s, i + 1)
      if (v ~ /^[0-9]+$/) v = sprintf("0x%08x", v + 0)
      print t "/" substr(s, 1, i - 1) "=" tolower(v)
    }
    /class [a-z_]+ *\{/ { match($0, /class [a-z_]+/); t = substr($0, RSTART + 6, RLENGTH - 6); next }
    inarr { buf = buf $0; if ($0 ~ /\}/) { inarr = 0; emit(buf) }; next }
    /static final int\[\] [A-Za-z0-9_]+ *=/ { buf = $0; if ($0 ~ /\}/) emit(buf); else inarr = 1; next }
    /static final int [A-Za-z0-9_]+ *= *[0-9]/ { emit($0) }
  ' "$1" | sort
}

# 2. Pin the hand-written R's ids: values/zz_pinned_public.xml (<public> per field) and zz_pinned_ids.xml.
#    aapt (v1) needs attr at type 0x01; R.java has anim there, so anim and attr trade places and ResTypeSwap swaps back.
PINNED_RES=$W/res
cp -r "$RES" "$PINNED_RES"
SWAP=""
ids "$HANDWRITTEN_R" | grep -v '^styleable/' | grep -E '=0x7f[0-9a-f]{6}$' > "$W/handwritten-ids.txt"
first=$(grep -m1 -E '=0x7f01[0-9a-f]{4}$' "$W/handwritten-ids.txt" | cut -d/ -f1 || true)
if [ -n "$first" ] && [ "$first" != attr ]; then
  swapto=$(grep -m1 '^attr/' "$W/handwritten-ids.txt" | sed -E 's/.*=0x7f(..).*/\1/' || true)
  if [ -z "$swapto" ]; then # no attr in R.java: a type id that R.java does not use
    used=$(sed -E 's/.*=0x7f(..).*/\1/' "$W/handwritten-ids.txt" | sort -u)
    for i in $(seq 2 254); do h=$(printf '%02x' "$i"); if ! grep -qx "$h" <<<"$used"; then swapto=$h; break; fi; done
  fi
  SWAP="0x01 0x$swapto"
  echo "android-res: aapt needs attr at type 0x01: building with $first <-> attr at 0x01/0x$swapto, swapped back afterwards"
fi
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  while IFS= read -r line; do
    t=${line%%/*}; rest=${line#*/}; n=${rest%%=*}; v=${rest#*=}
    tt=${v:4:2}
    if [ -n "$SWAP" ]; then
      if [ "$tt" = 01 ]; then tt=$swapto; elif [ "$tt" = "$swapto" ]; then tt=01; fi
    fi
    echo "  <public type=\"$t\" name=\"$n\" id=\"0x7f$tt${v:6:4}\" />"
  done < "$W/handwritten-ids.txt"
  echo '</resources>'
} > "$PINNED_RES/values/zz_pinned_public.xml"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep '^id/' "$W/handwritten-ids.txt" | sed -E 's#^id/([^=]*)=.*#  <item type="id" name="\1" />#'
  echo '</resources>'
} > "$PINNED_RES/values/zz_pinned_ids.xml"

# 3. AAR res dirs (after the project's: the first -S wins) and R packages (AARs with a non-empty R.txt).
RES_ARGS=(-S "$PINNED_RES")
PKGS=()
aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$W/framework-attrs.txt"
for d in "$W"/aar/main/*; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    for f in "$d"/res/values*/*.xml; do
      [ -e "$f" ] || continue
      # aapt2-only syntax: <id name=x/> and format= on re-declared android: attrs
      sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
      # android: attrs newer than the API 29 framework (android:lStar) become local attrs android_X
      for a in $(grep -o '<attr name="android:[A-Za-z0-9_]*"' "$f" | sed 's/.*android:\([A-Za-z0-9_]*\)"/\1/' | sort -u); do
        if ! grep -qx "$a" "$W/framework-attrs.txt"; then
          echo "android-res: $(basename "$d"): android:$a is not in the API 29 framework -> local attr android_$a"
          sed -i "s#<attr name=\"android:$a\"[^>]*/>#<attr name=\"android_$a\" format=\"float|integer|boolean|color|dimension|fraction|string|reference\"/>#g" "$f"
        fi
      done
    done
    RES_ARGS+=(-S "$d/res")
  fi
done

ASSET_ARGS=()
if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi

# 4. One resource apk; R.java for the app package, $R_PKG and every AAR package.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FW" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$(IFS=:; echo "$R_PKG${PKGS[*]:+:${PKGS[*]}}")" \
  -J "$W/gen" \
  -F "$W/resources.ap_"

if [ -n "$SWAP" ]; then
  # shellcheck disable=SC2086
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASE/build/ResTypeSwap.java" "$W/resources.ap_" $SWAP $(find "$W/gen" -name R.java)
fi

# 5. The hand-written R.java is compiled as it is: every field must have the same id in aapt's R of $R_PKG.
AAPT_R=$W/gen/$(echo "$R_PKG" | tr . /)/R.java
drift=$(comm -23 <(ids "$HANDWRITTEN_R") <(ids "$AAPT_R") || true)
if [ -n "$drift" ]; then
  echo "android-res: ids in $HANDWRITTEN_R that the apk does not have (is each of them defined in res?):" >&2
  for m in $drift; do
    n=${m%%=*}; echo "  $m  (aapt: $(ids "$AAPT_R" | grep "^$n=" || echo none))" >&2
  done
  exit 1
fi
for p in "${PKGS[@]}"; do
  case "$p" in "$R_PKG"|"$APP_PKG") continue ;; esac
  mkdir -p "$GEN/$(echo "$p" | tr . /)"
  cp "$W/gen/$(echo "$p" | tr . /)/R.java" "$GEN/$(echo "$p" | tr . /)/R.java"
done

# 6. Robolectric (binary resources): apk, manifest and the package of the apk's resource table.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for ${#PKGS[@]} AAR packages, ids of $R_PKG.R checked, apk $(du -k "$W/resources.ap_" | cut -f1) KiB"
