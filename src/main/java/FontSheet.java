/*
 * Builds a shared table of glyph images from the "/font" resource and turns strings into arrays of
 * those images, one per character. The constructor fills the static table, so toGlyphs works only
 * after a FontSheet has been created; before that the table is null.
 */
import javax.microedition.lcdui.Image;

final class FontSheet{
	private static Image glyphs[];
    
    //FontSheet Constructor
	FontSheet(){
        
		try{
			
			// Each FontSheet built replaces the shared table; if loading throws, the earlier
			// table, or null, stays in place.
			glyphs=Animation.extractFrames(Image.createImage("/font"),0,0,8,6,12,20);
            
        }catch(Exception e){
            System.out.println(new StringBuffer().append("Error:asd834").append(e).toString());                
        }
    }

    
    // Convert string to Images for FontSheet
	public static Image[] toGlyphs(String toConvert){
		
		// The result has exactly one slot per char, so an empty string gives an empty array.
		Image[]converted = new Image[toConvert.length()];
        
		for(int i=0;i<toConvert.length();i++){
            
			char ch=toConvert.charAt(i);
            
            // Letters map case-insensitively to slots 0 to 25, digits 1 to 9 to slots 26 to 34 and
            // 0 to slot 35, and punctuation to 37 to 41; for example "Ab1" yields glyphs 0, 1 and
            // 26.
            switch(ch){
                
				case '0':converted[i]=glyphs[35];break;
                
                case '1':converted[i]=glyphs[26];break;
                case '2':converted[i]=glyphs[27];break;
                case '3':converted[i]=glyphs[28];break;
                case '4':converted[i]=glyphs[29];break;
                case '5':converted[i]=glyphs[30];break;
                case '6':converted[i]=glyphs[31];break;
                case '7':converted[i]=glyphs[32];break;
                case '8':converted[i]=glyphs[33];break;
                case '9':converted[i]=glyphs[34];break;
				case ' ':converted[i]=glyphs[39];break;
				case '.':converted[i]=glyphs[38];break;
				case '#':converted[i]=glyphs[37];break;
			    case '*':converted[i]=glyphs[41];break;		
				case '?':converted[i]=glyphs[40];break;
    			case 'A':case 'a':converted[i]=glyphs[0];break;
				case 'B':case 'b':converted[i]=glyphs[1];break;
				case 'C':case 'c':converted[i]=glyphs[2];break;
				case 'D':case 'd':converted[i]=glyphs[3];break;
				case 'E':case 'e':converted[i]=glyphs[4];break;
				case 'F':case 'f':converted[i]=glyphs[5];break;
				case 'G':case 'g':converted[i]=glyphs[6];break;
				case 'H':case 'h':converted[i]=glyphs[7];break;
				case 'I':case 'i':converted[i]=glyphs[8];break;
				case 'J':case 'j':converted[i]=glyphs[9];break;
				case 'K':case 'k':converted[i]=glyphs[10];break;
				case 'L':case 'l':converted[i]=glyphs[11];break;
				case 'M':case 'm':converted[i]=glyphs[12];break;
				case 'N':case 'n':converted[i]=glyphs[13];break;
				case 'O':case 'o':converted[i]=glyphs[14];break;
				case 'P':case 'p':converted[i]=glyphs[15];break;
				case 'Q':case 'q':converted[i]=glyphs[16];break;
				case 'R':case 'r':converted[i]=glyphs[17];break;
				case 'S':case 's':converted[i]=glyphs[18];break;
				case 'T':case 't':converted[i]=glyphs[19];break;
				case 'U':case 'u':converted[i]=glyphs[20];break;
				case 'V':case 'v':converted[i]=glyphs[21];break;
				case 'W': case 'w':converted[i]=glyphs[22];break;
				case 'X': case 'x':converted[i]=glyphs[23];break;
				case 'Y': case 'y':converted[i]=glyphs[24];break;
				case 'Z': case 'z':converted[i]=glyphs[25];break;

                    
                // Any other character, such as a comma, gets slot 39, the same image as a space,
                // so unmapped characters still keep their position in the output.
                default:converted[i]=glyphs[39];
            }
        }
        
		return(converted); 
    }
}
