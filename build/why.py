#!/usr/bin/env python3
# build/why.py FILE...: for a file out of the build, the files it needs (through imports and same-package uses)
# that are out for an error of their own, nearest first. Run from the root after build/shrink.py.
import sys, collections
sys.path.insert(0, "build"); import shrink
ex = shrink.read_excl(); users = shrink.graph()
deps = collections.defaultdict(set)
for d, us in users.items():
    for u in us: deps[u].add(d)
for root in sys.argv[1:]:
    seen = {root: 0}; q = collections.deque([root]); roots = []
    while q:
        f = q.popleft()
        for d in deps.get(f, ()):
            if d in ex and d not in seen:
                seen[d] = seen[f] + 1; q.append(d)
                if not ex[d].startswith("needs files"): roots.append((seen[d], d, ex[d]))
    print("==", root, ex.get(root, "IN"))
    for lvl, d, r in sorted(roots)[:25]: print("  ", lvl, d, "|", r[:90])
