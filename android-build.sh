#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs in target/aars onto the class path, runs aapt over
# the app's and their resources, and writes R for the app, its feature packages (with R2) and each library.
set -e
T=target; GEN=$T/generated-sources/r; APP=com.ixvera.healthymall
FEATURES="$APP.wallet $APP.mall_lib $APP.order"
mkdir -p $T/classes $T/aar $GEN $T/ids/values $T/rtxt
rm -f $T/rtxt/*
RES=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor format= on android: attributes in declare-styleable
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[^/>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[ ]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes 2>/dev/null || true; done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    cat "$d/R.txt" >> "$T/rtxt/$pkg"
  fi
done
# every @+id/ of the libraries, declared up front (a library may name an id before it adds it)
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' $T/aar/*/res 2>/dev/null | cut -d/ -f2 | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${RES[@]}" -S $T/ids -J $GEN -F $T/resources.ap_ --output-text-symbols $T \
  --extra-packages "$(echo $FEATURES | tr ' ' ':')"
for p in $FEATURES; do
  dir=$GEN/${p//.//}
  sed 's/public final class R {/public final class R2 {/' $dir/R.java > $dir/R2.java
done
# a slim R for each library package, with the ids that aapt gave
for f in $T/rtxt/*; do
  pkg=$(basename "$f"); dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  sort -u "$f" | sort -s -k2,2 | awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    ($2 " " $3) in val { k = $2 " " $3
      if ($2 != c) { if (c != "") print "}"; c = $2; print "public static final class " c " {" }
      print "public static " typ[k] " " $3 " = " val[k] ";" }
    END { if (c != "") print "}"; print "}" }' $T/R.txt - > "$dir/R.java"
done
