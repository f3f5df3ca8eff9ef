package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A resource file of the program: a count of entries, then each entry as its kind (a byte),
 * its name (UTF) and its data. Kind 1 is an image (length and PNG bytes), 2 a theme (count and
 * key, value pairs of UTF), 3 a bitmap font (length and PNG bytes of the glyphs side by side,
 * the characters as UTF, then each character's offset and width as shorts), 4 an animation.
 * Fonts become known to Fonts.getFont under their names.
 */
public final class ResourceFile {
    private final Hashtable themes = new Hashtable();
    private final Hashtable images = new Hashtable();

    public static ResourceFile open(String path) throws IOException {
        DataInputStream input = new DataInputStream(ResourceFile.class.getResourceAsStream(path));
        ResourceFile file = new ResourceFile();
        try {
            for (int count = input.readShort(); count > 0; count--) {
                file.readEntry(input);
            }
        } finally {
            input.close();
        }
        return file;
    }

    private void readEntry(DataInputStream input) throws IOException {
        int kind = input.readByte();
        String name = input.readUTF();
        if (kind == 1) {
            images.put(name, readImage(input));
        } else if (kind == 2) {
            Hashtable theme = new Hashtable();
            for (int count = input.readShort(); count > 0; count--) {
                theme.put(input.readUTF(), input.readUTF());
            }
            themes.put(name, theme);
        } else if (kind == 3) {
            Image glyphs = readImage(input);
            String chars = input.readUTF();
            int[] offsets = new int[chars.length()];
            int[] widths = new int[chars.length()];
            for (int i = 0; i < chars.length(); i++) {
                offsets[i] = input.readShort();
                widths[i] = input.readShort();
            }
            Fonts.register(name, new TintedFont(glyphs, offsets, widths, chars));
        } else if (kind == 4) {
            images.put(name, AnimatedImage.read(input));
        } else {
            throw new IOException("Unknown resource kind " + kind);
        }
    }

    private static Image readImage(DataInputStream input) throws IOException {
        byte[] data = new byte[input.readInt()];
        input.readFully(data);
        return Image.createImage(data, 0, data.length);
    }

    public final Hashtable loadTheme(String name) {
        return (Hashtable) themes.get(name);
    }
}
