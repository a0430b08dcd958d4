/*
 * Exchanges two resource type ids of the 0x7f package everywhere they occur in a built apk and in
 * R.java sources, keeping each id's entry index. main stores both ids in the static fields that
 * mapType reads, then rewrites the apk before any R.java file. The apk is copied entry by entry
 * into a sibling .swap file, with resources.arsc and binary XML patched inside their buffers, and
 * the copy then replaces the apk. Every patch overwrites bytes at fixed little-endian offsets and
 * never resizes a chunk.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Swaps two type ids of package 0x7f in an aapt (v1) apk and in R.java files: java ResTypeSwap.java APK 0x01 0x03 [R.java ...] */
public class ResTypeSwap {
  private static int typeA;
  private static int typeB;

  public static void main(String[] args) throws IOException {
    if (args.length < 3) {
      System.err.println("usage: java ResTypeSwap.java APK TYPE_A TYPE_B [R.java ...]");
      System.exit(2);
    }
    Path apk = Paths.get(args[0]);
    typeA = Integer.decode(args[1]);
    typeB = Integer.decode(args[2]);
    rewriteApk(apk);
    for (int i = 3; i < args.length; i++) {
      rewriteJava(Paths.get(args[i]));
    }
  }

  static int mapType(int t) {
    return t == typeA ? typeB : t == typeB ? typeA : t;
  }

  /**
   * The package id is the top byte and the type id the next one. With A=1 and B=3, 0x7f010005 is
   * masked to 0x7f000005 and takes 0x03 in the type byte, giving 0x7f030005; ids of other packages
   * are returned unchanged.
   */
  static int mapId(int v) {
    if ((v >>> 24) != 0x7f) {
      return v;
    }
    int t = (v >>> 16) & 0xff;
    return (v & 0xff00ffff) | (mapType(t) << 16);
  }

