/*
 * Holds the race's shared state in static fields and sets up, draws and configures one race. init
 * builds the Stage2 sprite stage for a canvas, setCountry picks track length, prize money and
 * background number, loadImages fills the Stage image slots from the sprite sheets, and resetGame
 * clears the race flags, builds the player sprite, loads the background and reads the map files.
 * render then draws the background, the player image shifted as the track advances, the prize and
 * fuel digits and a speed needle. Since the fields are static, init must run before resetGame,
 * which reads stage, and setCountry must set a nonzero trackLength before render divides by it.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RaceGame implements Runnable {

    /**
     * Target of every draw in render; only init sets it, so render needs init first.
     */
    Graphics graphics;
    private GameMIDlet midlet;
    static boolean soundOn;
    static String countryName;
    static int prizeMoney;
    static int fuel;
    static boolean nitroActive;
    static boolean boostActive;
    static int dropOffset;
    /**
     * Built by resetGame; render reads frame [0][0] of its sprite, so render needs a resetGame
     * that got this far.
     */
    static ActionSound playerCar;
    static int speedLevel;
    static int lapCount;
    static int roadLength;
    static Point2 startPoint;
    static int startLane;
    static int difficulty;
    static int mapCell;
    /**
     * Spliced into the map name as "map0" + mapIndex + ".dat", so 0 gives map00.dat and 12 would
     * give map012.dat.
     */
    static int mapIndex = 0;
    /**
     * Suffix of the background resource /bg<countryId> loaded in resetGame; setCountry modes 6 to
     * 9 leave whatever value was there before.
     */
    static int countryId;
    static Image background;
    static Stage track;
    /**
     * Divisor for dropOffset in render, so it must be nonzero by then; setCountry sets 9 to 12 for
     * the shown modes.
     */
    static int trackLength;
    static boolean running;
    static boolean gameOver;
    static boolean paused;
    static boolean raceFinished;
    static boolean crashed;
    static Stage2 stage;
    static GameCanvas screen;

    RaceGame(GameMIDlet midlet) {
        this.midlet = midlet;
    }

    RaceGame() {
    }

   /**
    * Any exception during setup returns false. On success it sets a 40-pixel vertical offset and
    * passes GameMIDlet.errorMessage to showError, which paints that text, hands it to the midlet's
    * ErrorQuit, and only then is true returned.
    */
   final boolean init(GameCanvas canvas, boolean debug, Graphics g) {


     try {

         graphics = g;
         screen = canvas;
    
         // stage is static, so every RaceGame and every later read of RaceGame.stage sees this
         // instance; a second init replaces it.
         stage = new Stage2(canvas, debug);

         if (RaceGame.stage == null) {
                return false;
            }

         RaceGame.stage.offsetY = 40;
         RaceGame.stage.showError(GameMIDlet.errorMessage);
         return true;


    }catch (Exception e) {
            return false;
        }
    }



    /**
     * The outer catch swallows every exception, so a failure in the background or Stage step
     * silently skips the rest. Each call adds one more player sprite to stage's list.
     */
    final void resetGame() {

        try
        {

         running = true;
         gameOver = false;
         raceFinished = false;
         crashed = false;
         speedLevel = 0;
         lapCount = 0;
         dropOffset = 0;
         
         boostActive = false;
         nitroActive = false;

         startPoint = new Point2(50, 0);
         startLane = 1;
         roadLength = 200;
         difficulty = 1;
          try {
                // Frame set for the player: one slice from /cars, then slices from /player at x =
                // 0, 18, 36 and 162; the second addFrame argument (0, 1000 or 100) differs per
                // slice.
                ImageUtil wheel = new ImageUtil(4);

                Image carSegment = Image.createImage("/cars");
                wheel.addFrame(ImageUtil.slice(carSegment, 28, 0, 1, 1, 14, 21), 0);
                Image wheelImage1 = Image.createImage("/player");
                wheel.addFrame(ImageUtil.slice(wheelImage1, 0, 0, 1, 1, 18, 22), 0);
                Image wheelImage2 = Image.createImage("/player");
                wheel.addFrame(ImageUtil.slice(wheelImage2, 18, 0, 1, 1, 18, 22), 0);
                Image wheelImage3 = Image.createImage("/player");
                // With 18-pixel frames, the seven-wide strip starting at x = 36 ends at 36 + 7 ×
                // 18 = 162, exactly where the next slice begins.
                wheel.addFrame(ImageUtil.slice(wheelImage3, 36, 0, 7, 1, 18, 22), 1000);
                Image wheelImage4 = Image.createImage("/player");
                wheel.addFrame(ImageUtil.slice(wheelImage4, 162, 0, 1, 1, 18, 22), 100);

            
                ActionSound playerSprite;


                // With Stage2's fixed 176 by 240 screen these arguments are 0, -200, 176, 440,
                // reaching 200 pixels above the top edge.
                Rect bounds = new Rect(0,
                                        -200,
                                         stage.screenWidth,
                                         stage.screenHeight + 200);

                playerSprite = new ActionSound(wheel, 0, 0, bounds, 0, 99);
                playerCar = playerSprite;

                // On the 240-pixel screen this places the sprite at x 70, y 190.
                playerSprite.setPosition(60+7+3, stage.screenHeight - 50);

                playerSprite.move(0, 0);

               stage.addSprite(playerSprite);
             
            } catch (Exception error) {
                // A failure here only logs, so playerCar may stay unset while the rest of the
                // reset continues.
                System.out.println("errror:" + error);
            }

         // Replaces the /bg1 image from loadImages; countryId 2, for example, loads /bg2.
         background = ImageUtil.loadImage("/bg" + countryId);
         track = new Stage(RaceGame.stage);

         try {

            // A name with no leading slash resolves against the class's package; RaceGame is in
            // the default package, so this is the jar root.
            InputStream input = getClass().getResourceAsStream("map.dat");
            InputStreamReader reader = new InputStreamReader(input);
            // first character of map.dat, read as a decimal digit
            mapCell = reader.read() - 48;
            reader.close();

        } catch (Exception e) {
            // Besides logging, showError paints the message and calls the midlet's ErrorQuit.
            System.out.println("cannot read map.dat");
            RaceGame.stage.showError("can not read map.dat");
        }

        track.load("map0" + mapIndex + ".dat");
     }catch(Exception e){}
    }

    /**
     * The background is drawn first because it covers the whole area and would hide anything drawn
     * before it.
     */
    final void render()
    {

        ImageUtil.drawImage(graphics, background, 0, 0);
         int imageDrawY = 32 ;
         // Integer arithmetic: with trackLength 10, position 0 gives 2000 / 10 = 200, and position
         // 21000 gives (2000 - 1000) / 10 = 100, so the car image moves down as position grows.
         dropOffset = (2000 - track.position /21)/trackLength;
         ImageUtil.drawImage(graphics,playerCar.sprite.frames[0][0], 150, 103-dropOffset+imageDrawY);
 
         // One image per decimal digit, 7 pixels apart from x 156 at y 203; prize 100 draws at x
         // 156, 163 and 170.
         Image[] digits = DigitImages.digitsOf("" + prizeMoney);
        for (int i = 0; i < digits.length; i++) {
           ImageUtil.drawImage(graphics, digits[i], 156 + i * 7, 124+79);
        }

        // Same digit layout for fuel, starting at x 132, y 191.
        Image[] digits2 = DigitImages.digitsOf("" + fuel);
        for (int j = 0; j < digits2.length; j++) {
           ImageUtil.drawImage(graphics, digits2[j], 132 + j * 7, 136+55);
        }

         graphics.setColor(255,98,98);

          // The needle pivots at (150, 238) and each 20-wide band moves its tip. Values 1 to 20,
          // zero or below, and above 220 all reach a flat else branch that draws from 150 to 136
          // at y 237.
          if(speedLevel >0 || speedLevel>20){
               if((speedLevel >= 21) && (speedLevel <= 40)) {
                    graphics.drawLine(150, 238,136, 234);
               } 
               else if((speedLevel >= 41) && (speedLevel <= 60)) {
                    graphics.drawLine(150, 238, 140, 230);
               } 
               else if((speedLevel >= 61) && (speedLevel <= 80)) {
                 graphics.drawLine(150, 238, 146, 227);
               } 
               else if((speedLevel >= 81) && (speedLevel <= 100)) {
                 graphics.drawLine(150, 238, 151, 225);
               } 
               else if((speedLevel >= 101) && (speedLevel <= 120)) {
                 graphics.drawLine(150, 238, 154, 226);
               } 
               else if((speedLevel >= 121) && (speedLevel <= 140)) {
                 graphics.drawLine(150, 238, 157, 227);
               } 
               else if((speedLevel >= 141) && (speedLevel <= 160)) {
                 graphics.drawLine(150, 238, 159, 229);
               } 
               else if((speedLevel >= 161) && (speedLevel <= 180)) {
                 graphics.drawLine(150, 238, 161, 231);
               } 
               else if((speedLevel >= 181) && (speedLevel <= 220)) {
                 graphics.drawLine(150, 238, 163, 232);
               } 
               else{
              graphics.drawLine(150, 237, 136, 237);
          
               }
          }else{
               graphics.drawLine(150, 237, 136, 237);
          }

     
    } 

    /**
     * Fills Stage's static image slots once for all races. One catch covers every load, so a
     * missing resource leaves it and all later slots unset.
     */
    static void loadImages() {

        try {

           

            background = ImageUtil.loadImage("/bg1");

            Image vehicleSprite = Image.createImage("/cars");

            // Fourteen 14 by 21 slices across the top row of the /cars sheet.
            Stage.carImage = ImageUtil.slice(vehicleSprite, 0, 0, 14, 1, 14, 21);
            Stage.truckImage = ImageUtil.slice(vehicleSprite, 0, 21, 2, 1, 14, 28);

            Stage.carImages = new Image[2];
            // Single-region form: x, y, width, height, returning one image.
            Stage.carImages[0] = ImageUtil.slice(vehicleSprite, 28, 21, 18, 50);
            Stage.carImages[1] = ImageUtil.slice(vehicleSprite, 46, 21, 16, 40);

            Image stripSprite = Image.createImage("/strip");
            Stage.stripImage = ImageUtil.slice(stripSprite, 0, 0, 2, 20);

            Image blockSprite = Image.createImage("/blocks");

            Stage.blockImages = ImageUtil.slice(blockSprite, 0, 0, 26, 1, 14, 21);
            // Overwrites the last of the 26 slices with a 6 by 21 region starting at x 7 × 24 =
            // 168.
            Stage.blockImages[25] = ImageUtil.slice(blockSprite, 7*24, 0, 6, 21);

            Image signSprite = Image.createImage("/sss");

            Stage.signImage = ImageUtil.slice(signSprite, 0, 0, 8, 1, 14, 21);

        } catch (Exception error) {
            System.out.println("Error:844nd:" + error);
        }
    }

    /**
     * Only prints; when gameOver is set it prints once more and returns early.
     */
    @Override
    public void run() {
        try {
            System.out.println("0;//");
        } catch (Exception error) {
            Runtime.getRuntime().gc();
        }

       if (gameOver) {
            try {
                System.out.println("0;//");
            } catch (Exception e) {
            }
            return;

        }
    }

    /**
     * Modes outside 1 to 9 change nothing. Modes 1, 3 and 4 all use countryId 1, and modes 6 to 9
     * keep the previous countryId.
     */
    public static void setCountry(int mode) {
        switch (mode) {

            case 1:
                trackLength =10 ;
                RaceGame.countryName = "USA";
                prizeMoney = 100;
                countryId = 1;
                break;
         
              case 2:
              
             trackLength = 9;
                RaceGame.countryName = "ITALY";
                prizeMoney =70;
                countryId = 2;
                break;

               case 3:
                 trackLength =10;
                RaceGame.countryName = "JAPAN";
                prizeMoney =100;
                countryId = 1;
                break;

                   case 4:
                 trackLength =11;
                RaceGame.countryName = "RUSSIA";
                prizeMoney =100;
                countryId = 1;
                break;

          
                   case 5:
                 trackLength =12;
                RaceGame.countryName = "INDIA";
                prizeMoney =120;
                countryId = 2;
                break;

                   case 6:
                 trackLength =10;
                RaceGame.countryName = "CHINA";
                prizeMoney =100;
                
                break;

                 case 7:
                 trackLength =10;
                RaceGame.countryName = "USA";
                prizeMoney =100;
                
                break;



                 case 8:
                 trackLength =10;
                RaceGame.countryName = "USA";
                prizeMoney =100;
                
                break;


                 case 9:
                 trackLength =10;
                RaceGame.countryName = "USA";
                prizeMoney =100;
                
                break;

            
        }
    }

}
