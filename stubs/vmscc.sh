#!/bin/sh
# Stands in for the OpenVMS system and its compilers, which cannot run here.
# Usage: vmscc.sh SOURCE OPENVMS_SPEC
# Writes NAME.OBJ beside SOURCE. For each source line holding the word ERROR it prints the line and
# then "  at line number N in file OPENVMS_SPEC", as the OpenVMS compilers report errors, and
# exits with 1.
src="$1"
spec="$2"
awk -v spec="$spec" '/(^|[^A-Za-z0-9_])ERROR([^A-Za-z0-9_]|$)/ { print; print "  at line number " NR " in file " spec; bad = 1 }
END { exit bad }' "$src" || exit 1
echo "object of $spec" > "${src%.*}.OBJ"
