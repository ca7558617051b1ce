/*
 * Keeps the sprites of one fixed 360 by 640 stage, moves them each tick, settles collisions
 * between a depth-99 sprite and others through Animation, and tests whether a point hits a solid
 * sprite. run() starts looping MIDI music on a Player that the pause, resume, stop and volume
 * methods then share. Use the two-argument constructor, since the other leaves sprites null.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class GameStage implements Runnable{
	
    Vector sprites;
    GameCanvas canvas;
    private Game game;
    int width, height;
    Player player;
    /**
     * Level handed to VolumeControl when run() sets up the player; 0 until setVolume is called.
     */
    int volume;
    /**
     * Media time saved by pauseMusic and restored by resumeMusic; it starts at 0, so resuming
     * without a pause plays from the start.
     */
    private long position;
    int framesPerSecond;
    
    GameStage(){
    };
    
    GameStage(GameCanvas gamePanel, boolean setFS){
        try{
        	position=0L;
        	canvas=gamePanel;

			width=360;
            height=640;
			
			game=new Game();
			
			sprites=new Vector();
        
        }catch(Exception e){
          
        }
    }
    
    
    final void addSprite(Sprite s){
        if(s!=null) sprites.addElement(s);	
    }

    final void paintSprites(Graphics g){
        for(int i=0;(i<sprites.size());i++){
        	
			Sprite s;
			
			s=(Sprite)sprites.elementAt(i);
            
			s.draw(g,s.getBounds().x,s.getBounds().y);
			
        }
    }

    final void updateSprites(){
    	
        for(int i=0;(i<sprites.size());i++){
        	
			Sprite s=(Sprite)sprites.elementAt(i);
            // A separate copy of the bounds taken before update(), so it still holds the old
            // position if the sprite must be put back.
            Rect lastPos=new Rect(s.bounds);
            int t;
      
            // An update() result of 1002 drops the sprite; stepping i back makes the loop visit
            // the sprite that slid into slot i.
            if((t=s.update())==1002){
            	
				sprites.removeElementAt(i);
                
				i--;
            
            }else{
            	
            	
		
				if((s.depth!=100)){
					boolean stop=false;
					for(int j=0;(j!=sprites.size());j++){
						
						Sprite s1=(Sprite)sprites.elementAt(j);
						
						if(s!=s1){
						
							if(s.collidesWith(s1)){
								
								Sprite collidingSprite=s1;
								Sprite player=s;
								
								
								// Each branch matches a depth-99 sprite against one other depth,
								// whichever of the pair is s; swerveCar, updateCar and stopCar get
								// the depth-99 sprite first, but collectFuel gets the other one,
								// e.g. s at 130 hitting a 99 calls collectFuel(s).
								if(((collidingSprite.depth==99) && (player.depth==121)) || ((collidingSprite.depth==121) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.swerveCar(collidingSprite,player))):(Animation.swerveCar(player,collidingSprite));
								
								}else if(((collidingSprite.depth==99) && (player.depth==123))|| ((collidingSprite.depth==123) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.updateCar(collidingSprite))):(Animation.updateCar(player));
								
								}else if(((collidingSprite.depth==99) && (player.depth==124))|| ((collidingSprite.depth==124) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.swerveCar(collidingSprite,player))):(Animation.swerveCar(player,collidingSprite));
								
								}else if(((collidingSprite.depth==99) && (player.depth==130))|| ((collidingSprite.depth==130) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.collectFuel(player))):(Animation.collectFuel(collidingSprite));
								}else if(((collidingSprite.depth==99) && (player.depth==133))|| ((collidingSprite.depth==133) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.swerveCar(collidingSprite,player))):(Animation.swerveCar(player,collidingSprite));
								}else if(((collidingSprite.depth==99) && (player.depth==134))|| ((collidingSprite.depth==134) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.swerveCar(collidingSprite,player))):(Animation.swerveCar(player,collidingSprite));
								}else if(((collidingSprite.depth==99) && (player.depth==122))|| ((collidingSprite.depth==122) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.stopCar(collidingSprite))):(Animation.stopCar( player));
								}else if(((collidingSprite.depth==99) && (player.depth==125))|| ((collidingSprite.depth==125) && (player.depth==99))){
									stop=(collidingSprite.depth==99)?((Animation.nextLevel())):(Animation.nextLevel());
								}
								
								// only the first colliding sprite is handled
								break;
							}
						}
					}
					// When the handler returns true, the sprite goes back to where it was before
					// this tick's update.
					if(stop){
						s.setBounds(lastPos);
					}
				}if (s.depth==133){
					// Once such a sprite's y passes height-300, here 340, its horizontal velocity
					// becomes -4 and its vertical part is kept; depth 134 below does the same with
					// +4.
					if(s.getBounds().y>(height-300))
						s.setVelocity(-4,s.getVelocity().second);
				}if (s.depth==134){
					if(s.getBounds().y>(height-300))
						s.setVelocity(4,s.getVelocity().second);
				}
            }
        }
    }
    

	final boolean collidesAt(int x, int y){
        boolean b=false;
        // Scans in list order and stops at the first hit; sprites at depths 121 to 134 other than
        // 125 never count.
        for(int i=0;(i!=sprites.size());i++){
        	
        	Sprite s=(Sprite)sprites.elementAt(i);
			
			if(s.depth!=121){
            	if(s.depth!=123){
					if(s.depth!=126){
        				if(s.depth!=127){
							if(s.depth!=131){
								if(s.depth!=132){
					        		if(s.depth!=128){
					        			if(s.depth!=129){
					        				if(s.depth!=130){
					        					if(s.depth!=133){
					        						if(s.depth!=134){
					        							if(s.depth!=122){
															if(s.depth!=124){
																b=(s.contains(x,y)?true:b);
																if(b)
									                    		return(b);
															}
														}
													}
												}
											}
					                    }
					                }
					            }
					        }    
					    }    
					}
				}
			}
        }
        return(b);
    }
	
	
    public final void run(){
        try{
            
            String songName="music-wav.mid";
            
			// The MIDI file is read as a resource stream from /audio; any failure here or in the
			// setup below is only logged.
			player=Manager.createPlayer(this.getClass().getResourceAsStream(new StringBuffer().append("/audio/").append(songName).toString()),"audio/midi");
            
			// A loop count of -1 makes the Player repeat without end.
			player.setLoopCount(-1);
            
			// The player is realized before VolumeControl is requested; if no control is returned,
			// the level is simply not set.
			player.realize();
            
			VolumeControl v=(VolumeControl)player.getControl("VolumeControl");
            
			if (v!=null){
				v.setLevel(volume);
			}
            player.start();
                
		} catch(Exception e){                
			System.out.println("Code:55a8");
		}
            
    }
	
	
	public final void pauseMusic()
	{
		if(player!=null)
		{
			
		  // Only a started player saves its time and stops, so a second pause keeps the first
		  // saved position.
		  if (player.getState()==player.STARTED) {
			 try
			 {
				 position=player.getMediaTime();
		 
				 player.stop();
			 }
			  
				 catch(Exception e) {
				    System.out.println(new StringBuffer().append("code:84jfu").append(e).toString());
				 }
			  }
		}
	}
	
	public final void resumeMusic()
	    {
			
	        if(player!=null)
			{
				
			     try {
					  
					  
					  // Prefetches only when needed, then seeks to the time saved by pauseMusic
					  // before starting again.
					  if(player.getState()!=player.PREFETCHED)
						  player.prefetch();
					 
					 
					
					 player.setMediaTime(position);
					 
					 
					 player.start();
					 
				 
				 } catch(Exception e)
				 {
					 
					 System.out.println(new StringBuffer().append("code:kdj93").append(e).toString()); 
				 } 
			}          
	 		   
		  }
	
    
    public final void stopMusic()
    {
    	try {	
    		
    		if (player!=null)
			 player.stop();
    		 
    	} catch (Exception e) {
    		
    		System.out.println(new StringBuffer().append("code:dkj83").append(e).toString());
    	}
    	
    }
	
    
    /**
     * The stored level takes effect only when run() next builds a player; exceptions from stop or
     * close, including on a null player, are ignored.
     */
    final void setVolume(int level){
        volume=level;
        if(volume!=0){
            try{
                player.stop();
				player.close();
            }catch(Exception e){
            }
        }
	}

	final void showError(String msg){
        
		setVolume(volume);
        
		canvas.bufferGraphics.setColor(255,255,255);                 
		canvas.bufferGraphics.fillRect(0,0,canvas.getWidth(),canvas.getHeight());
        
		canvas.bufferGraphics.setColor(0,0,0);
        
		// The text starts at the left edge with its top at mid-height.
		canvas.bufferGraphics.drawString(msg,0,canvas.getHeight()/2,Graphics.TOP|Graphics.LEFT);
        
		canvas.repaint();
        
		// Hands the same message to the midlet's ErrorQuit after the error screen has been drawn
		// and a repaint requested.
		canvas.midlet.ErrorQuit(msg);
    }
    
}
