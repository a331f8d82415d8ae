#!/usr/bin/env bash
# Prepares what Maven cannot do for an Android build (see pom.xml): fetches the aars (profile "fetch"),
# merges their classes into target/android/aar-classes.jar, and lets Debian's aapt make R.java for the
# app and every library package, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "prepare: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
}
rm -rf "$out" && mkdir -p "$out/aars" "$out/classes" "$out/gen"
mvn -B -q -Pfetch dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory="$out/aars" -Dmdep.useRepositoryLayout=false

res_args=() packages=()
for aar in "$out"/aars/*.aar; do
  dir="${aar%.aar}"
  mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "../aars/$(basename "$dir")/classes.jar")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    # forms that Debian's aapt (API 29) can't read: bare <id/> items and a format on android: attrs
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
  fi
done
rm -f "$out/classes/META-INF/MANIFEST.MF"
jar cf "$out/aar-classes.jar" -C "$out/classes" .

# the app's own packages that name R
packages+=(com.bravotra.cutterman com.bravotra.puzzcommon com.bravotra.puzzlemodel)
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.weidu.psimageedit$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$out/gen" -F "$out/resources.ap_" --extra-packages "$extra"
echo "prepare: $(ls "$out"/aars/*.aar | wc -l) aars, R for $(echo "$extra" | tr ':' '\n' | wc -l) extra packages"
