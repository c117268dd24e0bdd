#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin) in generate-sources.

Maven puts no AAR on a class path, so this script:
  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (androidx.test's monitor into
     target/test-classes, as only the tests need it);
  2. copies each AAR's res/ and fixes what Debian's aapt 1 rejects (<id> tags, formats on android:
     attrs inside declare-styleable) and declares every @+id once in a generated values/ids.xml;
  3. runs aapt over the app's res/ and the AARs' res/ to make R and target/resources.ap_;
  4. writes Robolectric's test_config.properties pointing at those resources.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
AAR_RES = os.path.join(TARGET, "aar-res")
GEN_IDS = os.path.join(TARGET, "gen-ids", "res")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = ("monitor-", "espresso-idling-resource-")


def unzip_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if (name.startswith("META-INF/") and not name.endswith(".kotlin_module")) or name.endswith("/"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def fix_values(path):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    fixed = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    fixed = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"", r'<attr name="\1"', fixed)
    fixed = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"", r'<attr name="\1"', fixed)
    if fixed != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(fixed)


def unpack_aars():
    packages = []
    res_dirs = []
    shutil.rmtree(AAR_RES, ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        stem = os.path.basename(aar)[:-4]
        dest = TEST_CLASSES if stem.startswith(TEST_ONLY) else CLASSES
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for name in names:
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    unzip_jar(z.read(name), dest)
            if dest == TEST_CLASSES:
                continue
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res:
                continue
            root = os.path.join(AAR_RES, stem)
            for name in res:
                out = os.path.join(root, name)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(z.read(name))
                if "/values" in name and name.endswith(".xml"):
                    fix_values(out)
            packages.append(package)
            res_dirs.append(os.path.join(root, "res"))
    return packages, res_dirs


def declare_ids(res_dirs):
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
            with open(path, encoding="utf-8", errors="replace") as f:
                ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", f.read()))
    os.makedirs(os.path.join(GEN_IDS, "values"), exist_ok=True)
    with open(os.path.join(GEN_IDS, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for name in sorted(ids):
            f.write('    <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    packages, res_dirs = unpack_aars()
    declare_ids([APP_RES] + res_dirs)
    os.makedirs(R_OUT, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", APP_RES]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-S", GEN_IDS, "-I", FRAMEWORK, "-J", R_OUT, "-F", os.path.join(TARGET, "resources.ap_"),
                "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(command, check=True)
    config = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_custom_package=movil.app.zonahack\n")


if __name__ == "__main__":
    main()
