#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies left in target/aars, makes R
# with Debian's aapt for the app and each library that reads its own, and writes what Robolectric
# reads, the hosts file that points the network stand-ins' names at this machine and their key pair.
set -euo pipefail
cd "$(dirname "$0")/target"
res=() pkgs=()
for aar in aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither <id name=.../>, nor format= on an android: attribute, nor @id/ before its @+id/
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
      -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -o -path '*/xml*' -name '*.xml' | xargs -r sed -i 's/"@id\//"@+id\//g'
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<TXT
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.lanrotix.quickreads
TXT
echo "127.0.0.1 localhost $HOSTNAME ip-api.com installs.example" > hosts
if [ ! -f installs.p12 ]; then
  keytool -genkeypair -alias installs -keyalg RSA -dname CN=installs.example -ext SAN=dns:installs.example \
    -validity 3650 -storetype PKCS12 -keystore installs.p12 -storepass quickreads
fi
