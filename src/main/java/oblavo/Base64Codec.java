/*
 * Converts between bytes and standard Base64 text, using the alphabet below with "=" padding.
 * encode emits the text. decode parses it back through decodeTo and decodeChar, which must map
 * each character to the same index it has in ALPHABET.
 */
package oblavo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64Codec {

	private static char[] ALPHABET =
		("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
		"abcdefghijklmnopqrstuvwxyz" +
		"0123456789+/")
		.toCharArray();

	public static String encode(byte[] data) {
		int c;
		int len = data.length;
		StringBuffer ret = new StringBuffer(len * 3 / 2);
		int i = 0, n = 0;
		// Each pass packs three bytes into a 24-bit int and emits four 6-bit digits; one or two
		// leftover bytes are handled after the loop.
		while (i <= len - 3) {
			c = ((data[i] & 0xFF) << 16) |
			((data[i + 1] & 0xFF) << 8) |
			(data[i + 2] & 0xFF);

			ret.append(ALPHABET[(c >> 18) & 0x3F]);
			ret.append(ALPHABET[(c >> 12) & 0x3F]);
			ret.append(ALPHABET[(c >> 6) & 0x3F]);
			ret.append(ALPHABET[c & 0x3F]);

			i += 3;
			// n counts groups on the current line, and a CRLF follows every 15th group, giving
			// 60-character lines, which decodeTo skips as whitespace.
			if (n++ >= 14) {
				n = 0;
				ret.append("\r\n");
			}
		}
		// Two leftover bytes give three digits plus "="; for example "Ma" (77, 97) packs to
		// 0x4D6100 and encodes as "TWE=".
		if (i == len - 2) {
			c = ((data[i] & 0xFF) << 16) |
			((data[i + 1] & 0xFF) << 8);

			ret.append(ALPHABET[(c >> 18) & 0x3F]);
			ret.append(ALPHABET[(c >> 12) & 0x3F]);
			ret.append(ALPHABET[(c >> 6) & 0x3F]);
			ret.append("=");
		}
		else if (i == len - 1) {
			c = ((data[i] & 0xFF) << 16);

			ret.append(ALPHABET[(c >> 18) & 0x3F]);
			ret.append(ALPHABET[(c >> 12) & 0x3F]);
			ret.append("==");
		}
		return ret.toString();
	}

	/**
	 * Decodes a single Base64 character.
	 *
	 * @param ch Character
	 * @return This character's code
	 */
	private static int decodeChar(char ch) {
		if (ch >= 'A' && ch <= 'Z') return ch - 'A';
		if (ch >= 'a' && ch <= 'z') return ch - 'a' + 26;
		if (ch >= '0' && ch <= '9') return ch - '0' + 26 + 26;
		switch (ch) {
		case '+':
			return 62;
		case '=':
			return 0;
		case '/':
			return 63;

		default:
			throw new RuntimeException("unexpected code: " + ch);
		}
	}

	/**
	 * Decodes a Base64 sequence of characters.
	 *
	 * @param s A character sequence in Base64
	 * @return Decoded bytes
	 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		return bos.toByteArray();
	}

	/**
	 * Decodes a Base64 sequence of characters writing the result to
	 * the given {@link OutputStream}.
	 */
	private static void decodeTo(String s, OutputStream os) throws IOException {
		int i = 0;
		int len = s.length();

		while (true) {
			while (i < len && s.charAt(i) <= ' ') i++;
			if (i == len) break;
			int tri = (decodeChar(s.charAt(i)) << 18) +
			(decodeChar(s.charAt(i + 1)) << 12) +
			(decodeChar(s.charAt(i + 2)) << 6) +
			(decodeChar(s.charAt(i + 3)));

			os.write((tri >> 16) & 255);
			// A "=" in the third or fourth place ends decoding after one or two bytes of the
			// group; padding decodes as 0, so it leaves the bytes already written unchanged.
			if (s.charAt(i + 2) == '=') break;
			os.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=') break;
			os.write(tri & 255);
			i += 4;
		}
	}
}