  // Res_value at offset o: size(2) res0(1) dataType(1) data(4)
  static void mapValue(ByteBuffer b, int o) {
    // Only these reference kinds hold a resource id in data; strings, integers and other literals
    // keep their bits.
    int dataType = b.get(o + 3) & 0xff;
    // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
    if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
      b.putInt(o + 4, mapId(b.getInt(o + 4)));
    }
  }

  static int u16(ByteBuffer b, int o) {
    return b.getShort(o) & 0xffff;
  }

  static void rewriteApk(Path apk) throws IOException {
    // A separate file is needed because zf reads the original apk until the try block closes.
    Path tmp = apk.resolveSibling(apk.getFileName() + ".swap");
    try (ZipFile zf = new ZipFile(apk.toFile());
        OutputStream os = Files.newOutputStream(tmp);
        ZipOutputStream out = new ZipOutputStream(os)) {
      for (Enumeration<? extends ZipEntry> e = zf.entries(); e.hasMoreElements(); ) {
        ZipEntry ze = e.nextElement();
        byte[] data = zf.getInputStream(ze).readAllBytes();
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Text XML fails the 0x0003 test on its first two bytes and is copied unchanged, like any
        // entry that matches neither branch.
        if (ze.getName().equals("resources.arsc")) {
          arsc(b);
        } else if (ze.getName().endsWith(".xml") && data.length >= 8 && u16(b, 0) == 0x0003) {
          xml(b);
        }
        ZipEntry ne = new ZipEntry(ze.getName());
        // ZipOutputStream needs the size, compressed size and CRC before a STORED entry is
        // written, so they are computed here from the patched bytes.
        if (ze.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(data);
          ne.setMethod(ZipEntry.STORED);
          ne.setSize(data.length);
          ne.setCompressedSize(data.length);
          ne.setCrc(crc.getValue());
        }
        out.putNextEntry(ne);
        out.write(data);
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Each top-level chunk gives its type at +0 and its total size at +4, and only chunks of type
   * 0x0200 go to pkg.
   */
  static void arsc(ByteBuffer b) {
    int pos = u16(b, 2); // ResTable_header.headerSize
    while (pos < b.limit()) {
      int type = u16(b, pos);
      int size = b.getInt(pos + 4);
      if (type == 0x0200) {
        pkg(b, pos);
      }
      pos += size;
    }
  }

  static void pkg(ByteBuffer b, int p) {
    if (b.getInt(p + 8) != 0x7f) {
      return;
    }
    int headerSize = u16(b, p + 2);
    int end = p + b.getInt(p + 4);
    // type names: swap entries typeA-1 and typeB-1 of the typeStrings pool's offset array
    int pool = p + b.getInt(p + 268);
    // Type ids are 1-based, so type t is named by string t-1, and neither id may exceed the pool's
    // string count.
    int count = b.getInt(pool + 8);
    if (typeA > count || typeB > count) {
      throw new IllegalStateException("package has only " + count + " types");
    }
    int offsets = pool + u16(b, pool + 2);
    // Only the two offset slots trade places, so the pool keeps its length; with A=1 and B=3, type
    // 1 now reads the name that slot 2 held.
    int oa = b.getInt(offsets + 4 * (typeA - 1));
    b.putInt(offsets + 4 * (typeA - 1), b.getInt(offsets + 4 * (typeB - 1)));
    b.putInt(offsets + 4 * (typeB - 1), oa);

    int c = p + headerSize;
    while (c < end) {
      int type = u16(b, c);
      int hs = u16(b, c + 2);
      int size = b.getInt(c + 4);
      if (type == 0x0202) { // RES_TABLE_TYPE_SPEC_TYPE
        b.put(c + 8, (byte) mapType(b.get(c + 8) & 0xff));
      } else if (type == 0x0201) { // RES_TABLE_TYPE_TYPE
        b.put(c + 8, (byte) mapType(b.get(c + 8) & 0xff));
        if ((b.get(c + 9) & 0x01) != 0) {
          throw new IllegalStateException("sparse resource types are not supported");
        }
        int entryCount = b.getInt(c + 12);
        int entriesStart = c + b.getInt(c + 16);
        for (int i = 0; i < entryCount; i++) {
          int off = b.getInt(c + hs + 4 * i);
          if (off == -1) {
            continue;
          }
          int e = entriesStart + off;
          // esize is the entry header size. A simple entry's value follows it, and a complex
          // entry's 12-byte maps start there, so esize 16 puts map 2 at e+40.
          int esize = u16(b, e);
          int flags = u16(b, e + 2);
          if ((flags & 0x0001) != 0) { // FLAG_COMPLEX: ResTable_map_entry
            b.putInt(e + 8, mapId(b.getInt(e + 8))); // parent
            int n = b.getInt(e + 12);
            for (int j = 0; j < n; j++) {
              int m = e + esize + 12 * j; // ResTable_map: name(4) + Res_value(8)
              b.putInt(m, mapId(b.getInt(m)));
              mapValue(b, m + 4);
            }
          } else {
            mapValue(b, e + esize);
          }
        }
      }
      c += size;
    }
  }

  static void xml(ByteBuffer b) {
    int pos = u16(b, 2);
    while (pos < b.limit()) {
      int type = u16(b, pos);
      int hs = u16(b, pos + 2);
      int size = b.getInt(pos + 4);
      if (type == 0x0180) { // RES_XML_RESOURCE_MAP_TYPE
        for (int o = pos + hs; o < pos + size; o += 4) {
          b.putInt(o, mapId(b.getInt(o)));
        }
      } else if (type == 0x0102) { // RES_XML_START_ELEMENT_TYPE
        int ext = pos + hs;
        int attrStart = u16(b, ext + 8);
        int attrSize = u16(b, ext + 10);
        int attrCount = u16(b, ext + 12);
        for (int i = 0; i < attrCount; i++) {
          // Each attribute's typed value sits 12 bytes into that attribute.
          mapValue(b, ext + attrStart + i * attrSize + 12);
        }
      } else if (type == 0x0104) { // RES_XML_CDATA_TYPE
        mapValue(b, pos + hs + 4);
      }
      pos += size;
    }
  }

  static void rewriteJava(Path file) throws IOException {
    String s = Files.readString(file, StandardCharsets.UTF_8);
    // The pattern needs the lowercase 0x7f prefix and a word boundary after six hex digits, so
    // 0x7f0100051 is left alone.
    Matcher m = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})\\b").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      int t = mapType(Integer.parseInt(m.group(1), 16));
      // With A=1 and B=3, 0x7f010005 becomes 0x7f030005; the replacement holds only hex digits, so
      // no $ needs escaping.
      m.appendReplacement(sb, String.format("0x7f%02x%s", t, m.group(2)));
    }
    m.appendTail(sb);
    Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
  }
}
