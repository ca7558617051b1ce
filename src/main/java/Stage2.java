/*
 * Keeps the sprite list and fixed screen size for one race, steps, draws and tests sprites, and
 * plays MIDI music on its own thread. Sprites are ActionSound objects in a Vector; updateSprites
 * advances each one, drops any whose update returns 1002, pairs a type 99 sprite with the first
 * sprite it overlaps, and lets an ImageUtil check decide whether collide receives the bounds from
 * before the update. playMusic stores the file name and starts this object's run on a new thread,
 * which builds and starts the Player. pauseMusic saves the media time that resumeMusic seeks back
 * to, and closeMusic joins that thread before stopping and closing the player.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class Stage2 implements Runnable {

   
    GameCanvas screen;
    Vector sprites;
    int offsetY;
    private String musicFile;
    private int loopCount;
    private RaceGame game;
    int volume;
    Player player;
    int screenWidth;
    /**
     * Fixed at 176 by 240 in the constructor rather than read from the canvas.
     */
    int screenHeight;
    /**
     * Media time saved by pauseMusic, in microseconds as MMAPI reports it; stays 0 until the first
     * pause.
     */
    private long mediaPosition;
    private Thread musicThread;

    Stage2() {
    }

    /**
     * Errors are swallowed, so a failing step leaves later fields null. The RaceGame created here
     * is separate from the one that called init.
     */
    Stage2(GameCanvas screen, boolean debug) {

        try {
            mediaPosition = 0;
            this.screen = screen;
            screenWidth = 176;    
            screenHeight = 240;     
            game = new RaceGame();
            sprites = new Vector();

        } catch (Exception e) {
        }
    }

     /**
      * Music is closed before drawing. The message goes to the static back buffer at half the
      * canvas height on a white fill, the canvas is repainted, and the midlet's ErrorQuit is
      * called last.
      */
     final void showError(String msg) {

        closeMusic(volume);

        String error = msg;
        GameCanvas gc = screen;
       
        GameCanvas.bufferGraphics.setColor(255, 255, 255);
        GameCanvas.bufferGraphics.fillRect(0, 0, gc.getWidth(), gc.getHeight());
        GameCanvas.bufferGraphics.setColor(0, 0, 0);
        GameCanvas.bufferGraphics.drawString(error, 0, gc.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        gc.repaint();
        GameCanvas.midlet.ErrorQuit(error);
    }

    /**
     * Null is ignored; the same sprite may be added twice, and it would then be updated and drawn
     * twice.
     */
    final void addSprite(ActionSound sprite) {
        if (sprite != null) {
            sprites.addElement(sprite);
        }
    }

     /**
      * Drawn in insertion order, so sprites added later appear on top.
      */
     final void drawSprites(Graphics graphics) {
        for (int i = 0; i < sprites.size(); i++) {
            ActionSound sprite = (ActionSound) sprites.elementAt(i);
            sprite.draw(graphics, sprite.position().x, sprite.position().y);
        }
    }

    final void updateSprites() {

        for (int i = 0; i < sprites.size(); i++) {

            boolean didCollide = false;
            ActionSound first = (ActionSound) sprites.elementAt(i);


            // Copy taken before update moves the sprite, so collide can receive the earlier
            // bounds.
            Rect originalPosition = new Rect(first.bounds);

            int code = first.update();

            if (code == 1002) {
                // After the removal the next sprite shifts into slot i; the decrement keeps it
                // from being skipped.
                sprites.removeElementAt(i);
                i--;
                continue;
            }

            // Type 100 sprites skip the overlap scan but still get the 133 and 134 nudges below.
            if (first.type != 100) {
              
                ActionSound sprA = first;
                Stage2 second = this;

                // only the first overlapping sprite is examined
                for (int index = 0; index != second.sprites.size(); ++index) {

                    ActionSound sprB = (ActionSound) second.sprites.elementAt(index);


                        if (sprA != sprB && sprA.overlaps(sprB)) {

                              // Each branch pairs type 99 with one other type; where the helper
                              // takes two sprites, the type 99 one is passed first.
                              if ((sprB.type == 99 && sprA.type == 121)||(sprB.type == 121 && sprA.type == 99)) {

                               
                                ActionSound mainSprite = (sprB.type == 99) ? sprB : sprA;
                               
                                ActionSound oppositeSprite = (sprB.type == 99 ? sprA : sprB);

                                didCollide = ImageUtil.touches((ActionSound) mainSprite, oppositeSprite);
                            
                            }

                            else  if ((sprB.type == 99 && sprA.type == 123)||(sprB.type == 123 && sprA.type == 99)) {
                               
                                // Only the type 99 sprite is passed here.
                                didCollide = (sprB.type == 99) ? 
                                    ImageUtil.touches(sprB) : ImageUtil.touches(sprA);
                            }
                           
                            else  if ((sprB.type == 99 && sprA.type == 124)||(sprB.type == 124 && sprA.type == 99)) {
                              
                                ActionSound mainSprite = (sprB.type == 99) ? sprB : sprA;
                               
                                ActionSound oppositeSprite = (sprB.type == 99 ? sprA : sprB);

                                didCollide = ImageUtil.touches((ActionSound) mainSprite, oppositeSprite);
                            
                            }

                            else  if ((sprB.type == 99 && sprA.type == 130)||(sprB.type == 130 && sprA.type == 99)) {
                               
                                // Here the sprite that is not type 99 goes to touchesEdge.
                                didCollide = (sprB.type == 99) ? 
                                    ImageUtil.touchesEdge(sprA) : ImageUtil.touchesEdge(sprB);
                            }

                               else  if ((sprB.type == 99 && sprA.type == 133)||(sprB.type == 133 && sprA.type == 99)) {
                               
                                didCollide = (sprB.type == 99) ? 
                                    ImageUtil.touches(sprB, sprA) : ImageUtil.touches(sprA, sprB);
                            }


                             else  if ((sprB.type == 99 && sprA.type == 134)||(sprB.type == 134 && sprA.type == 99)) {
                               
                                didCollide = (sprB.type == 99) ? 
                                    ImageUtil.touches(sprB, sprA) : ImageUtil.touches(sprA, sprB);
                            }

                                 else if ((sprB.type == 99 && sprA.type == 122)||(sprB.type == 122 && sprA.type == 99)) {

                               
                                didCollide = (sprB.type == 99) ? 
                                    ImageUtil.touchesGround(sprB) : ImageUtil.touchesGround(sprA);
                            }
                                 else if ((sprB.type == 99 && sprA.type == 125)||(sprB.type == 125 && sprA.type == 99)) {
                                // Both branches make the same call, so which sprite has type 99
                                // makes no difference.
                                didCollide = (sprB.type == 99) ? 
                                    ImageUtil.touchesAny() : ImageUtil.touchesAny();
                            }

                            break;
                         }

                            }

                // Only the sprite at slot i is handed back its pre-update bounds; the other sprite
                // of the pair is left as updated.
                if (didCollide) {
                    first.collide(originalPosition);
                }
             }

         

            if (first.type == 133) {           
                    // With the 240-pixel screen this fires once y passes 140; the horizontal step
                    // is -2 and vertical velocity is kept. Type 134 below mirrors it with +2.
                    if (first.position().y > screenHeight-100) {
                    first.move(-2, first.velocity().y);
                    }
            }
       
            if (first.type == 134) {    
            if (first.position().y > screenHeight-100) {
                first.move(2, first.velocity().y);
            }
            }

        }       
    }

    /**
     * Returns true at the first sprite containing the point whose type is outside the listed set,
     * which is 121 to 134 except 125; a type 99 or 125 sprite can therefore register.
     */
    final boolean hitTest(int x, int y)
    {

        boolean collided = false;

        for (int i = 0; (i != sprites.size()); ++i) {

            ActionSound sprite = (ActionSound) sprites.elementAt(i);

            if (sprite.type != 122 && sprite.type != 123 &&
                    sprite.type != 127&& sprite.type != 124 &&
                    sprite.type != 133 && sprite.type != 134 &&
                    sprite.type != 131 && sprite.type != 130 &&
                    sprite.type != 126 && sprite.type != 129&&
                    sprite.type != 121 && sprite.type != 132&&
                    sprite.type != 128 &&
                   sprite.contains(x, y)) {
                
                collided = true;
                break;
            }
        }
        return collided;
    }

    /**
     * A volume of 0 starts nothing and leaves musicThread unchanged; otherwise each call starts a
     * new thread with a loop count of 1.
     */
    final void playMusic(String fname,  int repeatMode, int volumeLevel){

        volume = volumeLevel;

         if (volume != 0) {
           musicFile = fname;        
           loopCount = 1; 
           musicThread = new Thread(this);
           musicThread.start();
         }
    }

    /**
     * realize comes before getControl so the VolumeControl can be looked up; any failure,
     * including a missing /audio resource, is only logged.
     */
    @Override
    public void run() {

        System.out.println("1");
        try {

               player = Manager.createPlayer(getClass().getResourceAsStream("/audio/" + musicFile), "audio/midi");
                    player.setLoopCount(loopCount);
                    player.realize();
                    VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
                    if (volumeControl != null) {
                        volumeControl.setLevel(volume);
                    }

                    player.start();
          
        } catch (Exception e) {
             System.out.println("Code:55a8");
        }
    }

    public void pauseMusic() {

        // Only a STARTED player is paused, so a second pause does not overwrite the saved
        // position.
        if (player != null) {
            
            if ( player.getState() == Player.STARTED) {
                try {
                    mediaPosition = player.getMediaTime();
                    player.stop();
                } catch (Exception e ) {
                    System.out.println("code:84jfu"+e);
                }
            }
        }
        
    }

    public void resumeMusic() {
   
        if (player != null) {
            try {
                // Prefetch is needed before setMediaTime and start when the player has not reached
                // that state; before any pause the seek goes to 0.
                if (player.getState() != Player.PREFETCHED)
                    player.prefetch();
                
                player.setMediaTime(mediaPosition);
                player.start();
            } catch (Exception e ) {
                   System.out.println("code:kdj93"+e);
            }
        }
     
    }
    /**
     * Stops in place without saving mediaPosition, so a later resume seeks to the last paused
     * position instead.
     */
    public void stopMusic() {
        try {

           if (player != null) {
            
               player.stop();           
            }
        } catch (Exception e) {
            System.out.println("code:dkj83"+e);
        }   
    }
   
     /**
      * With volume 0 nothing is stopped or closed. Every exception is swallowed, including a
      * NullPointerException when playMusic never started a thread.
      */
     final void closeMusic(int volume)
    {  
       
        this.volume = volume;

        if (this.volume!= 0) {
            try {
                // Waits for a player that playMusic is still making, so that it is the one stopped.
                musicThread.join();
                player.stop();
                player.close();
            } catch (Exception e) {
                
            }
      
    }
    
    }

}
