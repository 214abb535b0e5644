#!/bin/sh
# Makes R and the resource table: unpacks the support AARs (test-scope ones into target/test-aar-classes) and the PullToRefresh apklib, pins the numbers of
# R$id, R$color and R$dimen (kept out of the compiler) through a generated public.xml, then runs Debian's aapt.
# Usage: build/aapt.sh <project dir> <target dir>
set -e
base=$1
target=$2
src=$base/src/main/java/la/shaomai/android
gen=$target/generated-res/values
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/aar" "$target/generated-sources/r" "$gen"

packages=""
resdirs=""
for aar in "$target"/aars/compile/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$target/aar/$name
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		if [ -f "$dir/classes.jar" ]; then
			unzip -q -o "$dir/classes.jar" -d "$target/classes"
		fi
	fi
	if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
		pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
		packages="$packages:$pkg"
		resdirs="$resdirs -S $dir/res"
	fi
done
for aar in "$target"/aars/test/*.aar; do
	[ -f "$aar" ] || continue
	unzip -q -o -p "$aar" classes.jar > "$target/aar/test-classes.jar"
	unzip -q -o "$target/aar/test-classes.jar" -d "$target/test-aar-classes"
done

ptr=$target/apklib/pulltorefresh
if [ ! -d "$ptr" ]; then
	mkdir -p "$ptr"
	unzip -q -o "$target"/aars/compile/com.github.chrisbanes.pulltorefresh.library-*.apklib -d "$ptr"
fi
packages="$packages:com.handmark.pulltorefresh.library"
resdirs="$resdirs -S $ptr/res"

# Colors and dimens are pinned only where res/ defines them; every id of R$id is declared and pinned.
defined() {
	cat "$base"/src/main/res/values*/*.xml 2>/dev/null | sed -n "s/.*<$1 name=\"\([^\"]*\)\".*/\1/p"
	if [ -n "$2" ] && [ -d "$base/src/main/res/$2" ]; then
		ls "$base/src/main/res/$2" | sed 's/\.xml$//'
	fi
}
pins() {
	sed -n 's/^ *public static final int \([A-Za-z0-9_]*\) *= *\([0-9a-fA-Fx]*\);.*/\1 \2/p' "$src/R\$$1.java"
}
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	pins id | while read n v; do
		echo "	<item type=\"id\" name=\"$n\"/>"
	done
	echo '</resources>'
} > "$gen/ids.xml"
defined color color | sort -u > "$target/aar/colors.txt"
defined dimen | sort -u > "$target/aar/dimens.txt"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	pins id | while read n v; do
		printf '	<public type="id" name="%s" id="0x%08x"/>\n' "$n" "$v"
	done
	for t in color dimen; do
		# Only the pins of the colours and dimens that res/ defines.
		pins $t | awk 'NR == FNR { defined[$1]; next } $1 in defined' "$target/aar/${t}s.txt" - | while read n v; do
			printf '	<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$v"
		done
	done
	echo '</resources>'
} > "$gen/public.xml"

aapt package -f -m --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" \
	-S "$base/src/main/res" -S "$target/generated-res" $resdirs \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" \
	--extra-packages "${packages#:}" \
	-F "$target/resources.ap_"
