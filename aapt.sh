# Puts the AARs' classes in target/classes, makes R and target/resources.ap_, and tells Robolectric.
set -e
cd target
rm -rf aars gen
mkdir -p aars classes gen test-classes/com/android/tools
for aar in aar/*.aar; do
    d=aars/${aar#aar/}
    unzip -qo $aar -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d classes; done
    if [ -d $d/res ]; then
        # aapt 1 knows no <id> tag
        grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
        res="$res -S $d/res" packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    fi
    [ ! -d $d/assets ] || res="$res -A $d/assets"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages ${packages#:} -F resources.ap_
echo "android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
