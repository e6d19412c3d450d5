#!/usr/bin/env python3
"""Writes values/public.xml that pins, at the numbers of the four hand-written R classes
(com.bralefen.sdk.{base,live,shell,square}.R), every resource that code reads through them
and that the resource folders define.  Usage: public.py OUT_DIR RES_DIR..."""
import os, re, sys

SRC = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'java')
PKGS = ['base', 'live', 'shell', 'square']


def read_r(pkg):
    vals, arrays, cur = {}, {}, None
    for line in open(os.path.join(SRC, 'com/bralefen/sdk', pkg, 'R.java'), encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r'int\[\] (\w+) = \{([^}]*)\}', line)
        if m:
            arrays[m.group(1)] = [int(x) for x in m.group(2).replace(' ', '').split(',') if x]
            continue
        m = re.search(r'int (\w+) = (\d+);', line)
        if m and cur != 'styleable':
            vals[(cur, m.group(1))] = int(m.group(2))
    return vals, arrays


def defined(res_dirs):
    names = set()
    for res in res_dirs:
        for d in os.listdir(res):
            path = os.path.join(res, d)
            if not os.path.isdir(path):
                continue
            kind = d.split('-')[0]
            for f in os.listdir(path):
                if kind != 'values':
                    names.add((kind, f.split('.')[0]))
                    if f.endswith('.xml') and kind in ('layout', 'menu'):
                        for m in re.finditer(r'@\+id/(\w+)', open(os.path.join(path, f), encoding='utf-8').read()):
                            names.add(('id', m.group(1)))
                    continue
                text = open(os.path.join(path, f), encoding='utf-8').read()
                for m in re.finditer(r'<(\w+)[^>]*?\bname="([\w.]+)"(?:[^>]*?\btype="(\w+)")?', text):
                    tag, name, typ = m.group(1), m.group(2), m.group(3)
                    if tag == 'item' and typ:
                        tag = typ
                    tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                    names.add((tag, name.replace('.', '_')))
                for m in re.finditer(r'<attr\s+name="(\w+)"', text):
                    names.add(('attr', m.group(1)))
    return names


def main():
    out, res_dirs = sys.argv[1], sys.argv[2:]
    have = defined(res_dirs)
    pins = {}
    for pkg in PKGS:
        vals, arrays = read_r(pkg)
        by_value = {v: k for k, v in vals.items()}
        used = set()
        imp = re.compile(r'import com\.bralefen\.sdk\.%s\.R;' % pkg)
        own = 'package com.bralefen.sdk.%s;' % pkg
        for root, _, files in os.walk(SRC):
            for f in files:
                if not f.endswith('.java') or f == 'R.java':
                    continue
                text = open(os.path.join(root, f), encoding='utf-8').read()
                if not (imp.search(text) or own in text):
                    continue
                for m in re.finditer(r'\bR\.(\w+)\.(\w+)', text):
                    typ, name = m.group(1), m.group(2)
                    if typ == 'styleable':
                        for v in arrays.get(name, []):
                            if v in by_value:
                                used.add(by_value[v])
                    elif (typ, name) in vals:
                        used.add((typ, name))
        for key in used:
            if key in have:
                pins[key] = vals[key]
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as w:
        w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (typ, name), v in sorted(pins.items(), key=lambda kv: kv[1]):
            w.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, v))
            if typ == 'id':  # aapt takes a pin only for an id declared in values
                w.write('    <item type="id" name="%s"/>\n' % name)
        w.write('</resources>\n')


main()
