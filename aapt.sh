#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder, after
# maven-dependency-plugin copied the AARs to $T/aar and wrote $T/deps-classpath.txt.
# Makes: $T/src-build, links to every Java and Kotlin file of src/main/java except those that
#          out-of-build/*.txt list (files kept out of the build);
#        AAR classes in $T/classes (test-only AARs: $T/test-classes);
#        R.java for com.alibaba.android.rimet and the --extra-packages in $T/generated-sources/r;
#        the binary resource apk $T/resources.ap_ (read by Robolectric via test_config.properties);
#        $T/classpath.txt, what the compiler sees.
set -eu
T=${1:-target}
top=$(pwd)
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

# the build list
rm -rf $T/src-build && mkdir -p $T/src-build
cat out-of-build/*.txt | sed 's/#.*//; s/[[:space:]]*$//' | grep . | sort -u > $T/out-of-build.txt
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's|^\./|src/main/java/|' | sort \
  | comm -23 - $T/out-of-build.txt > $T/in-build.txt
while read -r f; do
  rel=${f#src/main/java/}
  mkdir -p "$T/src-build/$(dirname "$rel")"
  ln -s "$top/$f" "$T/src-build/$rel"
done < $T/in-build.txt

res="-S src/main/res"              # first -S wins: app resources before library resources
# extra R packages of the app itself
pkgs=unnamed:com.taobao.taopai.sdk:com.taobao.taopai.business:com.almetix.iapppdf
for aar in $T/aar/compile/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d $T/classes
  fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then       # the library has an R class: generate it in its package
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
for aar in $T/aar/test/*.aar; do   # androidx.test, brought by Robolectric
  [ -e "$aar" ] || continue
  unzip -p "$aar" classes.jar > $T/aar/test.jar
  unzip -qo $T/aar/test.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  $res \
  --extra-packages "$pkgs" \
  -A src/main/assets \
  -J $T/generated-sources/r \
  -F $T/resources.ap_
echo "$(cat $T/deps-classpath.txt):$top/$T/classes" > $T/classpath.txt
