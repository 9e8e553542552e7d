#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (v1) against framework-res.apk and the AARs' resources.

Writes R.java for the manifest's package and every other package the code takes R from (target/generated-sources/r),
the linked resources (target/resources.ap_), and Robolectric's test_config.properties. The AARs' resources are
written for aapt2, so a copy of each is rewritten into the forms aapt v1 reads first (target/aar-res-v1).
"""
import os, re, shutil, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
r_dir = os.path.join(target, 'generated-sources/r')
# Stale copies of files that moved or were renamed are dropped before the sources are copied again.
shutil.rmtree(os.path.join(target, 'included-src'), ignore_errors=True)


def v1_res(src, dst):
    """Copies one AAR's res folder, rewritten for aapt v1."""
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) >= 30:
            continue
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'@macro/([\w.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), text)
            if folder.startswith('values'):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', text)
                text = text.replace('name="android:lStar"', 'name="android_lStar"')
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            else:
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                if folder.startswith('layout'):
                    text = re.sub(r'"@id/', '"@+id/', text)
            if 'android_lStar' in text and '<attr name="android_lStar" format' not in text:
                text = text.replace('</resources>', '<attr name="android_lStar" format="float"/></resources>', 1) \
                    if '<attr name="android_lStar"/>' in text else text
            open(out, 'w', encoding='utf-8').write(text)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def code_r_packages():
    """Packages whose code reads an R class: imported ones and those using a bare R of their own package."""
    pkgs = set()
    for root, _, files in os.walk(os.path.join(base, 'src/main/java')):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
            pkgs.update(re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', text, re.M))
            pkgs.update(re.findall(r'\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(?:layout|id|string|drawable|color|dimen|style|attr|styleable|array|bool|integer|raw|font|anim|menu|xml|navigation|plurals|mipmap|animator)\b', text))
            pm = re.search(r'^package\s+([\w.]+)', text, re.M)
            if pm and not re.search(r'^import\s+[\w.]+\.R\s*;?\s*$', text, re.M) and re.search(r'(?<![\w.])R\.(layout|id|string|drawable|color|dimen|style|attr|styleable|array|bool|integer|raw|font|anim|menu|xml|navigation|plurals|mipmap)\.', text):
                pkgs.add(pm.group(1))
    return pkgs


res_dirs, packages = [], set()
aar_root = os.path.join(target, 'aar-res')
for name in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
    src = os.path.join(aar_root, name, 'res')
    mf = os.path.join(aar_root, name, 'AndroidManifest.xml')
    if os.path.exists(mf):
        packages.add(manifest_package(mf))
    if os.path.isdir(src):
        dst = os.path.join(target, 'aar-res-v1', name)
        if not os.path.isdir(dst):
            os.makedirs(dst)
            v1_res(src, dst)
        res_dirs.append(dst)
own = manifest_package(manifest)
packages |= code_r_packages()
packages.discard(own)
packages.discard(None)
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-S', os.path.join(base, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-A', os.path.join(base, 'src/main/assets')] if os.path.isdir(os.path.join(base, 'src/main/assets')) else []
cmd += ['-I', FRAMEWORK, '-J', r_dir, '--extra-packages', ':'.join(sorted(packages)), '-F', apk]
if subprocess.run(cmd).returncode:
    sys.exit('aapt failed')
cfg = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\nandroid_custom_package={own}\n')
