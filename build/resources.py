#!/usr/bin/env python3
"""Builds R and the resource APK with Debian's aapt (aapt1, API 29).

Unpacks the AARs that Maven copied to target/aar-files/ into target/aar/, and their classes into
target/classes, which puts them on the compile and test class paths. Reads src/main/res,
src/main/AndroidManifest.xml and the AARs' resources; rewrites the AARs' aapt2-only resources so that aapt1 takes them; writes the R
classes of the app and of every library to target/src (beside the copied sources), the resource APK to
target/resources.ap_, and the file through which Robolectric finds both.
Usage: resources.py PROJECT_DIR
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1])
target = os.path.join(root, "target")
aars = os.path.join(target, "aar")
fixed = os.path.join(target, "aar-res")
gen = os.path.join(target, "src")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def too_new(folder):
    """A res folder qualified for API 30 and up, which aapt1 does not know."""
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) >= 30 for q in folder.split("-")[1:])


def rewrite_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r"<dimen(\s+name=\"[^\"]+\")\s*>([^<]*%)</dimen>", r'<item type="fraction"\1>\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)
    return re.sub(r'\s*<attr\s+name="android:lStar"\s*/>', "", text)


def copy_res(src, dst, macros, fractions):
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r"@dimen/([\w.]+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in fractions
                          else m.group(0), text)
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            with open(d, "w", encoding="utf-8") as f:
                f.write(text)


def unpack():
    classes = os.path.join(target, "classes")
    for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
        dest = os.path.join(aars, name[:-len(".aar")])
        if os.path.isdir(dest):
            continue
        with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
            aar.extractall(dest)
        libs = os.path.join(dest, "libs")
        jars = [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
        for jar in [os.path.join(dest, "classes.jar")] + jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])


def main():
    unpack()
    shutil.rmtree(fixed, ignore_errors=True)
    os.makedirs(gen, exist_ok=True)
    res_dirs, packages = [os.path.join(root, "src", "main", "res")], []
    for aar in sorted(os.listdir(aars)):
        res = os.path.join(aars, aar, "res")
        with open(os.path.join(aars, aar, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        macros, fractions = {}, set()
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for name in os.listdir(os.path.join(res, folder)):
                    with open(os.path.join(res, folder, name), encoding="utf-8") as f:
                        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', f.read(), re.S):
                            macros[m.group(1)] = m.group(2).strip()
                        f.seek(0)
                        fractions.update(re.findall(r'<dimen\s+name="([^"]+)"\s*>[^<]*%</dimen>', f.read()))
        copy_res(res, os.path.join(fixed, aar), macros, fractions)
        res_dirs.append(os.path.join(fixed, aar))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(sorted(set(packages)))]
    if os.path.isdir(os.path.join(root, "src", "main", "assets")):
        cmd += ["-A", os.path.join(root, "src", "main", "assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    for dirpath, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(dirpath, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar ?= ?(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n        public static %sint ColorStateListItem_android_lStar=%s;" % (m.group(1) or "", m.group(2)))
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=fr.canalplus.itele\n"
                % (manifest, apk, os.path.join(root, "src", "main", "assets")))


main()
