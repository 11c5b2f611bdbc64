# Unpacks the AARs; makes R with Debian's aapt.
set -e
cd target
mkdir -p gen classes
S= P=
for a in dependency/*.aar; do
  d=dependency/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res/values ] || continue
  sed -i 's/<id name=/<item type="id" name=/;s/<attr name="android:lStar"/<attr format="float" name="android_lStar"/' $d/res/values/values.xml
  S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  --auto-add-overlay --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F app.apk
