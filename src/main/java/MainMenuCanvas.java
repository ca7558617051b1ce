/*
 * Main menu with six rows at arrowY 190 to 515, 65 px apart: start, load, options, help, about and
 * quit. Keys move the arrow with wraparound and select the current row. A tap on a row moves the
 * arrow there, or activates the row if the arrow is already on it. A selection goes through
 * getSelectedItem to midlet.next, except quit, which sets the stage volume and then calls
 * GameMIDlet.quitApp. paint draws the background, the arrow and the best score.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MainMenuCanvas extends Canvas {

    private int counter = 0;
    private int level=0;
    boolean running = true;
    private int arrowY;
    private int arrowX;
    private int selectedIndex = 0;
    int selectionCount = 0;
    Image arrowImage;
    Image background;
    GameMIDlet midlet;

    public MainMenuCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        arrowY = arrowX = 0;

        try {
            arrowImage = Image.createImage("/arrow.png");
            background=Image.createImage("/bg11");
        } catch (Exception e) {
            // A failure to load either image goes to midlet.ErrorQuit with the exception text.
            midlet.ErrorQuit("Error3903:" + e);
        }

        arrowX=45;
        arrowY=190;
        Font.getDefaultFont();
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setColor(32,143,255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
        g.drawImage(arrowImage, arrowX, arrowY, Graphics.LEFT | Graphics.TOP);
        // The best score is drawn digit by digit at y = 585, 14 px apart starting at x = 191.
        String str=""+midlet.bestScore;
         Image sub[]=FontSheet.toGlyphs(str);
                for(int i=0;i<sub.length;i++){
                    g.drawImage(sub[i],191 + i*14, 585, Graphics.TOP | Graphics.LEFT);
                }

    }

    protected final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);        
        String keyname = getKeyName(keyCode);
        if (action == UP) {
            // Wraparound: UP on the top row (190) jumps to quit (515); otherwise the arrow steps
            // 65 px, e.g. from 320 (options) to 255 (load).
            if (arrowY == 190) {
                arrowY = 515;
                selectedIndex = 4;
            } else {
                arrowY -= 65;

                selectedIndex--;
            }
        } else if (action == DOWN) {
            if (arrowY == 515) {
                arrowY = 190;
                selectedIndex = 0;
            } else {
                arrowY += 65;
                selectedIndex++;
            }

        } else if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 ||
                keyCode == -10) {
            // The select keys are 5 and the raw codes -5, -6 and -10; running is cleared before
            // leaving the menu.
            running = false;
            // Quit hands the current volume to the music stage before the app exits. Every quit
            // path keeps this order.
            if(arrowY==515){
               midlet.stage.setVolume(GameMIDlet.volume);
               GameMIDlet.quitApp();
            }else
            midlet.next(getSelectedItem());

        }else if(keyCode==-7){
            // -7 quits from any row without going through getSelectedItem.
            running = false;
            midlet.stage.setVolume(GameMIDlet.volume);
                GameMIDlet.quitApp();
        }

        // Repaint is requested after every key, including after next or quitApp has been called.
        repaint();
    }

    private String getSelectedItem() {
        String itemSelected = "";
        // arrowY has to hold one of the six exact row values; any other value returns the empty
        // string.
        if (arrowY == 190) {
            itemSelected = "start";
        } else if (arrowY == 255) {
            itemSelected = "load";
        } else if (arrowY == 320) {
            itemSelected = "options";
        } else if (arrowY == 385) {
            itemSelected = "help";
        } else if (arrowY == 450) {
            itemSelected = "about";

        } else if (arrowY == 515) {
            itemSelected = "quit";
        }

        return itemSelected;
    }
    public final void pointerPressed(int x,int y) {
         // Tap bands are fixed pixel ranges that don't line up exactly with arrowY, e.g. 174 to
         // 216 for the row at 190. Taps between bands, such as y = 230, do nothing.
         if (y >= 174 && y <= 216) {
            if(arrowY == 190)
               
                midlet.next(getSelectedItem());
            else{
                arrowY = 190;
                repaint();
            }
        } else if ( y>= 249 && y <= 283) {           
            if(arrowY == 255)
              
                midlet.next(getSelectedItem());
            else{
                arrowY = 255;
                repaint();
            }
        }else if (y >= 315 && y <= 360) {
           if(arrowY==320)
               midlet.next(getSelectedItem());
            else{
            arrowY=320;
            repaint();
            }
        }else if ( y >= 381 && y <= 428) {
           if(arrowY == 385)
              
                midlet.next(getSelectedItem());
           else{
                arrowY = 385;
                repaint();
            }
        }else if ( y>= 448 && y <= 483) {
           if(arrowY == 450)
               
                midlet.next(getSelectedItem());
           else{
                arrowY = 450;
                repaint();
            }
         }else if (y >= 517 && y <= 550) {
           // The quit row sets the volume before quitting, as the key path does.
           if(arrowY == 515){              
              midlet.stage.setVolume(GameMIDlet.volume);
              GameMIDlet.quitApp();
            }else{
                arrowY = 515;
                repaint();
            }
         }
         
       
    }
    


   
}
