// Part of the backend stand-in: writes the documents document/file/convert makes of OCR text (one
// paragraph per photo): a PDF (one page or more per paragraph, in the standard Chinese font
// STSong-Light, which PDF readers provide) and an Excel 97 workbook (.xls: a BIFF8 workbook stream
// in a compound file), one line of text per row.
package com.renrilio.backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns lists of text paragraphs into file bytes in two formats, each built fully in memory. The
 * PDF path wraps each line by width (ASCII counts half a character), puts each paragraph on new
 * pages of up to 40 lines, and writes every object as a string while recording its offset for the
 * xref table; the font descriptor goes last, so its number, 6 + 2 × pages, depends on the page
 * count. The .xls path turns every non-blank trimmed line into one shared string and one column-A
 * cell. It writes the workbook records and the sheet records, then patches the sheet offset into
 * BOUNDSHEET once the sheet's position is known. compoundFile then wraps the result, keeping
 * streams under 4096 bytes in a mini stream.
 */
final class Documents {

    private Documents() {
    }

    // ---- PDF

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 56;
    private static final int FONT_SIZE = 12;
    private static final int LEADING = 18;

    static byte[] pdf(List<String> paragraphs) {
        // Lines wrapped to the page width (a Chinese character is 1 em wide, ASCII half of that),
        // then paged; each paragraph starts a new page.
        List<List<String>> pages = new ArrayList<>();
        int perPage = (PAGE_HEIGHT - 2 * MARGIN) / LEADING;
        for (String paragraph : paragraphs.isEmpty() ? Arrays.asList("") : paragraphs) {
            List<String> lines = new ArrayList<>();
            for (String line : paragraph.split("\n", -1)) {
                lines.addAll(wrap(line, (PAGE_WIDTH - 2 * MARGIN) / (double) FONT_SIZE));
            }
            for (int from = 0; from == 0 || from < lines.size(); from += perPage) {
                pages.add(lines.subList(from, Math.min(from + perPage, lines.size())));
            }
        }

        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(6 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H"
                + " /DescendantFonts [4 0 R] /ToUnicode 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >>"
                + " /FontDescriptor " + (6 + 2 * pages.size()) + " 0 R /DW 1000 /W [1 95 500] >>");
        objects.add(stream(toUnicode()));
        for (int i = 0; i < pages.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT + "]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (7 + 2 * i) + " 0 R >>");
            StringBuilder content = new StringBuilder("BT\n/F1 " + FONT_SIZE + " Tf\n" + LEADING + " TL\n"
                    + MARGIN + " " + (PAGE_HEIGHT - MARGIN - FONT_SIZE) + " Td\n");
            for (String line : pages.get(i)) {
                content.append('<').append(ucs2Hex(line)).append("> Tj T*\n");
            }
            objects.add(stream(content.append("ET").toString()));
        }
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");

        StringBuilder out = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // Everything written is ASCII but the binary-marker comment, so one char is one byte.
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static List<String> wrap(String line, double width) {
        List<String> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        double used = 0;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            double w = ch < 0x80 ? 0.5 : 1;
            if (used + w > width) {
                out.add(current.toString());
                current.setLength(0);
                used = 0;
            }
            current.append(ch);
            used += w;
        }
        out.add(current.toString());
        return out;
    }

    private static String stream(String data) {
        return "<< /Length " + data.length() + " >>\nstream\n" + data + "\nendstream";
    }

