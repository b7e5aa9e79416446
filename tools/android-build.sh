#!/bin/bash
# The Android part of the Maven build (run by exec-maven-plugin from pom.xml).
#   main BASEDIR BUILDDIR : prep, then res.
#   prep BASEDIR BUILDDIR : jetify the AARs (BUILDDIR/aar) built against android.support and unpack every
#                           AAR into BUILDDIR/aar-exploded, its classes into BUILDDIR/classes.
#   res BASEDIR BUILDDIR  : run aapt v1 once over src/main/res + every AAR's res + src/main/assets (R of
#                           com.pribevex.stockscanner, R.txt, BUILDDIR/resources.ap_) and write the R class of
#                           each library package whose code reads its own R (to BUILDDIR/generated-sources/r).
#                           AARS_EXPLODED=dir reads the unpacked AARs from another dir.
#   test BASEDIR BUILDDIR : unpack the classes of test-only AARs into BUILDDIR/test-classes.
set -euo pipefail
shopt -s nullglob
mode=$1; base=$2; out=$3
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
ex=${AARS_EXPLODED:-$out/aar-exploded}

# explode AAR FILE into DIR: classes (classes.jar + libs/*.jar), res, R.txt, manifest
explode() {
  local a=$1 d=$2
  rm -rf "$d"; mkdir -p "$d/classes"
  unzip -qq -o "$a" -d "$d/aar" -x 'jni/*' 'assets/*' 'lint.jar' 'proguard.txt' 2>/dev/null
  for j in "$d"/aar/classes.jar "$d"/aar/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$d/classes" -x 'module-info.class' 'META-INF/*' 2>/dev/null
  done
  [ -d "$d/aar/res" ] && mv "$d/aar/res" "$d/res"
  [ -f "$d/aar/R.txt" ] && mv "$d/aar/R.txt" "$d/R.txt"
  [ -f "$d/aar/AndroidManifest.xml" ] && mv "$d/aar/AndroidManifest.xml" "$d/AndroidManifest.xml"
  rm -rf "$d/aar"
  return 0
}

# classes that the AAR references under android/support/ but does not itself hold
needs_jetifier() {
  local a=$1 t
  t=$(mktemp -d)
  unzip -qq -o "$a" 'classes.jar' 'libs/*.jar' -d "$t" 2>/dev/null || true
  local refs defs
  refs=$(for j in "$t"/classes.jar "$t"/libs/*.jar; do [ -f "$j" ] && unzip -p "$j" '*.class' 2>/dev/null; done \
         | grep -aoE 'android/support/[A-Za-z0-9_/$]+' | sed 's/\$.*//' | sort -u || true)
  defs=$(for j in "$t"/classes.jar "$t"/libs/*.jar; do [ -f "$j" ] && unzip -Z1 "$j"; done \
         | grep '^android/support/.*\.class$' | sed 's/\.class$//;s/\$.*//' | sort -u || true)
  rm -rf "$t"
  [ -n "$(comm -23 <(echo "$refs") <(echo "$defs") | grep -v '^$' || true)" ]
}

prep() {
  mkdir -p "$ex" "$out/classes" "$out/jetified"
  # 1. jetify where needed, explode every AAR (stamped, redone when the AAR changes)
  jargs=()
  for a in "$out"/aar/*.aar; do
    n=$(basename "$a" .aar)
    [ -f "$ex/$n/.done" ] && [ "$ex/$n/.done" -nt "$a" ] && continue
    if needs_jetifier "$a"; then jargs+=("$a" "$out/jetified/$n.aar"); fi
  done
  if [ ${#jargs[@]} -gt 0 ]; then
    echo "jetifier: rewriting $(( ${#jargs[@]} / 2 )) AAR(s)"
    java -cp "$out/jetifier/*" "$base/tools/Jetify.java" "${jargs[@]}"
  fi
  changed=0
  for a in "$out"/aar/*.aar; do
    n=$(basename "$a" .aar)
    [ -f "$ex/$n/.done" ] && [ "$ex/$n/.done" -nt "$a" ] && continue
    src=$a; [ -f "$out/jetified/$n.aar" ] && [ "$out/jetified/$n.aar" -nt "$a" ] && src=$out/jetified/$n.aar
    explode "$src" "$ex/$n"
    touch "$ex/$n/.done"; changed=1
  done
  # drop exploded AARs that are no longer dependencies (a version changed)
  for d in "$ex"/*/; do
    n=$(basename "$d"); [ -f "$out/aar/$n.aar" ] || { rm -rf "$d"; changed=1; }
  done
  if [ $changed = 1 ] || [ ! -f "$out/classes/.aar-classes" ]; then
    # the set of AARs changed: start the classes anew (the compiler then rebuilds the app's classes)
    rm -rf "$out/classes"; mkdir -p "$out/classes"
    for d in "$ex"/*/; do cp -r "$d/classes/." "$out/classes/"; done
    touch "$out/classes/.aar-classes"
  fi
}

res() {
  # 2. one aapt run
  gen=$out/generated-sources/r; sym=$out/aapt
  rm -rf "$gen"; mkdir -p "$gen" "$sym"
  args=(package -f -m --auto-add-overlay --no-version-vectors
        -M "$base/src/main/AndroidManifest.xml" -I "$fw"
        --custom-package com.pribevex.stockscanner --output-text-symbols "$sym" -J "$gen" -F "$out/resources.ap_")
  [ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
  for d in "$ex"/*/; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
  [ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
  "$aapt" "${args[@]}"
  # 3. R of each library package whose classes read their own R (androidx.cardview: first-commit file)
  for d in "$ex"/*/; do
    [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ "$pkg" != com.pribevex.stockscanner ] || continue
    path=${pkg//./\/}
    [ -f "$gen/$path/R.java" ] && continue
    grep -rqaF --include='*.class' "$path/R\$" "$d/classes" || continue
    mkdir -p "$gen/$path"
    awk -v pkg="$pkg" '
      NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
      { k = $2 " " $3; if (!(k in val)) next; t = $2
        if (!(t in seen)) { types[++nt] = t; seen[t] = 1 }
        body[t] = body[t] "    public static final " $1 " " $3 " = " val[k] ";\n" }
      END { print "package " pkg ";"; print "public final class R {"
            for (i = 1; i <= nt; i++) { t = types[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
            print "}" }' "$sym/R.txt" "$d/R.txt" > "$gen/$path/R.java"
  done
}

case $mode in
main) prep; res ;;
prep) prep ;;
res) res ;;
test)
  mkdir -p "$out/test-classes"
  for a in "$out"/test-aar/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    [ -f "$out/aar/$n.aar" ] && continue
    tex=$out/test-aar-exploded/$n
    if [ ! -f "$tex/.done" ] || [ "$a" -nt "$tex/.done" ]; then
      explode "$a" "$tex"
      touch "$tex/.done"
    fi
    cp -r "$tex/classes/." "$out/test-classes/"
  done
  ;;
esac
