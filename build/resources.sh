#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and
# compiles src/main/res with Debian's aapt into the R classes and the resource package
# (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
# Maven copies the AAR files (copy-dependencies); each is unpacked once into its own folder.
for kind in aar aar-test; do
  for f in $T/$kind/*.aar; do
    [ -f "$f" ] || continue
    d=${f%.aar}
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  done
done
for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
done
for jar in $T/aar-test/*/classes.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $T/test-classes
done

# The app's own resources come first; each AAR's res/ is added after it.
res=(-S src/main/res)
pkgs=(com.synelio.common com.synelio.carddesk com.synelio.usercenter com.synelio.warehouse
      com.synelio.resource_center com.synelio.taskcenter com.synelio.financialcenter
      contract.synelio.com.contract)
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # androidx.core repeats support-compat's resources under new names: only its R is written.
    case "$d" in */androidx.*) ;; *) res+=(-S "$d/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
stamp=$T/resources.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp | head -1)" ]; then
  exit 0
fi
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_
touch $stamp
