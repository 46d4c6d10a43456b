#!/usr/bin/env python3
"""Writes the app's placeholder art: one solid shape per PNG (no drawing, no download).
Usage: tools/placeholder-art.py OUT_DIR name:shape:RRGGBB:width:height ...
shape is rect (fills the picture), round (rounded rectangle) or circle."""
import struct, sys, zlib, os

def png(path, shape, rgb, w, h):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rad = min(w, h) / 2 if shape == 'circle' else (min(w, h) / 5 if shape == 'round' else 0)
    rows = []
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            # distance outside the rounded corner, if the pixel lies in a corner box
            cx = min(max(x + 0.5, rad), w - rad); cy = min(max(y + 0.5, rad), h - rad)
            inside = rad == 0 or (x + 0.5 - cx) ** 2 + (y + 0.5 - cy) ** 2 <= rad * rad
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))

out = sys.argv[1]
os.makedirs(out, exist_ok=True)
for spec in sys.argv[2:]:
    name, shape, rgb, w, h = spec.split(':')
    png(os.path.join(out, name + '.png'), shape, rgb, int(w), int(h))
