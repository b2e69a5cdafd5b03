/*
 * Converts a list of cart items to a shareable text message and back. encode builds a binary body:
 * a four-byte header, then a ULEB128 item count, then ULEB128 productId/quantity pairs. It appends
 * a big-endian CRC32 of that body, turns the bytes into unpadded Base64URL and places them between
 * HEAD and TAIL after PREFIX. decode reverses each step and rejects input that is too long,
 * non-canonical, badly checksummed, has a wrong header or count, or leaves bytes unread. Both
 * methods are stateless and report failure by value instead of throwing: decode returns null and
 * encode returns an empty string.
 */
package app.cart;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public final class CartCodec {
    /**
     * Human-readable lead-in placed before the marked payload; decode does not check it, because
     * it searches for HEAD anywhere in the text.
     */
    private static final String PREFIX = "【示例商城】复制这条消息，打开示例商城即可导入商品清单\n";
    /**
     * HEAD and TAIL are the same string, so the payload is the text between the first occurrence
     * and the next one.
     */
    private static final String HEAD = "#ybm2#";
    private static final String TAIL = "#ybm2#";

    /**
     * MAGIC, VERSION and FLAGS form the four-byte header; decode accepts only these exact values,
     * so a message built with any other values is rejected.
     */
    private static final String MAGIC = "YB";
    private static final int VERSION = 2;
    private static final int FLAGS = 0;

    /**
     * MAX_PAYLOAD_CHARS caps the Base64 text between the markers, MAX_TOTAL_CHARS the whole
     * message in both directions, and MAX_COUNT the number of items.
     */
    private static final int MAX_PAYLOAD_CHARS = 16384;
    private static final int MAX_TOTAL_CHARS = 20480;
    private static final int MAX_COUNT = 500;

    private static final int MAGIC_LEN = 2;
    private static final int VER_LEN = 1;
    private static final int FLAGS_LEN = 1;
    /**
     * 2 + 1 + 1 = 4, so the item count starts at byte offset 4.
     */
    private static final int HEADER_LEN = MAGIC_LEN + VER_LEN + FLAGS_LEN;

    /**
     * B64_BSIZE is used as the size of the CRC32 trailer (4 bytes); B64_BLEN is the smallest body
     * after the header: one count byte plus one byte each for a single productId and quantity.
     */
    private static final int B64_BSIZE = 4;
    private static final int B64_BLEN = 3;


    /**
     * URL-safe alphabet with '-' and '_' in place of '+' and '/'; no '=' padding is ever written
     * or accepted.
     */
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
    /**
     * Maps each ASCII code to its 6-bit value, or -1 for characters outside alphabet;
     * isValidBase64 rejects non-ASCII characters before they can index it.
     */
    private static final int[] decodeTable = new int[128];

    static {
        // 初始化解码表
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = i;
        }
    }

    /**
     * Returns the decoded list, or null for any rejected input; every Exception thrown by the
     * helpers is caught and also turned into null.
     */
    public static CartItemList decode(CharSequence rawText) {
        if (rawText == null || rawText.length() == 0) {
            return null;
        }

        // Cheap size check before any string copy or search.
        if (rawText.length() > MAX_TOTAL_CHARS) {
            return null;
        }

        try {
            String payload = extractPayload(rawText.toString());
            if (payload == null || !isValidBase64(payload)) {
                return null;
            }

            byte[] b64Binded = base64UrlDecode(payload);

            // 11 bytes = 4 header + 3 smallest body + 4 CRC; anything shorter cannot hold a single
            // item.
            if (b64Binded.length < HEADER_LEN + B64_BLEN + B64_BSIZE) {
                return null;
            }

            // Base64URL 规范检查：重新编码必须与原字符串一致
            if (!payload.equals(base64UrlEncode(b64Binded))) {
                // Reached, for example, when the last characters carry non-zero unused bits: such
                // a string decodes to the same bytes as the canonical one but re-encodes
                // differently.
                return null;
            }

            // The last four bytes hold the CRC; every varint read below uses crcOff as its end, so
            // body parsing never reads into them.
            int crcOff = b64Binded.length - B64_BSIZE;
            if (!hasMagicHeader(b64Binded)) {
                return null;
            }


            // The CRC is stored big-endian (see writeCrc) and covers header and body, bytes 0 to
            // crcOff - 1.
            long stored = readUint32(b64Binded, crcOff);
            if (stored != crc32(b64Binded, 0, crcOff)) {
                return null;
            }

            // One-element array used as a mutable read cursor; each readUleb128 call advances
            // token[0] past the varint it reads, starting just after the header.
            int[] bodyToken = new int[]{HEADER_LEN};
            long count = readUleb128(b64Binded, bodyToken, crcOff);
            // Bounding count here makes the int cast and the list capacity below safe.
            if (count < 1 || count > MAX_COUNT) {
                return null;
            }

            List<CartItem> list = new ArrayList<>((int) count);

            for (int i = 0; i < count; i++) {

                long productId = readUleb128(b64Binded, bodyToken, crcOff);
                long qty = readUleb128(b64Binded, bodyToken, crcOff);

                // Zero ids and quantities are refused, matching what parseProductId and
                // parseQuantity allow on the encode side.
                if (productId < 1 || qty < 1) {
                    return null;
                }

                if (qty > Integer.MAX_VALUE) {
                    return null;
                }

                // The two-argument constructor gives every decoded item empty text fields and
                // selected set to true.
                CartItem item = new CartItem(String.valueOf(productId), String.valueOf(qty));
                list.add(item);
            }


            // Every byte between the last pair and the CRC must have been consumed; extra bytes
            // make the message invalid even when the CRC matches.
            if (bodyToken[0] != crcOff) {
                return null;
            }

            CartItemList cartItemList = new CartItemList(list);
            return cartItemList.hasItems() ? cartItemList : null;

        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns the full message text, or an empty string when the list is null, empty or over
     * MAX_COUNT, holds a null item or an unparsable id or quantity, or the result exceeds a length
     * limit.
     */
    public static String encode(List<CartItem> items) {
        if (items == null || items.isEmpty() || items.size() > MAX_COUNT) {
            return "";
        }

        try {

            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // These four bytes must match exactly what hasMagicHeader checks.
            os.write((byte) MAGIC.charAt(0));
            os.write((byte) MAGIC.charAt(1));
            os.write(VERSION);
            os.write(FLAGS);

            // The count comes first so decode can check it and size its list before reading any
            // pair.
            writeUleb128(items.size(), os);

            for (CartItem item : items) {
                if (item == null) {
                    return "";
                }
                long productId = parseProductId(item.getProductId());
                int qty = parseQuantity(item.getQuantity());

                // Seven bits per byte, low bits first: productId 300 becomes 0xAC 0x02, and any
                // value under 128 takes one byte.
                writeUleb128(productId, os);
                writeUleb128(qty, os);
            }

            byte[] body = os.toByteArray();

            ByteArrayOutputStream withCrc = new ByteArrayOutputStream(body.length + B64_BSIZE);
            withCrc.write(body, 0, body.length);

            // The CRC covers only the bytes written so far and is appended after them, so decode
            // recomputes it over everything except the last four bytes.
            writeCrc(body, withCrc);

            String base64 = base64UrlEncode(withCrc.toByteArray());
            // Same limit that isValidBase64 applies, so decode's length check accepts any payload
            // that encode returns.
            if (base64.length() > MAX_PAYLOAD_CHARS) {
                return "";
            }

            String text = PREFIX + HEAD + base64 + TAIL;
            // Checked again because PREFIX and both markers add to the payload length.
            return text.length() > MAX_TOTAL_CHARS ? "" : text;

        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns the text between the first HEAD and the next TAIL, or null if a marker is missing,
     * the payload is empty, or another TAIL follows the closing one.
     */
    private static String extractPayload(String raw) {

        int start = raw.indexOf(HEAD);
        if (start < 0) {
            return null;
        }

        start += HEAD.length();

        int end = raw.indexOf(TAIL, start);
        if (end < 0) {
            return null;
        }

        // Text holding a further marker, such as a message pasted twice, is rejected rather than
        // read as its first copy.
        if (raw.indexOf(TAIL, end + TAIL.length()) >= 0) {
            return null;
        }

        if (end == start) {
            return null;
        }

        return raw.substring(start, end);
    }

    /**
     * Checks the length limits and that every character is in alphabet; '=' is not in the table,
     * so padded input fails.
     */
    private static boolean isValidBase64(String base64) {
        if (base64.length() == 0 || base64.length() > MAX_PAYLOAD_CHARS) {
            return false;
        }

        // A remainder of one character carries only 6 bits, less than a byte, so no encoder output
        // has that length; remainders of 2 and 3 stand for 1 and 2 trailing bytes.
        if (base64.length() % 4 == 1) {
            return false;
        }

        for (int i = 0; i < base64.length(); i++) {
            char c = base64.charAt(i);

            // Comparing c with the table size first keeps non-ASCII characters from indexing past
            // the array.
            if (c >= decodeTable.length || decodeTable[c] < 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rechecks the minimum length so the index reads cannot go past a short array, then compares
     * the four header bytes, masking version and flags to compare them as unsigned.
     */
    private static boolean hasMagicHeader(byte[] binded) {
        return binded.length >= HEADER_LEN + B64_BLEN + B64_BSIZE && binded[0] == (byte) MAGIC.charAt(0) && binded[1] == (byte) MAGIC.charAt(1) && (binded[2] & 0xFF) == VERSION && (binded[3] & 0xFF) == FLAGS;
    }

    /**
     * Precondition: every character has passed isValidBase64, since a -1 table entry would corrupt
     * the combined bits. Each four characters give 24 bits split into three bytes.
     */
    private static byte[] base64UrlDecode(String base64) {

        // length * 3 / 4 is exact for unpadded input, e.g. 15 characters → 45 / 4 = 11 bytes.
        ByteArrayOutputStream os = new ByteArrayOutputStream(base64.length() * 3 / 4);

        int i = 0;

        while (i + 4 <= base64.length()) {

            int n = (decodeTable[base64.charAt(i)] << 18) | (decodeTable[base64.charAt(i + 1)] << 12) | (decodeTable[base64.charAt(i + 2)] << 6) | decodeTable[base64.charAt(i + 3)];

            os.write((n >>> 16) & 0xFF);
            os.write((n >>> 8) & 0xFF);
            os.write(n & 0xFF);

            i += 4;
        }

        int rest = base64.length() - i;

        // Two leftover characters carry one byte, and three carry two.
        if (rest == 2) {

            int n = (decodeTable[base64.charAt(i)] << 18) | (decodeTable[base64.charAt(i + 1)] << 12);

            os.write((n >>> 16) & 0xFF);

        } else if (rest == 3) {

            int n = (decodeTable[base64.charAt(i)] << 18) | (decodeTable[base64.charAt(i + 1)] << 12) | (decodeTable[base64.charAt(i + 2)] << 6);

            os.write((n >>> 16) & 0xFF);
            os.write((n >>> 8) & 0xFF);

        } else if (rest != 0) {

            // Only a remainder of 1 reaches this branch; decode catches the exception and returns
            // null.
            throw new IllegalArgumentException("Invalid Base64URL length");
        }

        return os.toByteArray();
    }

    /**
     * Emits four characters per three bytes; without padding, one leftover byte gives two
     * characters and two leftover bytes give three.
     */
    private static String base64UrlEncode(byte[] bytes) {

        // (n * 4 + 2) / 3 is the exact unpadded length, e.g. 11 bytes → 46 / 3 = 15 characters.
        StringBuilder out = new StringBuilder((bytes.length * 4 + 2) / 3);

        int i = 0;

        while (i + 3 <= bytes.length) {

            int n = ((bytes[i] & 0xFF) << 16) | ((bytes[i + 1] & 0xFF) << 8) | (bytes[i + 2] & 0xFF);

            out.append(alphabet[(n >>> 18) & 0x3F]);
            out.append(alphabet[(n >>> 12) & 0x3F]);
            out.append(alphabet[(n >>> 6) & 0x3F]);
            out.append(alphabet[n & 0x3F]);

            i += 3;
        }

        int rest = bytes.length - i;

        if (rest == 1) {

            int n = (bytes[i] & 0xFF) << 16;

            out.append(alphabet[(n >>> 18) & 0x3F]);
            out.append(alphabet[(n >>> 12) & 0x3F]);

        } else if (rest == 2) {

            int n = ((bytes[i] & 0xFF) << 16) | ((bytes[i + 1] & 0xFF) << 8);

            out.append(alphabet[(n >>> 18) & 0x3F]);
            out.append(alphabet[(n >>> 12) & 0x3F]);
            out.append(alphabet[(n >>> 6) & 0x3F]);
        }

        return out.toString();
    }

    /**
     * Trims the value, refuses a leading sign that Long.parseLong would otherwise accept, and
     * requires at least 1; non-digit text throws NumberFormatException from parseLong, which
     * encode catches.
     */
    private static long parseProductId(String value) {

        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("Invalid productId");
        }

        String s = value.trim();

        if (s.length() == 0 || s.charAt(0) == '+' || s.charAt(0) == '-') {
            throw new IllegalArgumentException("Invalid productId");
        }

        long v = Long.parseLong(s);

        if (v < 1) {
            throw new IllegalArgumentException("Invalid productId");
        }

        return v;
    }

    /**
     * Same rules as parseProductId, plus an upper bound of Integer.MAX_VALUE so the int cast keeps
     * the exact value.
     */
    private static int parseQuantity(String value) {

        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("Invalid quantity");
        }

        String s = value.trim();

        if (s.length() == 0 || s.charAt(0) == '+' || s.charAt(0) == '-') {
            throw new IllegalArgumentException("Invalid quantity");
        }

        long v = Long.parseLong(s);

        if (v < 1 || v > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Invalid quantity");
        }

        return (int) v;
    }

    /**
     * Sets the top bit on every byte except the last; zero is written as a single 0x00 byte.
     */
    private static void writeUleb128(long value, ByteArrayOutputStream os) {

        // Negative longs are refused because decode never accepts a value with the sign bit set.
        if (value < 0) {
            throw new IllegalArgumentException("ULEB128 value must be unsigned");
        }

        do {

            int b = (int) (value & 0x7F);

            value >>>= 7;

            if (value != 0) {
                b |= 0x80;
            }

            os.write(b);

        } while (value != 0);
    }

    /**
     * Reads one varint starting at token[0], never at or past end, and leaves token[0] just after
     * it. It rejects truncated input, values above Long.MAX_VALUE and longer-than-needed
     * encodings, so each value has exactly one accepted byte form.
     */
    private static long readUleb128(byte[] data, int[] token, int end) {

        long result = 0;

        int start = token[0];

        // At most ten bytes, at shifts 0, 7, …, 63.
        for (int shift = 0; shift < 70; shift += 7) {

            if (token[0] >= end) {
                throw new IllegalArgumentException("Truncated ULEB128");
            }

            int b = data[token[0]++] & 0xFF;

            boolean more = (b & 0x80) != 0;

            int chunk = b & 0x7F;

            // The tenth byte lands on bit 63, the sign bit of a long; only a final chunk of 0
            // passes here, and that encoding is then caught as non-shortest.
            if (shift == 63) {

                if (more || chunk > 1) {
                    throw new IllegalArgumentException("ULEB128 overflow");
                }

                if (chunk == 1) {
                    throw new IllegalArgumentException("ULEB128 exceeds Long.MAX_VALUE");
                }
            }

            result |= ((long) chunk) << shift;

            if (!more) {

                // Example: 1 sent as 0x81 0x00 reads two bytes, but uleb128Length(1) is 1, so it
                // is rejected.
                if (token[0] - start != uleb128Length(result)) {
                    throw new IllegalArgumentException("Non-shortest ULEB128");
                }

                return result;
            }
        }

        throw new IllegalArgumentException("ULEB128 overflow");
    }

    /**
     * Number of bytes writeUleb128 uses: one, plus one for each further seven bits, e.g. 300 → 2.
     */
    private static int uleb128Length(long value) {

        int len = 1;

        while ((value >>>= 7) != 0) {
            len++;
        }

        return len;
    }

    /**
     * Appends the checksum most significant byte first, the order readUint32 expects.
     */
    private static void writeCrc(byte[] data, ByteArrayOutputStream os) {

        long crc = crc32(data, 0, data.length);

        os.write((int) ((crc >> 24) & 0xFF));
        os.write((int) ((crc >> 16) & 0xFF));
        os.write((int) ((crc >> 8) & 0xFF));
        os.write((int) ((crc) & 0xFF));
    }

    /**
     * Assembling into a long keeps values above Integer.MAX_VALUE positive, so the result compares
     * equal to CRC32.getValue().
     */
    private static long readUint32(byte[] data, int off) {

        return ((long) (data[off] & 0xFF) << 24) | ((long) (data[off + 1] & 0xFF) << 16) | ((long) (data[off + 2] & 0xFF) << 8) | (long) (data[off + 3] & 0xFF);
    }

    private static long crc32(byte[] data, int off, int len) {

        // A new CRC32 per call, so calls share no state.
        CRC32 crc = new CRC32();
        crc.update(data, off, len);

        return crc.getValue();
    }
}
