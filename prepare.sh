# Build step run by Maven before compiling: unpacks the aar dependencies (classes onto the classpath,
# resources for aapt), has Debian's aapt make R and the resource apk, and points Robolectric at them.
set -e
mkdir -p target/aar target/classes/com/android/tools target/generated-sources/r
cd target/aar
args=""
pk=""
for a in *.aar; do
  n=${a%.aar}; rm -rf "$n"; mkdir -p "$n"; unzip -q -o "$a" -d "$n"
  [ -f "$n/classes.jar" ] && (cd ../classes && unzip -q -o "../aar/$n/classes.jar" -x 'META-INF/*')
  if [ -d "$n/res" ] && [ -n "$(ls -A "$n/res")" ]; then args="$args -S target/aar/$n/res"; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1); pk="$pk:$pkg"; fi
done
cd ../..
rm -rf target/aar/monitor && unzip -o -q target/aar/androidx.test.monitor-1.8.0.aar classes.jar -d target/aar/monitor
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $args --extra-packages ${pk#:} \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/classes/com/android/tools/test_config.properties
