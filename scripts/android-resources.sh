#!/usr/bin/env bash
# Maven generate-sources, after copy-dependencies put the AARs in target/aar: unpack them, classes.jar -> target/classes;
# aapt: app + AAR res -> target/generated-sources/r (R for manifest pkg, $1, AAR pkgs) + target/resources.ap_ (Robolectric);
# R.java files committed under src/main/java keep their ids where aapt v1 can (public.xml) and are not regenerated.
set -euo pipefail
cd "$(dirname "$0")/.."
EXTRA="${1:-}" T=target FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p "$T/classes"
res_args=(-S src/main/res)
for a in "$T"/aar/*.aar; do
  d="${a%.aar}/"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "${d}res" ] && res_args+=(-S "${d}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)   # AAR jars lack R
  [ -n "$pkg" ] && EXTRA="${EXTRA:+$EXTRA:}$pkg"
done
aapt_base=(aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW")
[ -d src/main/assets ] && aapt_base+=(-A src/main/assets)

committed=$(find src/main/java -name R.java)
if [ -n "$committed" ]; then   # -> target/generated-res/values/public.xml, first -S
  mkdir -p "$T/generated-res/values"
  "${aapt_base[@]}" "${res_args[@]}" -F "$T/probe.ap_"   # pass 1: which resources exist, real names (dots)
  aapt dump resources "$T/probe.ap_" | sed -n 's/.*spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\/[^:]*\):.*/\1/p' > "$T/probe.names"
  awk 'function num(v,  i, n) { if (v !~ /^0x/) return v + 0; v = tolower(substr(v, 3)); n = 0
         for (i = 1; i <= length(v); i++) n = n * 16 + index("0123456789abcdef", substr(v, i, 1)) - 1; return n }
       FNR==NR { split($0, p, "/"); n = p[2]; gsub(/\./, "_", n); real[p[1] "/" n] = p[2]; next }
       /class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); t = substr($0, RSTART+6, RLENGTH-6) }
       t != "styleable" && match($0, /int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+)/) {
         s = substr($0, RSTART+4, RLENGTH-4); gsub(/ /, "", s); split(s, kv, "="); id = num(kv[2])
         if ((t == "attr") != (int(id / 65536) % 256 == 1)) { skipped[t]++; next }  # aapt v1: attr must be type 1
         if (!((t "/" kv[1]) in real)) { print "no resource for R." t "." kv[1] > "/dev/stderr"; next }
         printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, real[t "/" kv[1]], id
         if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", kv[1]     # layouts @+id/ come too late
       }
       END { for (t in skipped) print "ids of type " t " not pinned (aapt v1 wants attr as type 0x01)" > "/dev/stderr" }' \
    "$T/probe.names" $committed | sort -u > "$T/public.lines"
  { echo '<resources>'; cat "$T/public.lines"; echo '</resources>'; } > "$T/generated-res/values/public.xml"
  res_args=(-S "$T/generated-res" "${res_args[@]}")
  for r in $committed; do   # no second R for a package whose R.java is committed
    p=$(sed -n 's/^package \([A-Za-z0-9_.]*\);.*/\1/p' "$r")
    EXTRA=$(echo "$EXTRA" | tr ':' '\n' | { grep -vx "$p" || true; } | paste -sd: -)
  done
fi
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt_final() { "${aapt_base[@]}" "${res_args[@]}" -m -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"; }
if [ -n "$committed" ]; then   # resources aapt v1 makes late (inline <aapt:attr> drawables) cannot be pinned: drop, retry
  pubf="$T/generated-res/values/public.xml"
  until aapt_final 2> "$T/aapt.err"; do
    bad=$(sed -n "s|^$pubf:\([0-9]*\): error: Public symbol .* is not defined.*|\1d|p" "$T/aapt.err")
    [ -n "$bad" ] || { cat "$T/aapt.err" >&2; exit 1; }
    echo "not pinned: $(grep -c . <<< "$bad") late-defined resources" >&2; sed -i "$bad" "$pubf"
  done
else aapt_final; fi
for r in $committed; do rm -f "$T/generated-sources/r/${r#src/main/java/}"; done   # committed manifest package
# ButterKnife's R2: a copy of each generated R under the name R2
for r in $(find "$T/generated-sources/r" -name R.java); do
  sed 's/\bclass R\b/class R2/' "$r" > "${r%R.java}R2.java"
done
echo "aapt: R for $(find "$T/generated-sources/r" -name R.java | wc -l) packages"
