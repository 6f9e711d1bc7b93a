# Makes the small files the stand-in backend serves from files/: two PDFs (the handbook has two
# pages) and a PNG for the document library, and the version introduction and privacy policy pages.
# Run from this folder.
import struct
import zlib


def pdf(*pages):
    # pages: (text, height in points) each; a page and its text each, then the font.
    font = 3 + 2 * len(pages)
    kids = " ".join("%d 0 R" % (3 + 2 * i) for i in range(len(pages))).encode()
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>",
            b"<< /Type /Pages /Kids [%s] /Count %d >>" % (kids, len(pages))]
    for i, (text, height) in enumerate(pages):
        stream = ("BT /F1 18 Tf 20 60 Td (%s) Tj ET" % text).encode()
        objs += [b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 %d] /Contents %d 0 R"
                 b" /Resources << /Font << /F1 %d 0 R >> >> >>" % (height, 4 + 2 * i, font),
                 b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"\nendstream"]
    objs.append(b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    out = b"%PDF-1.4\n"
    offsets = []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % i + o + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    for off in offsets:
        out += b"%010d 00000 n \n" % off
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)
    return out


def png(w, h):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    rows = b""
    for y in range(h):
        rows += b"\x00" + b"".join(bytes((30, 120 + 8 * x, 200 - 8 * y)) for x in range(w))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def page(title, body):
    return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>%s</title></head>\n"
            "<body><h1>%s</h1>\n%s\n</body></html>\n" % (title, title, body)).encode()


files = {
    "handbook.pdf": pdf(("Site Safety Handbook", 120), ("2 Working at height", 200)),
    "policy.pdf": pdf(("Company Safety Policy", 120)),
    "site_plan.png": png(12, 8),
    "version.html": page("Version introduction",
                         "<p>V3.5.53: document library, TBM health declaration and letter of appointment.</p>"),
    "privacy.html": page("Privacy policy",
                         "<p>The app keeps your sign-in, profile and the records you submit on the project server.</p>"),
}
for name, data in files.items():
    with open("files/" + name, "wb") as f:
        f.write(data)
