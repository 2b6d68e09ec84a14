#!/usr/bin/env bash
# Run by Maven (pom.xml) before compiling: puts the classes of the libraries that
# maven-dependency-plugin copied to target/aar-main and target/aar-test on the class paths,
# builds the app's resources with Debian's aapt into target/res.apk with the libraries' R
# classes, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/target"
res=() pkgs=()
for kind in main test; do
  out=classes; [ $kind = test ] && out=test-classes
  mkdir -p $out
  for f in aar-$kind/*; do
    if [[ $f == *.aar ]]; then
      d=aar/$(basename "$f" .aar)
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out; done
      if [ $kind = main ] && [ -d "$d/res" ]; then
        # Debian's aapt (API 29) reads neither <id name=".."/> nor android:lStar.
        sed -i 's/<id name=/<item type="id" name=/; /android:lStar/d' "$d"/res/values*/*.xml
        res+=(-S "$d/res") pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
      fi
    else
      unzip -qo "$f" -d $out
    fi
  done
  rm -rf $out/module-info.class $out/META-INF/versions
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own R.java is checked in; res/values/public.xml keeps its ids.
rm r/com/cyravex/kulwinderjit/powerampcontroller/R.java
javac -nowarn -d classes $(find r -name R.java)
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/res.apk" com.cyravex.kulwinderjit.powerampcontroller \
  > test-classes/com/android/tools/test_config.properties
