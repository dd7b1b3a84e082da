#!/bin/bash
# Android resources without AGP, for a Maven build (phase generate-sources):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test} into target/aars/...,
#     and their classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes (Maven puts no AAR on a class path);
#     inlines <macro>s and avoids the one reference that crashes aapt2 2.19;
#  2. links src/main/res + every AAR's res/ with Debian's aapt2 (package `aapt`) against the framework given as $3:
#     R.java for the app package and for every AAR package (--extra-packages: one consistent id set),
#     target/aapt/resources.ap_ (binary resources for Robolectric), target/aapt/R.txt;
#  3. writes target/test-classes/com/android/tools/test_config.properties (read by Robolectric's DefaultManifestFactory).
# usage: android-res.sh BASEDIR TARGET_DIR FRAMEWORK(jar|apk with resources.arsc)
set -euo pipefail
BASE=$1; T=$2; FW=$3
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "android-res: aapt2 not found (apt-get install -y aapt)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res: framework $FW missing" >&2; exit 1; }
MANIFEST=$BASE/src/main/AndroidManifest.xml; RES=$BASE/src/main/res; ASSETS=$BASE/src/main/assets
OUT=$T/aapt; GEN=$T/generated-sources/r

# 1. AARs
# aapt2 2.19 (Android 10) knows no <macro> (Material >= 1.6 uses them): inline @macro/NAME, drop the <macro> elements.
expand_macros() {  # $1 = res dir
  grep -rqs '<macro' "$1"/values* || return 0
  perl -MFile::Find -e '
    my $res = shift; my (%m, @files);
    find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
    local $/;
    for my $f (grep { m{/values[^/]*/[^/]+$} } @files) {
      open my $h, "<", $f or die; my $s = <$h>; close $h;
      $m{$1} = $2 while $s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg;
      if ($s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\s*\n?}{}sg) { open $h, ">", $f or die; print $h $s; close $h }
    }
    for (1 .. 10) { s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge for values %m }
    for my $f (@files) {
      open my $h, "<", $f or die; my $s = <$h>; close $h;
      next unless $s =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
      open $h, ">", $f or die; print $h $s; close $h;
    }' "$1"
}
unpack() {  # $1 = aar-files dir, $2 = unpack dir, $3 = classes dir
  [ -d "$1" ] || return 0
  mkdir -p "$2" "$3"
  find "$1" -name '*.aar' | sort | while read -r aar; do
    d="$2/${aar#$1/}"; d=${d%.aar}
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      [ -d "$d/res" ] && expand_macros "$d/res"
      # aapt2 2.19 crashes (SIGSEGV) on this one framework drawable reference (core-splashscreen's default icon)
      [ -d "$d/res" ] && { grep -rlZ '@android:drawable/sym_def_app_icon' "$d/res" || true; } | xargs -0r sed -i 's|@android:drawable/sym_def_app_icon|@null|g'
      touch "$d/.unpacked"
    fi
    stamp="$3/.aar-stamps/${aar#$1/}"   # classes: again whenever target/classes was wiped
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi; done
      mkdir -p "$(dirname "$stamp")"; touch "$stamp"
    fi
  done
}
unpack "$T/aar-files/main" "$T/aars/main" "$T/classes"
unpack "$T/aar-files/test" "$T/aars/test" "$T/test-classes"

# 2. aapt2 compile + link
rm -rf "$OUT/compiled" "$GEN" "$OUT/resources.ap_"; mkdir -p "$OUT/compiled" "$GEN" "$T/test-classes/com/android/tools"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
inputs=(); libs=()
while read -r man; do
  d=$(dirname "$man")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && libs+=("$pkg=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$OUT/compiled/$(echo "${d#$T/aars/main/}" | tr '/' '_').zip"
    "$AAPT2" compile --dir "$d/res" -o "$z"
    inputs+=(-R "$z")
  fi
  # the AARs' assets (ThreeTenABP's time-zone rules among them) go into the APK, as AGP merges them
  if [ -d "$d/assets" ]; then inputs+=(-A "$d/assets"); fi
done < <(find "$T/aars/main" -name AndroidManifest.xml | sort)
"$AAPT2" compile --dir "$RES" -o "$OUT/compiled/app.zip"
args=(link -I "$FW" --manifest "$MANIFEST" -o "$OUT/resources.ap_" --java "$GEN"
      --auto-add-overlay --output-text-symbols "$OUT/R.txt"
      --min-sdk-version 24 --target-sdk-version 34 --no-version-vectors)
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")
# libraries as overlays in path order, the app last so that it overrides them
"$AAPT2" "${args[@]}" "${inputs[@]}" -R "$OUT/compiled/app.zip" 2> >(grep -v "Unknown chunk type '200'" >&2) || { echo "android-res: aapt2 link failed" >&2; exit 1; }
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
# R classes of the AARs, like AGP: each holds the names of its own R.txt with the ids of this link (target/aapt/R.txt)
perl -e '
  my ($gen, $final, @libs) = @ARGV; my (%val, %want);
  open my $h, "<", $final or die; while (<$h>) { $val{"$2 $3"} = [$1, $4] if /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ } close $h;
  for (@libs) { my ($pkg, $rtxt) = split /=/, $_, 2; open $h, "<", $rtxt or die;
    while (<$h>) { $want{$pkg}{$1}{$2} = 1 if /^int(?:\[\])? (\w+) (\w+) / } close $h }
  for my $pkg (sort keys %want) {
    (my $sub = $pkg) =~ s{\.}{/}g; my $dir = "$gen/$sub"; system("mkdir", "-p", $dir) == 0 or die;
    open my $o, ">", "$dir/R.java" or die;
    print $o "// Generated by tools/android-res.sh from the AAR R.txt and the ids of the app link. Do not edit.\npackage $pkg;\n\npublic final class R {\n  private R() {}\n";
    for my $type (sort keys %{$want{$pkg}}) {
      print $o "  public static final class $type {\n    private $type() {}\n";
      for my $name (sort keys %{$want{$pkg}{$type}}) {
        my $v = $val{"$type $name"} or do { warn "android-res: $pkg: $type/$name not linked\n"; next };
        my ($jt, $x) = @$v; $x =~ s/\s+/ /g;
        print $o "    public static final $jt $name = ", ($jt eq "int[]" ? "new int[] $x" : $x), ";\n";
      }
      print $o "  }\n";
    }
    print $o "}\n"; close $o;
  }' "$GEN" "$OUT/R.txt" "${libs[@]}"

# 3. Robolectric's build-system API
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res: linked app + $(( ${#inputs[@]} / 2 )) AAR res dirs; R for $app_pkg + $(printf '%s\n' "${libs[@]%%=*}" | sort -u | wc -l) AAR packages"
