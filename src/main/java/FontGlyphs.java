/*
 * Turns text into an array of glyph images cut from the "/font" resource, one image per character.
 * The constructor loads that image and splits it with SpriteUtil.extractTiles into the static
 * glyphs array, which toImages then indexes by character. Only the constructor fills glyphs, so a
 * FontGlyphs must be constructed before toImages is called. Otherwise any non-empty text fails
 * with a NullPointerException.
 */
import javax.microedition.lcdui.Image;

final class FontGlyphs {
    /**
     * Shared by all instances, and each construction reloads it. toImages reads up to index 41, so
     * the tile set must hold at least 42 images or lookups throw ArrayIndexOutOfBoundsException.
     */
    private static Image[] glyphs;

    FontGlyphs() {
        try {
            glyphs = SpriteUtil.extractTiles(
                            Image.createImage( "/font" ), 0, 0,
                            8, 6,
                            6, 10 );
        } catch (Exception ex) {
            // A load failure is printed and swallowed, leaving glyphs as it was, which is null if
            // no earlier load succeeded.
            System.out.println("Error:asd834" + ex);
        }
    }

    public static Image[] toImages(String text) {
        // The result always has exactly one entry per character, so empty text gives an empty
        // array and never touches glyphs.
        Image[] im = new Image[text.length()];
        for (int i = 0; i < text.length(); i++) {
            // Letters map case-insensitively to 0..25 in alphabet order, digits 1..9 to 26..34 and
            // 0 to 35, then punctuation from 37 up; index 36 is never chosen. For example, "Hi 2"
            // gives glyphs 7, 8, 39 and 27.
            switch (text.charAt(i)) {
            case 'a':
            case 'A':
                im[i] = glyphs[0];
                break;
            case 'b':
            case 'B':
                im[i] = glyphs[1];
                break;
            case 'c':
            case 'C':
                im[i] = glyphs[2];
                break;
            case 'd':
            case 'D':
                im[i] = glyphs[3];
                break;
            case 'e':
            case 'E':
                im[i] = glyphs[4];
                break;
            case 'f':
            case 'F':
                im[i] = glyphs[5];
                break;
            case 'g':
            case 'G':
                im[i] = glyphs[6];
                break;
            case 'h':
            case 'H':
                im[i] = glyphs[7];
                break;
            case 'i':
            case 'I':
                im[i] = glyphs[8];
                break;
            case 'j':
            case 'J':
                im[i] = glyphs[9];
                break;
            case 'k':
            case 'K':
                im[i] = glyphs[10];
                break;
            case 'l':
            case 'L':
                im[i] = glyphs[11];
                break;
            case 'm':
            case 'M':
                im[i] = glyphs[12];
                break;
            case 'n':
            case 'N':
                im[i] = glyphs[13];
                break;
            case 'o':
            case 'O':
                im[i] = glyphs[14];
                break;
            case 'p':
            case 'P':
                im[i] = glyphs[15];
                break;
            case 'q':
            case 'Q':
                im[i] = glyphs[16];
                break;
            case 'r':
            case 'R':
                im[i] = glyphs[17];
                break;
            case 's':
            case 'S':
                im[i] = glyphs[18];
                break;
            case 't':
            case 'T':
                im[i] = glyphs[19];
                break;
            case 'u':
            case 'U':
                im[i] = glyphs[20];
                break;
            case 'v':
            case 'V':
                im[i] = glyphs[21];
                break;
            case 'w':
            case 'W':
                im[i] = glyphs[22];
                break;
            case 'x':
            case 'X':
                im[i] = glyphs[23];
                break;
            case 'y':
            case 'Y':
                im[i] = glyphs[24];
                break;
            case 'z':
            case 'Z':
                im[i] = glyphs[25];
                break;
            case '1':
                im[i] = glyphs[26];
                break;
            case '2':
                im[i] = glyphs[27];
                break;
            case '3':
                im[i] = glyphs[28];
                break;
            case '4':
                im[i] = glyphs[29];
                break;
            case '5':
                im[i] = glyphs[30];
                break;
            case '6':
                im[i] = glyphs[31];
                break;
            case '7':
                im[i] = glyphs[32];
                break;
            case '8':
                im[i] = glyphs[33];
                break;
            case '9':
                im[i] = glyphs[34];
                break;
            case '0':
                im[i] = glyphs[35];
                break;
            case '#':
                im[i] = glyphs[37];
                break;
            case '.':
                im[i] = glyphs[38];
                break;
            case ' ':
                im[i] = glyphs[39];
                break;
            case '?':
                im[i] = glyphs[40];
                break;
            case '*':
                im[i] = glyphs[41];
                break;
            // Any character without its own case, such as a comma or an accented letter, falls
            // back to glyph 39, the same image as a space, so it still fills one slot.
            default:
                im[i] = glyphs[39];
                break;
            }
        }
        return im;
    }
}
