/*
 * Builds the app's db.dat from two tab-separated tables and stops with an exception on any bad
 * row, before anything is written. It checks the station codes first, then writes a header of nine
 * little-endian shorts, one fixed-width record per line, one per station, and finally an image
 * block. All of this goes into one shared ByteBuffer, whose position is the only state the helpers
 * share. Every text field goes through text(), which stores UTF-8 bytes inverted with XOR 0xFF and
 * zero-pads them to a fixed width, so no record size depends on its content. The file is written
 * only at the end of main.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Writes src/main/assets/db.dat from data/lines.tsv and data/stations.tsv in the byte format that
 * Helpers/DbFileReader reads. Run from the project root: java data/MakeDb.java
 */
public class MakeDb {
    /**
     * Length of the image's base64 text. placeholderJpeg pads its JPEG to IMAGE_BLOCK / 4 * 3 =
     * 431244 bytes, a multiple of 3, which base64 turns into exactly 574992 characters with no '='
     * padding.
     */
    static final int IMAGE_BLOCK = 574992;
    /**
     * Byte widths of a line record's five text fields, 272 bytes in all; with the two-byte id,
     * each line record is 274 bytes, the value main writes in the header.
     */
    static final int[] LINE_FIELDS = {17, 40, 139, 59, 17};
    /**
     * Checked against each written station record: the two-byte id, 319 text bytes, six one-byte
     * flags, two eight-byte doubles and the two-byte zone give 2 + 319 + 6 + 16 + 2 = 345.
     */
    static final int STATION_RECORD = 345;

    /**
     * A 4 MiB (4 << 20) little-endian buffer shared by every writer; writing past it throws
     * BufferOverflowException.
     */
    static ByteBuffer out = ByteBuffer.allocate(4 << 20).order(ByteOrder.LITTLE_ENDIAN);