    /** The text as UTF-16BE hex, the codes of the UniGB-UCS2-H encoding. */
    private static String ucs2Hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isSurrogate(ch) && ch >= 0x20) {
                hex.append(String.format("%04X", (int) ch));
            }
        }
        return hex.toString();
    }

    /** A ToUnicode map: each two-byte code is its own Unicode character. */
    private static String toUnicode() {
        StringBuilder cmap = new StringBuilder("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n"
                + "/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n"
                + "/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n"
                + "1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
        for (int block = 0; block < 256; block += 64) {
            cmap.append("64 beginbfrange\n");
            for (int hi = block; hi < block + 64; hi++) {
                cmap.append(String.format("<%02X00> <%02XFF> <%02X00>\n", hi, hi, hi));
            }
            cmap.append("endbfrange\n");
        }
        return cmap.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend").toString();
    }

    // ---- Excel 97 (.xls)

    private static final int BIFF_LIMIT = 8224;

    static byte[] xls(List<String> paragraphs) {
        List<String> rows = new ArrayList<>();
        for (String paragraph : paragraphs) {
            for (String line : paragraph.split("\n")) {
                if (!line.trim().isEmpty()) {
                    rows.add(line.trim());
                }
            }
        }

        ByteArrayOutputStream globals = new ByteArrayOutputStream();
        record(globals, 0x0809, le(2, 0x0600, 2, 0x0005, 2, 0x0DBB, 2, 0x07CC, 4, 0, 4, 6)); // BOF, workbook
        record(globals, 0x0042, le(2, 1200)); // CODEPAGE: UTF-16
        record(globals, 0x003D, le(2, 0, 2, 0, 2, 0x4000, 2, 0x2000, 2, 0x0038, 2, 0, 2, 0, 2, 1, 2, 0x0258)); // WINDOW1
        for (int i = 0; i < 4; i++) {
            // FONT: 10 pt, normal weight, automatic colour, "Arial".
            record(globals, 0x0031, concat(le(2, 200, 2, 0, 2, 0x7FFF, 2, 400, 2, 0, 1, 0, 1, 0, 1, 0, 1, 0),
                    new byte[]{5, 0}, "Arial".getBytes(StandardCharsets.ISO_8859_1)));
        }
        for (int i = 0; i < 15; i++) {
            record(globals, 0x00E0, le(2, 0, 2, 0, 2, 0xFFF5, 1, 0x20, 1, 0, 1, 0, 1, 0xF4, 4, 0, 4, 0, 2, 0x20C0)); // style XF
        }
        record(globals, 0x00E0, le(2, 0, 2, 0, 2, 0x0001, 1, 0x20, 1, 0, 1, 0, 1, 0, 4, 0, 4, 0, 2, 0x20C0)); // cell XF 15
        record(globals, 0x0293, le(2, 0x8000, 1, 0, 1, 0xFF)); // STYLE: Normal
        byte[] sheetName = "识别结果".getBytes(StandardCharsets.UTF_16LE);
        int boundSheetAt = globals.size();
        record(globals, 0x0085, concat(le(4, 0, 1, 0, 1, 0), new byte[]{(byte) (sheetName.length / 2), 1}, sheetName));
        sst(globals, rows);
        record(globals, 0x000A, new byte[0]); // EOF

        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        record(sheet, 0x0809, le(2, 0x0600, 2, 0x0010, 2, 0x0DBB, 2, 0x07CC, 4, 0, 4, 6)); // BOF, worksheet
        record(sheet, 0x0200, le(4, 0, 4, rows.size(), 2, 0, 2, 1, 2, 0)); // DIMENSIONS
        record(sheet, 0x023E, le(2, 0x06B6, 2, 0, 2, 0, 2, 0x40, 2, 0, 2, 0, 2, 0, 4, 0)); // WINDOW2
        for (int i = 0; i < rows.size(); i++) {
            record(sheet, 0x00FD, le(2, i, 2, 0, 2, 15, 4, i)); // LABELSST: row i, column A, string i
        }
        record(sheet, 0x000A, new byte[0]);

        byte[] workbook = concat(globals.toByteArray(), sheet.toByteArray());
        // BOUNDSHEET's first field is where the sheet's BOF starts in the stream.
        ByteBuffer.wrap(workbook, boundSheetAt + 4, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(globals.size());
        return compoundFile("Workbook", workbook);
    }

    /** SST: the shared strings, in UTF-16; a long table goes on in CONTINUE records. */
    private static void sst(ByteArrayOutputStream out, List<String> strings) {
        List<byte[]> records = new ArrayList<>();
        ByteArrayOutputStream current = new ByteArrayOutputStream();
        current.write(le(4, strings.size(), 4, strings.size()), 0, 8);
        for (String s : strings) {
            byte[] chars = s.getBytes(StandardCharsets.UTF_16LE);
            if (current.size() + 3 + 2 > BIFF_LIMIT) {
                records.add(current.toByteArray());
                current.reset();
            }
            current.write(le(2, chars.length / 2, 1, 1), 0, 3);
            int at = 0;
            while (at < chars.length) {
                int room = (BIFF_LIMIT - current.size()) & ~1;
                if (room == 0) {
                    // A string split over records: the CONTINUE starts with its flags again.
                    records.add(current.toByteArray());
                    current.reset();
                    current.write(1);
                    continue;
                }
                int n = Math.min(room, chars.length - at);
                current.write(chars, at, n);
                at += n;
            }
        }
        records.add(current.toByteArray());
        for (int i = 0; i < records.size(); i++) {
            record(out, i == 0 ? 0x00FC : 0x003C, records.get(i));
        }
    }

    private static void record(ByteArrayOutputStream out, int sid, byte[] data) {
        out.write(le(2, sid, 2, data.length), 0, 4);
        out.write(data, 0, data.length);
    }

    /** Little-endian fields given as (size, value) pairs. */
    private static byte[] le(long... sizeValue) {
        int total = 0;
        for (int i = 0; i < sizeValue.length; i += 2) {
            total += (int) sizeValue[i];
        }
        ByteBuffer buf = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < sizeValue.length; i += 2) {
            long v = sizeValue[i + 1];
            switch ((int) sizeValue[i]) {
                case 1:
                    buf.put((byte) v);
                    break;
                case 2:
                    buf.putShort((short) v);
                    break;
                case 4:
                    buf.putInt((int) v);
                    break;
                default:
                    buf.putLong(v);
            }
        }
        return buf.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    // ---- compound file (version 3, 512-byte sectors) holding one stream

    private static final int SECTOR = 512;
    private static final int MINI_SECTOR = 64;
    private static final int MINI_CUTOFF = 4096;
    private static final int FREE = -1;
    private static final int END_OF_CHAIN = -2;
    private static final int FAT_SECTOR = -3;

    private static byte[] compoundFile(String streamName, byte[] stream) {
        boolean mini = stream.length < MINI_CUTOFF;
        // Sectors after the header: the stream's data (or, for a small stream, the mini stream
        // holding it), then the mini FAT, the directory and the FAT.
        byte[] data = mini ? Arrays.copyOf(stream, roundUp(stream.length, MINI_SECTOR)) : stream;
        int dataSectors = roundUp(Math.max(data.length, 1), SECTOR) / SECTOR;
        int miniFatSectors = mini ? 1 : 0;
        int miniSectors = data.length / MINI_SECTOR;
        int dirSector = dataSectors + miniFatSectors;
        int fatSectors = 1;
        while ((dirSector + 1 + fatSectors) > fatSectors * (SECTOR / 4)) {
            fatSectors++;
        }
        int total = dirSector + 1 + fatSectors;

        ByteBuffer fat = ByteBuffer.allocate(fatSectors * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < fatSectors * SECTOR / 4; i++) {
            int next = FREE;
            if (i < dataSectors) {
                next = i == dataSectors - 1 ? END_OF_CHAIN : i + 1;
            } else if (i < dirSector || i == dirSector) {
                next = END_OF_CHAIN;
            } else if (i < total) {
                next = FAT_SECTOR;
            }
            fat.putInt(next);
        }

        ByteBuffer miniFat = ByteBuffer.allocate(miniFatSectors * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < miniFatSectors * SECTOR / 4; i++) {
            miniFat.putInt(i < miniSectors ? (i == miniSectors - 1 ? END_OF_CHAIN : i + 1) : FREE);
        }

        ByteBuffer dir = ByteBuffer.allocate(SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        dirEntry(dir, "Root Entry", 5, 1, mini ? 0 : END_OF_CHAIN, mini ? data.length : 0);
        dirEntry(dir, streamName, 2, -1, 0, stream.length);
        dirEntry(dir, "", 0, -1, 0, 0);
        dirEntry(dir, "", 0, -1, 0, 0);

        ByteBuffer header = ByteBuffer.allocate(SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1});
        header.put(new byte[16]);
        header.putShort((short) 0x003E).putShort((short) 0x0003).putShort((short) 0xFFFE);
        header.putShort((short) 9).putShort((short) 6).put(new byte[6]);
        header.putInt(0).putInt(fatSectors).putInt(dirSector).putInt(0).putInt(MINI_CUTOFF);
        header.putInt(mini ? dataSectors : END_OF_CHAIN).putInt(miniFatSectors);
        header.putInt(END_OF_CHAIN).putInt(0);
        for (int i = 0; i < 109; i++) {
            header.putInt(i < fatSectors ? dirSector + 1 + i : FREE);
        }

        return concat(header.array(), Arrays.copyOf(data, dataSectors * SECTOR), miniFat.array(), dir.array(), fat.array());
    }

    private static void dirEntry(ByteBuffer dir, String name, int type, int child, int start, int size) {
        byte[] n = name.getBytes(StandardCharsets.UTF_16LE);
        dir.put(Arrays.copyOf(n, 64));
        dir.putShort((short) (name.isEmpty() ? 0 : n.length + 2));
        dir.put((byte) type).put((byte) 1);
        dir.putInt(-1).putInt(-1).putInt(type == 0 ? -1 : child);
        dir.put(new byte[16]).putInt(0).putLong(0).putLong(0);
        dir.putInt(type == 0 ? 0 : start).putInt(size).putInt(0);
    }

    private static int roundUp(int n, int unit) {
        return (n + unit - 1) / unit * unit;
    }
}
