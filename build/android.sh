#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes R with aapt, and builds the empty libPassGuard
# stand-in for this machine. Run by Maven at generate-sources, from the project folder.
set -euo pipefail
cd target
rm -rf aar-x r && mkdir -p aar-x r classes native
packages=()
resources=()
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "aar-x/$name"
  unzip -qo "$aar" -d "aar-x/$name"
  [ -f "aar-x/$name/classes.jar" ] && unzip -qo "aar-x/$name/classes.jar" -d classes
  for jar in "aar-x/$name"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d classes; done
  if [ -d "aar-x/$name/res" ] && [ -n "$(ls -A "aar-x/$name/res")" ]; then
    resources+=(-S "aar-x/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$name/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resources[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_
javac -nowarn --release 8 -d classes $(find r -name R.java)
rm -rf classes/META-INF
gcc -shared -fPIC -o native/libPassGuard.so ../stubs/native/PassGuard.c
