#!/usr/bin/env python3
"""Rewrites build/excluded.txt: compiles, puts each file that fails, and each file that needs one that is out,
on the list, and repeats until the build compiles. Run from the project's root:
  python3 build/shrink.py            start from the current list
  python3 build/shrink.py --all      start again from the groups written by hand (every other file in, then out what fails)
"""
import collections, os, re, subprocess, sys

SRC = "src/main/java"
EXCL = "build/excluded.txt"
ERR = re.compile(r"^\[ERROR\] .*?/target/src/app/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\))\s*(.*)$")
SYM = re.compile(r"Unresolved reference: (\w+)|symbol:\s+(?:class|variable|method) (\w+)|package ([\w.]+) does not exist"
                 r"|Cannot access '(\w+)'|cannot find symbol")


def scan():
    decl, info = {}, {}
    for root, _, files in os.walk(SRC):
        for f in files:
            p = os.path.relpath(os.path.join(root, f), SRC)
            if not p.endswith((".java", ".kt")):
                continue
            text = open(os.path.join(SRC, p), encoding="utf-8", errors="replace").read()
            text = re.sub(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', " ", text, flags=re.S)  # comments, strings
            m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
            pkg = m.group(1) if m else ""
            names = set(re.findall(r"^(?:[a-z@]+\s+)*(?:class|interface|enum|object|typealias|@interface)\s+(\w+)", text, re.M))
            if p.endswith(".kt"):
                names |= set(re.findall(r"^(?:[a-z]+\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)", text, re.M))
                jn = re.search(r'@file:JvmName\("(\w+)"\)', text)
                names.add(jn.group(1) if jn else os.path.basename(p).split(".")[0] + "Kt")
            for n in names:
                decl.setdefault(pkg + "." + n, set()).add(p)
            imports = re.findall(r"^import\s+(?:static\s+)?([\w.]+)", text, re.M)
            info[p] = (pkg, names, imports, set(re.findall(r"\b[A-Z]\w*\b", text)))
    return decl, info


def graph():
    decl, info = scan()
    bypkg = collections.defaultdict(dict)
    for fq, files in decl.items():
        pkg, _, n = fq.rpartition(".")
        for f in files:
            bypkg[pkg].setdefault(n, set()).add(f)
    users = collections.defaultdict(set)
    for p, (pkg, names, imports, tokens) in info.items():
        for imp in imports:
            parts = imp.split(".")
            for i in range(len(parts), 0, -1):
                if ".".join(parts[:i]) in decl:
                    for d in decl[".".join(parts[:i])]:
                        users[d].add(p)
                    break
        imported = {i.rsplit(".", 1)[-1] for i in imports}  # a single-type import hides the same package's class
        for t in tokens - imported:
            for d in bypkg[pkg].get(t, ()):
                if d != p:
                    users[d].add(p)
    return users


def read_excl():
    if not os.path.exists(EXCL):
        return {}
    out, reason = {}, ""
    for line in open(EXCL):
        line = line.rstrip("\n")
        if line.startswith("#"):
            reason = line[1:].strip()
        elif line.strip():
            out[line.strip()] = reason
    return out


def write_excl(ex):
    groups = collections.defaultdict(list)
    for f, r in ex.items():
        groups[r].append(f)
    with open(EXCL, "w") as o:
        o.write("# Files of src/main/java that the build leaves out, grouped by why (build/shrink.py keeps it).\n")
        for r in sorted(groups, key=lambda r: (-len(groups[r]), r)):
            o.write("\n# " + r + "\n")
            for f in sorted(groups[r]):
                o.write(f + "\n")


def reason_of(msgs):
    for m in msgs:
        s = SYM.search(m)
        if s:
            sym = next((g for g in s.groups() if g), None)
            if sym:
                return "missing " + sym
    return "does not compile: " + msgs[0][:90]


def main():
    ex = read_excl()
    if "--all" in sys.argv:  # keep only the groups written by hand (tables, other versions)
        ex = {f: r for f, r in ex.items() if not r.startswith(("missing ", "does not compile", "needs files"))}
    ex = {f: r for f, r in ex.items() if f.startswith("#") or os.path.exists(os.path.join(SRC, f))}
    users = graph()
    while True:
        write_excl(ex)
        r = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True)
        errs = collections.defaultdict(list)
        for line in r.stdout.splitlines():
            m = ERR.match(line)
            if m:
                errs[m.group(1)].append(m.group(2))
        if r.returncode == 0:
            print("compiles;", len(ex), "files out")
            return
        if not errs:
            print(r.stdout[-4000:])
            sys.exit("build failed with no file errors")
        print(len(errs), "files fail;", len(ex), "out before")
        todo = list(errs)
        for f in errs:
            ex[f] = reason_of(errs[f])
        while todo:
            f = todo.pop()
            for u in users.get(f, ()):
                if u not in ex:
                    ex[u] = "needs files that are out of the build"
                    todo.append(u)


if __name__ == "__main__":
    main()