    /**
     * The width counts UTF-8 bytes, not characters, so Arabic or Hindi text fills it sooner. Only
     * the value's bytes are inverted; the padding stays zero. Example: "Red" at width 17 gives 3
     * inverted bytes and 14 zero bytes.
     */
    static void text(String value, int width, String what) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > width) {
            throw new IllegalArgumentException(what + " \"" + value + "\" is " + bytes.length + " bytes, wider than " + width);
        }
        for (byte b : bytes) {
            out.put((byte) (b ^ 0xFF));
        }
        out.put(new byte[width - bytes.length]);
    }

    /**
     * Only the exact strings "0" and "1" are accepted; each is written as a single byte.
     */
    static void flag(String value) {
        if (!value.equals("0") && !value.equals("1")) {
            throw new IllegalArgumentException("flag must be 0 or 1: " + value);
        }
        out.put((byte) (value.equals("1") ? 1 : 0));
    }

    /**
     * Skips empty lines, splits on tabs with limit -1 so trailing empty columns are kept, and
     * drops the first row as a header. A file with no non-empty line makes subList(1, 0) throw.
     */
    static List<String[]> table(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows.subList(1, rows.size());
    }

    /** A placeholder map: one solid shape, as JPEG padded after its end marker to fill the block. */
    static byte[] placeholderJpeg() throws IOException {
        BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xD8, 0xDD, 0xBF));
        g.fillRect(0, 0, 800, 500);
        g.setColor(new Color(0xDD, 0x2E, 0x44));
        g.fillOval(250, 100, 300, 300);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // The JPEG is copied into a zero-filled array of 431244 bytes; a JPEG longer than that
        // makes arraycopy throw.
        byte[] padded = new byte[IMAGE_BLOCK / 4 * 3];
        System.arraycopy(jpeg.toByteArray(), 0, padded, 0, jpeg.size());
        return padded;
    }

    public static void main(String[] args) throws IOException {
        List<String[]> lines = table("data/lines.tsv");
        List<String[]> stations = table("data/stations.tsv");
        Map<String, String[]> lineByName = new HashMap<>();
        for (String[] l : lines) {
            lineByName.put(l[1], l);
        }

        // Nine shorts: 1, 1, the line count, the line record size, the station count, the station
        // record size, then 0, 113, 1. The counts are cast to short.
        short[] header = {1, 1, (short) lines.size(), 274, (short) stations.size(), STATION_RECORD, 0, 113, 1};
        for (short s : header) {
            out.putShort(s);
        }

        // Codes are collected before any line is written because each line's station list in
        // column 8 is checked against them; HashSet.add returning false marks a duplicate.
        Set<String> codes = new HashSet<>();
        for (String[] s : stations) {
            if (s[0].length() < 3 || s[0].length() > 4 || !codes.add(s[0])) {
                throw new IllegalArgumentException("station code must be unique, 3 or 4 characters: " + s[0]);
            }
        }
        for (String[] l : lines) {
            out.putShort(Short.parseShort(l[0]));
            for (String code : l[8].split(",")) {
                if (!codes.contains(code)) {
                    throw new IllegalArgumentException("line " + l[1] + " names an unknown station " + code);
                }
            }
            // Columns 1, 5, 8, 6 and 7, in that order, fill the LINE_FIELDS widths, so the
            // comma-separated station list gets 139 bytes.
            String[] values = {l[1], l[5], l[8], l[6], l[7]};
            for (int i = 0; i < values.length; i++) {
                text(values[i], LINE_FIELDS[i], "line " + l[0] + " field " + i);
            }
        }

        // Station ids count up from 1 in file order and do not come from any column.
        short id = 1;
        for (String[] s : stations) {
            // The colour and the Arabic and Hindi line names come from the station's line row
            // (columns 2, 3, 4), matched by line name. When two line rows share a name, the later
            // one is in the map.
            String[] line = lineByName.get(s[1]);
            if (line == null) {
                throw new IllegalArgumentException("station " + s[0] + " has an unknown line " + s[1]);
            }
            // A non-numeric zone makes parseShort throw NumberFormatException.
            if (Short.parseShort(s[15]) < 1) {
                throw new IllegalArgumentException("station " + s[0] + " needs a zone of 1 or more");
            }
            int start = out.position();
            out.putShort(id++);
            text(s[1], 17, s[0] + " line");
            text(line[2], 7, s[0] + " colour");
            text(line[3], 28, s[0] + " line Arabic");
            text(line[4], 39, s[0] + " line Hindi");
            text(s[0], 4, s[0] + " code");
            text(s[2], 5, s[0] + " sequence");
            text(s[3], 30, s[0] + " name");
            text(s[4], 74, s[0] + " name Arabic");
            text(s[5], 93, s[0] + " name Hindi");
            flag(s[6]);
            flag(s[7]);
            text(s[8], 22, s[0] + " connected lines");
            flag(s[9]);
            flag(s[10]);
            flag(s[11]);
            out.putDouble(Double.parseDouble(s[12]));
            out.putDouble(Double.parseDouble(s[13]));
            flag(s[14]);
            out.putShort(Short.parseShort(s[15]));
            // Catches a field width changed without STATION_RECORD, before the file is written.
            if (out.position() - start != STATION_RECORD) {
                throw new IllegalStateException("station record is " + (out.position() - start) + " bytes");
            }
        }

        // The image is stored as base64 text, inverted byte by byte like the text fields.
        byte[] base64 = Base64.getEncoder().encode(placeholderJpeg());
        for (byte b : base64) {
            out.put((byte) (b ^ 0xFF));
        }

        // db is sized from the position before flip(); flip sets the limit to that position and
        // rewinds to 0, so get() copies exactly the written bytes.
        byte[] db = new byte[out.position()];
        out.flip();
        out.get(db);
        Files.write(Path.of("src/main/assets/db.dat"), db);
        System.out.println("db.dat: " + lines.size() + " lines, " + stations.size() + " stations, " + db.length + " bytes");
    }
}
